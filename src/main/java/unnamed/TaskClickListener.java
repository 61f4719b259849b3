package unnamed;

import android.view.View;

class TaskClickListener implements View.OnClickListener {
    final DashboardFragment fragment;

    TaskClickListener(DashboardFragment dashboardFragment) {
        this.fragment = dashboardFragment;
    }

    @Override
    public void onClick(View view) {
        // "Task" is both the fragment tag and the value passed on to the activity.
        this.fragment.openFragment(new EarnFragment(), "Task");
    }
}
