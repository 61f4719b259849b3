package unnamed;

import com.apps.fdfdfdf.AdActivity;

public class AdStartTracker extends vx {
    final AdActivity activity;

    public AdStartTracker(AdActivity adActivity) {
        this.activity = adActivity;
    }

    @Override
    public void b() {
        // Marks the ad as loaded and starts the wait timer that gates skipping.
        this.activity.adLoaded = true;
        this.activity.waitTimer.start();
        super.b();
    }

    @Override
    public void c() {
        // viewTracked makes this run once per activity. The countdown starts at most once, and
        // only for the "view" ad type.
        if (!this.activity.viewTracked) {
            this.activity.viewTracked = true;
            if (this.activity.adType.equals("view")) {
                this.activity.countdownTimer.start();
            }
        }
        super.c();
    }
}
