package unnamed;

import android.content.Intent;
import android.view.View;

import com.apps.fdfdfdf.How2UseActivity;

class How2UseClickListener implements View.OnClickListener {
    final DashboardFragment fragment;

    How2UseClickListener(DashboardFragment dashboardFragment) {
        this.fragment = dashboardFragment;
    }

    @Override
    public void onClick(View view) {
        // Starts a separate activity instead of swapping fragments, so the dashboard stays
        // underneath it.
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), How2UseActivity.class));
    }
}
