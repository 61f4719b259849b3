/*
 * Opens TaskSubActivity from TaskListActivity with the extra "pos" set to the string "5", not an
 * int. The sibling listeners for positions 1 to 4 and 6 to 8 differ only in that value.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.apps.fdfdfdf.TaskListActivity;
import com.apps.fdfdfdf.TaskSubActivity;

public class TaskPos5ClickListener implements View.OnClickListener {
    final TaskListActivity activity;

    public TaskPos5ClickListener(TaskListActivity taskListActivity) {
        this.activity = taskListActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, TaskSubActivity.class);
        intent.putExtra("pos", "5");
        activity.startActivity(intent);
    }
}
