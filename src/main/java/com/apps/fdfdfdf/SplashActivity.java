package com.apps.fdfdfdf;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.ggg.dfgfg.ggg.R;

import unnamed.AdsManager;
import unnamed.BaseActivity;
import unnamed.SplashToLoginTask;
import unnamed.NetworkChecker;
import unnamed.CrashlyticsKit;
import unnamed.AdsHelper;

public class SplashActivity extends BaseActivity {

    //Declaring all the variables
    SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;//Shared preference variable
    NetworkChecker connectionChecker;//To check the internet connection
    String constantText;
    /**
     * Defaults to true and is read with default true, so a missing "isfirst" key counts as a first
     * run.
     */
    public Boolean isFirstRun = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Set the default Xml layout file for this screen
        setContentView(R.layout.activity_splash);
        //Initializes AdsManager instance
        AdsManager.init(this, new AdsHelper(), new CrashlyticsKit());

        connectionChecker = new NetworkChecker(this);
        //init SharedPreference variable
        prefs = getSharedPreferences("first", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // These fields are set before the Handler post below. The posted task runs only after
        // onCreate returns, so it sees them and the inflated layout.
        constantText = String.valueOf(4);
        //Fetches first run
        isFirstRun = prefs.getBoolean("isfirst", true);
        //Posts SplashToLoginTask to the main thread without delay
        new Handler().postDelayed(new SplashToLoginTask(this), 0);
    }
}
