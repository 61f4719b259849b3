package unnamed;

import com.apps.fdfdfdf.AdActivity;

public class AdImpressionTracker extends vx {
    final AdActivity activity;

    public AdImpressionTracker(AdActivity adActivity) {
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
        // Runs once per activity via viewTracked. Only the "view" ad type starts the countdown.
        if (!this.activity.viewTracked) {
            this.activity.viewTracked = true;
            if (this.activity.adType.equals("view")) {
                this.activity.countdownTimer.start();
            }
        }
        super.c();
    }
}
