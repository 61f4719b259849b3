package unnamed;

import com.apps.fdfdfdf.TaskListActivity;

public class TaskListRefresher extends vx {
    final TaskListActivity activity;

    public TaskListRefresher(TaskListActivity taskListActivity) {
        this.activity = taskListActivity;
    }

    @Override
    public void d() {
        activity.refreshData();
        activity.reloadAd();
        super.d();
    }
}
