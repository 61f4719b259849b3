/*
 * Hosts the signed-in screens: a navigation drawer swaps fragments into one content area and also
 * handles rating, invites and logout. onCreate starts the ad and analytics helpers, fills the
 * drawer header from Constants.currentUser, shows the dashboard and starts StatsTask, which loads
 * reward amounts and a timer into Constants while loadingDialog covers the screen. Back needs two
 * presses within two seconds before ExitActivity opens, and its result, returned under request
 * code 19999, can finish the activity or open the store listing. Logout clears the saved flag and
 * the current user and returns to LoginActivity.
 */
package com.apps.fdfdfdf;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.support.exitpage.ExitActivity;
import com.ggg.dfgfg.ggg.R;

import java.util.ArrayList;

import org.json.JSONObject;

import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import unnamed.AdsManager;
import unnamed.BaseFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarDrawerToggle;
import unnamed.BaseActivity;
import unnamed.DashboardFragment;
import unnamed.EarningsFragment;
import unnamed.PaytmFragment;
import unnamed.EarnFragment;
import unnamed.Constants;
import unnamed.HttpHelper;
import unnamed.CrashlyticsKit;
import unnamed.AdsHelper;
import unnamed.AnalyticsEvent;
import org.apache.http.NameValuePair;

/**
 * This class is used for showing the dashboard fragment and side navigation drawer.
 */
public class MainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Non-cancelable dialog shown by StatsTask for the length of its request; onDestroy also
     * dismisses it.
     */
    ProgressDialog loadingDialog;
    FragmentManager fragmentManager;
    /**
     * Set by the first back press and cleared by a delayed runnable 2000 ms later; a second press
     * while it is set opens ExitActivity.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // These ad ids were set by LoginActivity's sign-in and ads tasks, so they are filled
        // before this screen starts.
        Log.w("msg", "ad id " + Constants.bannerAdUnitId);
        Log.w("msg", "ad id " + Constants.interstitialAdUnitId);
        AdsManager.init(this, new AdsHelper(), new CrashlyticsKit());

        String locale;

        // API 24 and later read the first entry of the locale list; older versions only have the
        // single locale field. A device set to en_US logs "App Install US".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = getResources().getConfiguration().getLocales().get(0).getCountry();
        } else {
            locale = getResources().getConfiguration().locale.getCountry();
        }

        AdsHelper.getInstance().logEvent(new AnalyticsEvent("App Install " + locale));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        loadingDialog = new ProgressDialog(MainActivity.this);
        loadingDialog.setMessage("Loading..");
        loadingDialog.setCancelable(false);

        fragmentManager = getSupportFragmentManager();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Register the toggle as a drawer listener.
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // First header view of the navigation drawer.
        View headerView = navigationView.getHeaderView(0);
        TextView headerMobileText = (TextView) headerView.findViewById(R.id.textView);
        TextView headerUsernameText = (TextView) headerView.findViewById(R.id.tv_header_username);

        // Requires Constants.currentUser, which LoginTask sets before AdsConfigTask opens this
        // screen.
        headerMobileText.setText(Constants.currentUser.getMobile());
        headerUsernameText.setText(Constants.currentUser.getUsername());

        // The tag also becomes the toolbar title.
        showFragment(new DashboardFragment(), "Dashboard");
        // Runs once per creation of the activity; its values go into Constants, not into any view.
        new StatsTask(this).execute();
        requestStoragePermission();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.

        switch (item.getItemId()) {
            // Each fragment item builds a new fragment instance every time it is chosen.
            case R.id.nav_home:
                showFragment(new DashboardFragment(), "Dashboard");
                break;
            case R.id.nav_task:
                showFragment(new EarnFragment(), "Task");
                break;
            case R.id.nav_earning:
                showFragment(new EarningsFragment(), "My Earnings");
                break;
            case R.id.nav_paytmrecharge:
                showFragment(new PaytmFragment(), "Paytm Recharge");
                break;
            case R.id.nav_rateme:
                String pack = getPackageName();
                Log.e("package:", pack);
                try {
                    // Same store fallback as in onActivityResult, here to an http listing.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pack)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + pack)));
                }
                break;
            case R.id.nav_invite:
                // Shares plain text through any app that accepts ACTION_SEND; the message carries
                // the user's name, referral code and the store link built from the package name.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("text/plain");

                emailIntent.putExtra(Intent.EXTRA_TEXT,
                        "Hello, This is " + Constants.currentUser.getUsername() + ". I want to invite you to " +
                                "the app that gives unlimited rupess on completing task and by doing referrals.\n\nInstall app with Referral" +
                                "\nCode : " + Constants.currentUser.getReferralCode() +
                                "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());

                startActivity(emailIntent);
                break;
            case R.id.nav_how2use:
                startActivity(new Intent(MainActivity.this, How2UseActivity.class));
                break;
            case R.id.nav_logout:
                // Only isLog is reset; the stored mobile and password stay in the file, but
                // LoginActivity skips the automatic sign-in while the flag is false.
                SharedPreferences.Editor editor = this.getSharedPreferences("login", MODE_PRIVATE).edit();
                editor.putBoolean("isLog", false);
                editor.apply();
                Constants.currentUser = null;
                Intent intent = new Intent(this, LoginActivity.class);
                // CLEAR_TOP removes activities above an existing LoginActivity in the task;
                // finish() closes this one either way.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;

        }

        // Runs for every item, including logout after finish() has been called.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Close the drawer at the start edge.
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the chosen item as selected.
        return true;
    }

    public void showFragment(BaseFragment fragment, String tag) {
        FragmentTransaction trans = fragmentManager.beginTransaction();
        trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // replace removes whatever fragment was in content_main; commit is scheduled rather than
        // immediate, while the title changes at once.
        trans.replace(R.id.content_main, fragment, tag);
        trans.commit();
        getSupportActionBar().setTitle(tag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        super.onActivityResult(requestCode, resultCode, returnedIntent);
        switch (requestCode) {
            // 19999 matches the request code onBackPressed uses for ExitActivity.
            case 19999:
                if (resultCode == ExitActivity.RESULT_EXIT) {
                    MainActivity.this.finish();
                } else if (resultCode == ExitActivity.RESULT_RATE) {
                    try {
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(myAppLinkToMarket);
                    } catch (ActivityNotFoundException e) {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(myAppLinkToMarket);
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Trace: the first press sets the flag and shows the toast; a second press inside 2000 ms
        // opens ExitActivity; once the runnable clears the flag, the next press starts over.
        if (doubleBackToExitPressedOnce) {
            Intent intent = new Intent(MainActivity.this, ExitActivity.class);
            startActivityForResult(intent, 19999);
            return;
        }
        doubleBackToExitPressedOnce = true;

        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    // A load still running when the screen goes must not keep its dialog on the gone window.
    @Override
    protected void onDestroy() {
        loadingDialog.dismiss();
        super.onDestroy();
    }

    public void requestStoragePermission() {
        // Below API 23 the permission is granted at install, so nothing is requested there;
        // request code 1 ties the request to onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // grantResults can be empty when the request is interrupted, hence the length
                // check before index 0.
                boolean permissionAllowed = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (permissionAllowed) {
                } else {
                }
            }

        }
    }

    /**
     * Fetches general reward settings with a GET and no parameters, copies them into Constants
     * when the success key is 1, and always reports true.
     */
    public class StatsTask extends AsyncTask<Void, Void, Boolean> {
        final MainActivity activity;
        int status;

        public StatsTask(MainActivity mainActivity) {
            this.activity = mainActivity;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activity.loadingDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            HttpHelper httpHelper = new HttpHelper();
            try {
                JSONObject jsonObject = new JSONObject(httpHelper.execute(Constants.generalUrl, "GET", new ArrayList<NameValuePair>()));

                status = jsonObject.getInt(Constants.successKey);

                // All six strings are read before any assignment, so a missing key leaves
                // Constants untouched; a value that fails to parse stops the assignments partway
                // and keeps the earlier ones.
                if (status == 1) {
                    String impressionAmount = jsonObject.getString("impressionamount");
                    String clickAmount = jsonObject.getString("clickamount");
                    String viewCount = jsonObject.getString("impressioncount");
                    String clickCount = jsonObject.getString("clickcount");
                    String videoAmount = jsonObject.getString("video");
                    String timerSeconds = jsonObject.getString("timer");

                    Constants.impressionAmount = Double.parseDouble(impressionAmount);
                    Constants.clickAmount = Double.parseDouble(clickAmount);
                    Constants.viewCount = Double.parseDouble(viewCount);
                    Constants.clickCount = Double.parseDouble(clickCount);
                    Constants.videoAmount = Double.parseDouble(videoAmount);
                    // The timer arrives in seconds and becomes milliseconds: "30" gives 30000.
                    Constants.timeoutMillis = Long.parseLong(timerSeconds) * 1000;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            super.onPostExecute(success);
            // Dismissed whether or not the request succeeded; failures are only printed.
            activity.loadingDialog.dismiss();
        }
    }

}
