package com.apps.fdfdfdf;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.ggg.dfgfg.ggg.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import unnamed.BaseActivity;
import android.support.v7.widget.DefaultItemAnimator;
import unnamed.TaskSubRefresher;
import unnamed.BalloonAdapter;
import unnamed.Constants;
import unnamed.HttpHelper;
import unnamed.NetworkChecker;
import unnamed.AdRequest;
import unnamed.InterstitialAd;

/**
 * Shows one task's items in a three-column grid. Counts from the server are pushed into
 * BalloonAdapter after each load.
 */
public class TaskSubActivity extends BaseActivity {

    //All variables are declared here
    RecyclerView recyclerView;
    BalloonAdapter adapter;
    GridLayoutManager layoutManager;
    NetworkChecker connectionChecker;
    Toolbar toolbar;
    InterstitialAd interstitialAd;
    int totalCount = 0;
    /**
     * Filled only by a successful load, and keeps its previous value after a failure.
     */
    int unlockedCount = 0;
    ProgressDialog progressDialog;
    String taskNumber;
    /**
     * Below is onCreate method used to set the activity on the screen
     *
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_sub);

        //The below given code is used to set the task on screen in toolbar line
        toolbar = (Toolbar) findViewById(R.id.toolbar_subtask);
        toolbar.setTitle("Task");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        connectionChecker = new NetworkChecker(this);
        // Null if the caller did not pass a "pos" extra. The value is sent as tasknum unchanged.
        taskNumber = getIntent().getStringExtra("pos");
        // Also stored in a static field, so it outlives this activity until another
        // TaskSubActivity overwrites it.
        Constants.taskNumber = taskNumber;
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading..");
        // Unlike the task list dialog, Back cannot dismiss this one while a load runs.
        progressDialog.setCancelable(false);
        loadInterstitialAd();//Loads the interstitial ad

        //Recycler View
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);

        // execute only returns after queuing, so the load is still running when the adapter below
        // is built.
        if (connectionChecker.isConnected()) {
            try {
                new LoadSubTasksTask(this).execute();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Always built with 0 and 0, because the load started above cannot have finished yet. Real
        // counts arrive through setCounts.
        adapter = new BalloonAdapter(this, unlockedCount, totalCount);
        recyclerView.setAdapter(adapter);
    }

    /**
     * This hook is called whenever an item in your options menu is selected.
     * The default implementation simply returns false to have the normal
     * processing happen (calling the item's Runnable). You can use this method
     * for any items for which you would like to do processing without those
     * other facilities.
     *
     * <p>
     * Derived classes should call through to the base class for it to perform
     * the default menu handling.
     * </p>
     *
     * @param item
     *            The menu item that was selected.
     *
     * @return boolean Return false to allow normal menu processing to proceed,
     *         true to consume it here.
     *
     * @see #onCreateOptionsMenu
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {//For background refresh purpose.
        // The adapter is set in onCreate, so on first open this starts a second load right after
        // the first.
        if (connectionChecker.isConnected() && adapter != null) {
            try {
                new LoadSubTasksTask(this).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onResume();
    }

    // A load still running when the screen goes must not keep its dialog on the gone window.
    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        super.onDestroy();
    }


    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(Constants.interstitialAdUnitId);

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("21480A2EE7E40456A86CCD1CBD56B398")
                .build();
        interstitialAd.loadAd(adRequest);
    }

    private void showAdOrFinish()
    {
        if (interstitialAd.isLoaded())
        {
            interstitialAd.show();
            // Attached after show(). This branch never calls finish, so closing the screen after
            // the ad depends on that listener.
            interstitialAd.setAdListener(new TaskSubRefresher(this));
        }
        else
        {
            exitScreen();
        }

    }

    public void exitScreen()
    {
        finish();
    }

    @Override
    public void onBackPressed() {
        showAdOrFinish();
    }


    /**
     * Both the outer instance and this field point at the screen being updated.
     */
    public class LoadSubTasksTask extends AsyncTask<Void, Void, Boolean>{
        final TaskSubActivity activity;
        int status;
        public LoadSubTasksTask(TaskSubActivity activity) {
            this.activity = activity;
        }
        @Override
        protected Boolean doInBackground(Void... voids) {
            return executeInBackground(voids);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            handleResult(result);
        }

        @Override
        protected void onPreExecute() {
            activity.progressDialog.show();
            super.onPreExecute();
        }

        protected Boolean executeInBackground(Void... voids)
        {
            return fetchSubTasks(voids);
        }

        protected void handleResult(Boolean result)
        {
            updateAdapter(result);
        }

        protected Boolean fetchSubTasks(Void... voids) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // user_id comes from the current user, and tasknum is the "pos" extra read in onCreate.
            params.add(new BasicNameValuePair("user_id", Constants.currentUser.getUserId()));
            params.add(new BasicNameValuePair("tasknum", activity.taskNumber));

            HttpHelper httpHelper = new HttpHelper();
            try {
                JSONObject jObject = new JSONObject(httpHelper.execute(Constants.checkTaskStatusUrl, "POST", params));
                // Stays 0 if the request or parse throws, so the adapter is left unchanged.
                status = jObject.getInt(Constants.successKey);
                if (status != 0) {
                    // Any nonzero status stores both counts, but the adapter is refreshed only for
                    // status 1.
                    activity.unlockedCount = jObject.getInt(Constants.checkboxKey);
                    activity.totalCount = jObject.getInt(Constants.pendingBoxKey);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Always true, even after an exception. The outcome is carried by status.
            return true;
        }

        protected void updateAdapter(Boolean result) {
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            if (status == 1) {
                // Only reached if the adapter was never created. Otherwise the existing adapter
                // keeps its position and just gets the new counts.
                if (activity.adapter == null) {
                    activity.adapter = new BalloonAdapter(activity, activity.unlockedCount, activity.totalCount);
                    activity.recyclerView.setAdapter(activity.adapter);
                }
                else
                {
                    // Arguments go in the same order as the constructor: unlockedCount first, then
                    // totalCount.
                    activity.adapter.setCounts(activity.unlockedCount, activity.totalCount);
                }
            }
        }
    }
}
