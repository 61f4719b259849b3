/*
 * Ad listener for TaskSubActivity: when an interstitial closes, it calls exitScreen, then loads
 * the next interstitial before the base handler runs.
 */
package unnamed;

import com.apps.fdfdfdf.TaskSubActivity;

public class TaskSubRefresher extends AdListener {
    final TaskSubActivity activity;

    public TaskSubRefresher(TaskSubActivity taskSubActivity) {
        this.activity = taskSubActivity;
    }

    @Override
    public void onAdClosed() {
        activity.exitScreen();
        activity.loadInterstitialAd();
        super.onAdClosed();
    }
}
