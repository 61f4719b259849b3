package unnamed;

import com.apps.fdfdfdf.AdActivity;

public class AdCloseListener extends AdListener {
    final AdActivity activity;

    public AdCloseListener(AdActivity adActivity) {
        this.activity = adActivity;
    }

    @Override
    public void onAdClosed() {
        // The timers are stopped first, before the ad flow is finished.
        this.activity.stopTimers();
        this.activity.showAdCompleteDialog();
        super.onAdClosed();
    }
}
