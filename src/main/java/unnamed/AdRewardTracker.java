package unnamed;

import com.apps.fdfdfdf.AdActivity;

public class AdRewardTracker extends vx {
    final AdActivity activity;

    public AdRewardTracker(AdActivity adActivity) {
        this.activity = adActivity;
    }

    @Override
    public void b() {
        // Marks the ad as loaded and starts the skip wait timer.
        this.activity.adLoaded = true;
        this.activity.waitTimer.start();
        super.b();
    }

    @Override
    public void c() {
        // Guarded by viewTracked, so the countdown starts at most once, and only when adType is
        // "view".
        if (!this.activity.viewTracked) {
            this.activity.viewTracked = true;
            if (this.activity.adType.equals("view")) {
                this.activity.countdownTimer.start();
            }
        }
        super.c();
    }
}
