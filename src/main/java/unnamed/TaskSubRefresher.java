package unnamed;

import com.apps.fdfdfdf.TaskSubActivity;

public class TaskSubRefresher extends vx {
    final TaskSubActivity activity;

    public TaskSubRefresher(TaskSubActivity taskSubActivity) {
        this.activity = taskSubActivity;
    }

    @Override
    public void d() {
        activity.refreshData();
        activity.reloadAd();
        super.d();
    }
}
