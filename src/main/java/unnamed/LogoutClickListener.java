package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.apps.fdfdfdf.LoginActivity;

class LogoutClickListener implements View.OnClickListener {
    final DashboardFragment fragment;

    LogoutClickListener(DashboardFragment dashboardFragment) {
        this.fragment = dashboardFragment;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences.Editor editor = this.fragment.getActivity().getSharedPreferences("login", Context.MODE_PRIVATE).edit();
        // Clearing isLog in the "login" prefs and dropping the current user ends the session. apply
        // writes in the background.
        editor.putBoolean("isLog", false);
        editor.apply();
        Constants.currentUser = null;
        Intent intent = new Intent(this.fragment.getActivity(), LoginActivity.class);
        // Any activities above an existing login screen are cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.fragment.startActivity(intent);
        this.fragment.getActivity().finish();
    }
}
