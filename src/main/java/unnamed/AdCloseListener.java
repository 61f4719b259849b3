package unnamed;

import com.apps.fdfdfdf.AdActivity;

public class AdCloseListener extends vx {
    final AdActivity activity;

    public AdCloseListener(AdActivity adActivity) {
        this.activity = adActivity;
    }

    @Override
    public void d() {
        // The timers are stopped first, before the ad flow is finished.
        this.activity.stopTimers();
        this.activity.finishAd();
        super.d();
    }
}
