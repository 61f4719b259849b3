package unnamed;

import android.content.Intent;

import com.apps.fdfdfdf.LoginActivity;
import com.apps.fdfdfdf.SplashActivity;

public class SplashToLoginTask implements Runnable {
    final SplashActivity activity;

    public SplashToLoginTask(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }
}
