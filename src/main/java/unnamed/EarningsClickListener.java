package unnamed;

import android.view.View;

class EarningsClickListener implements View.OnClickListener {
    final DashboardFragment fragment;

    EarningsClickListener(DashboardFragment dashboardFragment) {
        this.fragment = dashboardFragment;
    }

    @Override
    public void onClick(View view) {
        // A new EarningsFragment on each tap, and each one starts its own load.
        this.fragment.openFragment(new EarningsFragment(), "My Earnings");
    }
}
