package unnamed;

import android.content.Intent;
import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final DashboardFragment fragment;

    ShareClickListener(DashboardFragment dashboardFragment) {
        this.fragment = dashboardFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        // Needs Constants.currentUser, which logout sets to null, so this works only while logged
        // in. The link uses this app's own package name.
        intent.putExtra("android.intent.extra.TEXT", "Hello, This is " + Constants.currentUser.getUsername() + ". I want to invite you to the app that gives unlimited rupess on completing task and by doing referrals.\n\nInstall app with Referral\nCode : " + Constants.currentUser.getReferralCode() + "\nhttps://play.google.com/store/apps/details?id=" + this.fragment.getActivity().getPackageName());
        this.fragment.startActivity(intent);
    }
}
