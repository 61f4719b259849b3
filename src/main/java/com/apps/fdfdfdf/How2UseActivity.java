package com.apps.fdfdfdf;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.ggg.dfgfg.ggg.R;

import unnamed.AdRequest;
import unnamed.AdSize;
import unnamed.AdView;
import unnamed.BaseActivity;
import unnamed.Constants;
import unnamed.NetworkChecker;

public class How2UseActivity extends BaseActivity {

    Toolbar toolbar;
    NetworkChecker networkChecker;
    ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how2_use);
        toolbar = (Toolbar) findViewById(R.id.toolbar_how);
        toolbar.setTitle("How to Use");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.adView_how);

        AdView banner = new AdView(this);
        banner.setAdUnitId(Constants.bannerAdUnitId);
        banner.setAdSize(AdSize.BANNER);
        AdRequest bannerRequest = new AdRequest.Builder().addTestDevice("21480A2EE7E40456A86CCD1CBD56B398").build();

        linearLayout.addView(banner);
        banner.loadAd(bannerRequest);
        networkChecker = new NetworkChecker(this);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading..");
        loadingDialog.setCancelable(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
