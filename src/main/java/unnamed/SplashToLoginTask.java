/*
 * Runnable that leaves the splash screen. On the first run it clears the isfirst preference flag
 * and opens FirstActivity; otherwise it opens LoginActivity. Either way it then finishes the
 * splash activity so Back does not return to it.
 */
package unnamed;

import android.content.Intent;

import com.apps.fdfdfdf.FirstActivity;
import com.apps.fdfdfdf.LoginActivity;
import com.apps.fdfdfdf.SplashActivity;

public class SplashToLoginTask implements Runnable {
    final SplashActivity activity;

    public SplashToLoginTask(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void run() {
        if (activity.isFirstRun) {
            // The first run shows the welcome screen once.
            activity.prefsEditor.putBoolean("isfirst", false).apply();
            activity.startActivity(new Intent(activity, FirstActivity.class));
        } else {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
        activity.finish();
    }
}
