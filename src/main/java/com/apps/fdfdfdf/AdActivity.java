package com.apps.fdfdfdf;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ggg.dfgfg.ggg.R;
import com.github.lzyzsd.circleprogress.CircleProgress;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.AdCloseListener;
import unnamed.AdCountdownTimer;
import unnamed.AdImpressionTracker;
import unnamed.AdRequest;
import unnamed.AdRewardTracker;
import unnamed.AdSize;
import unnamed.AdStartTracker;
import unnamed.AdView;
import unnamed.AdWaitTimer;
import unnamed.BaseActivity;
import unnamed.Constants;
import unnamed.ExitDialogListener;
import org.apache.http.NameValuePair;
import unnamed.HttpHelper;
import unnamed.InterstitialAd;
import unnamed.NetworkChecker;
import unnamed.NoOpClickListener;
import org.apache.http.message.BasicNameValuePair;

public class AdActivity extends BaseActivity {

    Toolbar toolbar;
    public CountDownTimer countdownTimer;
    public CountDownTimer waitTimer;
    ProgressDialog progressDialog;
    TextView messageText;
    public TextView timeText;
    View clickArea;
    public NetworkChecker networkChecker;
    public CircleProgress progressCircle;
    public Boolean rewardPending = false;
    public Boolean viewTracked = false;
    public Boolean keepOpen = false;
    public String adType = "";
    String position = "";
    InterstitialAd interstitialAd;
    public Boolean isViewType = false;
    public Boolean canSkip = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        toolbar = (Toolbar) findViewById(R.id.toolbar_ad);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adType = getIntent().getStringExtra("type");
        position = getIntent().getStringExtra("pos");
        initInterstitial();
        messageText = (TextView) findViewById(R.id.tv_ad);
        timeText = (TextView) findViewById(R.id.tv_time);
        LinearLayout linearLayout1 = (LinearLayout) findViewById(R.id.adView_ad1);

        AdView banner1 = new AdView(this);

        banner1.setAdUnitId(Constants.bannerAdUnitId);
        banner1.setAdSize(AdSize.BANNER);

        linearLayout1.addView(banner1);

        LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.adView_ad2);

        AdView banner2 = new AdView(this);

        banner2.setAdUnitId(Constants.bannerAdUnitId);
        banner2.setAdSize(AdSize.BANNER);

        linearLayout2.addView(banner2);
        LinearLayout linearLayout3 = (LinearLayout) findViewById(R.id.adView_ad3);

        AdView banner3 = new AdView(this);

        banner3.setAdUnitId(Constants.bannerAdUnitId);
        banner3.setAdSize(AdSize.BANNER);

        linearLayout3.addView(banner3);
        clickArea = findViewById(R.id.view);
        progressCircle = (CircleProgress) findViewById(R.id.progressBar);
        progressCircle.setMax((int) Constants.timeoutMillis / 1000);
        progressCircle.setProgress((int) Constants.timeoutMillis / 1000);
        progressCircle.setSuffixText("");
        networkChecker = new NetworkChecker(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Updating...");
        progressDialog.setCancelable(false);
        countdownTimer = new AdCountdownTimer(this, Constants.timeoutMillis, 1000L);
        waitTimer = new AdWaitTimer(this, 30000L, 1000L);
        banner1.setAdListener(new AdStartTracker(this));
        banner2.setAdListener(new AdRewardTracker(this));
        banner3.setAdListener(new AdImpressionTracker(this));
        if (adType.equals("view")) {
            AdRequest bannerRequest = new AdRequest.Builder().addTestDevice("21480A2EE7E40456A86CCD1CBD56B398").build();
            AdRequest bannerRequest1 = new AdRequest.Builder().addTestDevice("21480A2EE7E40456A86CCD1CBD56B398").build();
            AdRequest bannerRequest2 = new AdRequest.Builder().addTestDevice("21480A2EE7E40456A86CCD1CBD56B398").build();
            banner1.loadAd(bannerRequest);
            banner2.loadAd(bannerRequest1);
            banner3.loadAd(bannerRequest2);
            messageText.setText("Please wait " + Constants.timeoutMillis / 1000L + " second to earn");
            clickArea.setOnClickListener(new NoOpClickListener(this));
        } else {
            AdRequest bannerRequest = new AdRequest.Builder().addTestDevice("21480A2EE7E40456A86CCD1CBD56B398").build();
            AdRequest bannerRequest1 = new AdRequest.Builder().addTestDevice("21480A2EE7E40456A86CCD1CBD56B398").build();
            AdRequest bannerRequest2 = new AdRequest.Builder().addTestDevice("21480A2EE7E40456A86CCD1CBD56B398").build();
            banner1.loadAd(bannerRequest);
            banner2.loadAd(bannerRequest1);
            banner3.loadAd(bannerRequest2);
            messageText.setText("Click any one to earn and watch ad for 30 seconds to earn");
        }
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

    private void showViewedDialog() {
        AlertDialog.Builder alertDialog;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
            alertDialog = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        else
            alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Ad View");
        alertDialog.setMessage("Ad Successfully Viewed");
        alertDialog.setCancelable(false);
        alertDialog.setIcon(getResources().getDrawable(R.drawable.appicon));
        alertDialog.setPositiveButton("OK", new ExitDialogListener(this));
        alertDialog.show();
    }

    public static class RewardTask extends AsyncTask<String, Object, Boolean> {

        private String balance, type, boxStatus;
        final AdActivity activity;
        private String result = "", errorMessage = "Error connecting server";
        int code;

        public RewardTask(AdActivity activity) {
            this.activity = activity;
        }

        @Override
        protected Boolean doInBackground(String... params) {

            return executeRequest(params);
        }

        protected Boolean executeRequest(String... params) {
            return postReward(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            handleResult(result);
        }

        protected void handleResult(Boolean result) {
            showResult(result);
        }

        @Override
        protected void onPreExecute() {
            activity.progressDialog.show();
            super.onPreExecute();
        }

        protected Boolean postReward(String... params) {
            this.balance = params[0];
            this.type = params[1];
            this.boxStatus = params[2];
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            pairs.add(new BasicNameValuePair("user_id", Constants.currentUser.getUserId()));
            pairs.add(new BasicNameValuePair("balance", balance));
            pairs.add(new BasicNameValuePair("type", this.type));
            pairs.add(new BasicNameValuePair("posistion_box", activity.position));
            pairs.add(new BasicNameValuePair("box_status", this.boxStatus));
            pairs.add(new BasicNameValuePair("tasknum", Constants.taskNumber));


            try {

                JSONObject jsonObject = new JSONObject(new HttpHelper().execute(Constants.boxUpdateUrl, "POST", pairs));
                code = jsonObject.getInt(Constants.successKey);
                if (code == 0)
                    errorMessage = jsonObject.getString(Constants.errorKey);
                result = jsonObject.getString(Constants.errorCodeKey);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        }

        protected void showResult(Boolean result) {
            if (activity != null) {
                activity.progressDialog.dismiss();
                if (code != 1) {
                    Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
                } else {
                    if (!activity.position.equals("0") && !activity.position.equals("16") && !activity.keepOpen)
                        activity.finish();
                    else
                        activity.showInterstitialOrFinish();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        countdownTimer.cancel();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        countdownTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        Log.e("time", "no no no");
        waitTimer.cancel();
        if (rewardPending) {
            Log.e("time", "no");
            if (canSkip) {
                Log.e("time", "yes");
                if (networkChecker.isConnected())
                    new RewardTask(this).execute(String.valueOf(Constants.clickAmount), "Click", "1");
            }
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    public void initInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(Constants.interstitialAdUnitId);
        AdRequest interstitialRequest = new AdRequest.Builder().addTestDevice("21480A2EE7E40456A86CCD1CBD56B398").build();
        interstitialAd.loadAd(interstitialRequest);
    }

    public void showInterstitialOrFinish() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdCloseListener(this));
        } else {
            showAdCompleteDialog();
        }
    }

    public void showAdCompleteDialog() {
        showViewedDialog();
    }

    public void stopTimers() {
        countdownTimer.cancel();
        waitTimer.cancel();
    }


}
