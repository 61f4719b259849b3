package unnamed;

import android.os.CountDownTimer;

import com.apps.fdfdfdf.AdActivity;

/**
 * Keeps skipping blocked until the wait period ends; canSkip turns true only in onFinish.
 */
public class AdWaitTimer extends CountDownTimer {
    final AdActivity activity;

    public AdWaitTimer(AdActivity adActivity, long millisInFuture, long countDownInterval) {
        super( millisInFuture, countDownInterval);
        this.activity = adActivity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.activity.canSkip = false;
    }

    @Override
    public void onFinish() {
        this.activity.canSkip = true;
    }
}
