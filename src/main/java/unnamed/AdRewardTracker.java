package unnamed;

import com.apps.fdfdfdf.AdActivity;

public class AdRewardTracker extends AdListener {
    final AdActivity activity;

    public AdRewardTracker(AdActivity adActivity) {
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
        // Guarded by viewTracked, so the countdown starts at most once, and only when adType is
        // "view".
        if (!this.activity.viewTracked) {
            this.activity.viewTracked = true;
            if (this.activity.adType.equals("view")) {
                this.activity.countdownTimer.start();
            }
        }
        super.onAdLoaded();
    }
}
