package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.apps.fdfdfdf.MainActivity;
import com.ggg.dfgfg.ggg.R;

/**
 * Dashboard of six tiles. Task and earnings swap fragments in place; the others open screens,
 * share, rate or log out.
 */
public class DashboardFragment extends BaseFragment {
    FragmentManager fragmentManager;
    LinearLayout how2UseLayout;
    LinearLayout earningLayout;
    LinearLayout logoutLayout;
    LinearLayout rateLayout;
    NetworkChecker networkChecker;
    LinearLayout shareLayout;
    LinearLayout taskLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        this.networkChecker = new NetworkChecker(getActivity());
        this.fragmentManager = getFragmentManager();
        this.taskLayout = ((LinearLayout) view.findViewById(R.id.ll_task));
        this.earningLayout = ((LinearLayout) view.findViewById(R.id.ll_earning));
        this.shareLayout = ((LinearLayout) view.findViewById(R.id.ll_share));
        this.rateLayout = ((LinearLayout) view.findViewById(R.id.ll_rate));
        this.how2UseLayout = ((LinearLayout) view.findViewById(R.id.ll_how2use));
        this.logoutLayout = ((LinearLayout) view.findViewById(R.id.ll_logout));
        this.taskLayout.setOnClickListener(new TaskClickListener(this));
        this.earningLayout.setOnClickListener(new EarningsClickListener(this));
        this.how2UseLayout.setOnClickListener(new How2UseClickListener(this));
        this.logoutLayout.setOnClickListener(new LogoutClickListener(this));
        this.rateLayout.setOnClickListener(new RateClickListener(this));
        this.shareLayout.setOnClickListener(new ShareClickListener(this));
        return view;
    }

    /**
     * Replaces the contents of content_main with the given fragment. The same tag is then handed
     * to the activity, so it serves as both the fragment tag and that value.
     */
    public void openFragment(BaseFragment fragment, String tag) {
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.replace(R.id.content_main, fragment, tag);
        transaction.commit();
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(tag);
    }
}
