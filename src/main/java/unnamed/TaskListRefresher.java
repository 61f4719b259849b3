/*
 * Ad listener for TaskListActivity: when an interstitial closes, it calls the activity's
 * exitScreen, then loads another interstitial before the base handler runs.
 */
package unnamed;

import com.apps.fdfdfdf.TaskListActivity;

public class TaskListRefresher extends AdListener {
    final TaskListActivity activity;

    public TaskListRefresher(TaskListActivity taskListActivity) {
        this.activity = taskListActivity;
    }

    @Override
    public void onAdClosed() {
        activity.exitScreen();
        activity.loadInterstitialAd();
        super.onAdClosed();
    }
}
