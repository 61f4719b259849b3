package unnamed;

import android.os.CountDownTimer;

import com.apps.fdfdfdf.AdActivity;

/**
 * Runs the view countdown on the ad screen and reports an impression when it ends.
 */
public class AdCountdownTimer extends CountDownTimer {
    final AdActivity activity;

    public AdCountdownTimer(AdActivity adActivity, long millisInFuture, long countDownInterval) {
        super( millisInFuture, countDownInterval);
        this.activity = adActivity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Shows whole seconds left, truncated, so 4500 ms shows 4.
        this.activity.progressCircle.setProgress((int) (millisUntilFinished / 1000));
        this.activity.progressCircle.setSuffixText("");
        this.activity.timeText.setText((int) (millisUntilFinished / 1000) + "");
    }

    @Override
    public void onFinish() {
        this.activity.keepOpen = true;
        this.activity.timeText.setText("0");
        this.activity.progressCircle.setProgress(0);
        // When online, this starts the impression task and returns without showing the ad. When
        // offline, it proceeds at once.
        if (this.activity.networkChecker.isConnected()) {
            try {
                new AdActivity.RewardTask(this.activity).execute(Constants.impressionAmount + "","Impression", "1");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        this.activity.showInterstitialOrFinish();
    }
}
