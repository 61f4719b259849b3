/*
 * Opens this app's own store page from the dashboard, first through a market URI and, when no app
 * handles that, through the web listing.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class RateClickListener implements View.OnClickListener {
    final DashboardFragment fragment;

    RateClickListener(DashboardFragment dashboardFragment) {
        this.fragment = dashboardFragment;
    }

    @Override
    public void onClick(View view) {
        // The package name is taken from the activity hosting the fragment, so the link points at
        // this app's store listing.
        String pack = this.fragment.getActivity().getPackageName();
        try {
            this.fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pack)));
        } catch (ActivityNotFoundException anfe) {
            this.fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + pack)));
        }
    }
}
