package unnamed;

import com.apps.fdfdfdf.AdActivity;

public class AdImpressionTracker extends AdListener {
    final AdActivity activity;

    public AdImpressionTracker(AdActivity adActivity) {
        this.activity = adActivity;
    }

    @Override
    public void onAdClicked() {
        // Marks the ad as tapped and starts the 30 s wait that the click reward needs.
        this.activity.rewardPending = true;
        this.activity.waitTimer.start();
        super.onAdClicked();
    }

    @Override
    public void onAdLoaded() {
        // Runs once per activity via viewTracked. Only the "view" ad type starts the countdown.
        if (!this.activity.viewTracked) {
            this.activity.viewTracked = true;
            if (this.activity.adType.equals("view")) {
                this.activity.countdownTimer.start();
            }
        }
        super.onAdLoaded();
    }
}
