/*
 * Shows eight task cards, each with an earn button, plus two banner ads, and asks the server how
 * many tasks the current user has completed so the screen can match that count. onCreate builds
 * the views, attaches a listener to each button, loads an interstitial ad and starts a
 * LoadTaskStatusTask when a connection is available, and onResume starts another. Each task shows
 * the shared progress dialog, posts to checkTaskUrl on a background thread, stores the reply in
 * completedTasks, then dismisses the dialog and enables buttons and colors cards on the main
 * thread. Back and the toolbar up arrow both go through showAdOrFinish, which shows the
 * interstitial if it has loaded and otherwise finishes.
 */
package com.apps.fdfdfdf;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.ggg.dfgfg.ggg.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.ColorHelper;
import unnamed.BaseActivity;
import org.apache.http.NameValuePair;
import unnamed.TaskPos1ClickListener;
import unnamed.TaskPos2ClickListener;
import unnamed.TaskPos3ClickListener;
import unnamed.TaskPos4ClickListener;
import unnamed.TaskPos5ClickListener;
import unnamed.TaskPos6ClickListener;
import unnamed.TaskPos7ClickListener;
import unnamed.TaskPos8ClickListener;
import unnamed.TaskListRefresher;
import unnamed.Constants;
import unnamed.HttpHelper;
import unnamed.NetworkChecker;
import unnamed.AdRequest;
import unnamed.AdSize;
import unnamed.AdView;
import unnamed.InterstitialAd;

public class TaskListActivity extends BaseActivity {

    //Declaration of variables
    CardView taskCard1,
            taskCard2,
            taskCard3,
            taskCard4,
            taskCard5,
            taskCard6,
            taskCard7,
            taskCard8;
    /**
     * Buttons are matched to cards by number; updateTaskButtons enables button 1 up to button N
     * when the server reports N completed tasks.
     */
    AppCompatButton earnButton1,
            earnButton2,
            earnButton3,
            earnButton4,
            earnButton5,
            earnButton6,
            earnButton7,
            earnButton8;
    /**
     * Written by fetchTaskStatus on the background thread and read by updateTaskButtons on the
     * main thread after it. It stays 0 until a reply with a nonzero status carries a count, and it
     * keeps its last value when a later load fails.
     */
    int completedTasks = 0;
    NetworkChecker connectionChecker;
    Toolbar toolbar;
    /**
     * One dialog shared by every LoadTaskStatusTask, so overlapping loads show and dismiss the
     * same window.
     */
    ProgressDialog progressDialog;
    /**
     * Set by loadInterstitialAd during onCreate, before any back press can reach showAdOrFinish
     * and read it.
     */
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or those lookups find nothing.
        setContentView(R.layout.activity_task_list);
        //Tool bar initialization
        toolbar = (Toolbar) findViewById(R.id.toolbar_tasklist);
        toolbar.setTitle("Task");
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar installed on the line above; the up arrow it
        // adds arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        connectionChecker = new NetworkChecker(this);//Checks for internet connectivity
        progressDialog = new ProgressDialog(this);//Shows progress while loading
        progressDialog.setMessage("Loading..");
        // Requested early so the ad has time to load before the user presses back.
        loadInterstitialAd();//Loads interstitial ad

        //Below code is used to show banner ads on the screen
        LinearLayout ll_adView = (LinearLayout) findViewById(R.id.adView_tasklist);
        AdView adView = new AdView(this);
        adView.setAdUnitId(Constants.bannerAdUnitId);
        adView.setAdSize(AdSize.BANNER);
        AdRequest.Builder builder = new AdRequest.Builder();
        // The banner is placed into its container before loadAd, so the loaded ad shows in that
        // slot.
        ll_adView.addView(adView);
        adView.loadAd(builder.build());
        //Ends here

        //Below code is used to show banner ads on the screen
        LinearLayout ll_adView2 = (LinearLayout) findViewById(R.id.adView_tasklist2);
        // A second banner with the same ad unit id, placed in a second container.
        AdView adView2 = new AdView(this);
        adView2.setAdUnitId(Constants.bannerAdUnitId);
        adView2.setAdSize(AdSize.BANNER);
        AdRequest.Builder builder2 = new AdRequest.Builder();
        ll_adView2.addView(adView2);
        adView2.loadAd(builder2.build());
        //Ends here

        //Default work done of cards
        taskCard1 = (CardView) findViewById(R.id.cardView_1);
        taskCard2 = (CardView) findViewById(R.id.cardView_2);
        taskCard3 = (CardView) findViewById(R.id.cardView_3);
        taskCard4 = (CardView) findViewById(R.id.cardView_4);
        taskCard5 = (CardView) findViewById(R.id.cardView_5);
        taskCard6 = (CardView) findViewById(R.id.cardView_6);
        taskCard7 = (CardView) findViewById(R.id.cardView_7);
        taskCard8 = (CardView) findViewById(R.id.cardView_8);

        earnButton1 = (AppCompatButton) findViewById(R.id.button_tasklist_earn1);
        earnButton2 = (AppCompatButton) findViewById(R.id.button_tasklist_earn2);
        earnButton3 = (AppCompatButton) findViewById(R.id.button_tasklist_earn3);
        earnButton4 = (AppCompatButton) findViewById(R.id.button_tasklist_earn4);
        earnButton5 = (AppCompatButton) findViewById(R.id.button_tasklist_earn5);
        earnButton6 = (AppCompatButton) findViewById(R.id.button_tasklist_earn6);
        earnButton7 = (AppCompatButton) findViewById(R.id.button_tasklist_earn7);
        earnButton8 = (AppCompatButton) findViewById(R.id.button_tasklist_earn8);
        //Ends here

        //On click listeners for buttons
        earnButton1.setOnClickListener(new TaskPos1ClickListener(this));
        earnButton2.setOnClickListener(new TaskPos2ClickListener(this));
        earnButton3.setOnClickListener(new TaskPos3ClickListener(this));
        earnButton4.setOnClickListener(new TaskPos4ClickListener(this));
        earnButton5.setOnClickListener(new TaskPos5ClickListener(this));
        earnButton6.setOnClickListener(new TaskPos6ClickListener(this));
        earnButton7.setOnClickListener(new TaskPos7ClickListener(this));
        earnButton8.setOnClickListener(new TaskPos8ClickListener(this));

        // Without a connection no load starts, and the buttons and cards keep the state set by the
        // layout.
        if (connectionChecker.isConnected()) {
            new LoadTaskStatusTask(this).execute();
        }
    }

    /**
     * This hook is called whenever an item in your options menu is selected.
     * The default implementation simply returns false to have the normal
     * processing happen (calling the item's Runnable). You can use this method
     * for any items for which you would like to do processing without those
     * other facilities.
     * <p/>
     * <p>
     * Derived classes should call through to the base class for it to perform
     * the default menu handling.
     * </p>
     *
     * @param item The menu item that was selected.
     * @return boolean Return false to allow normal menu processing to proceed,
     * true to consume it here.
     * @see #onCreateOptionsMenu
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow calls onBackPressed, so it takes the same show-ad-or-finish path as the
        // back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        // The base class still runs after the home case, and its return value is what the caller
        // gets.
        return super.onOptionsItemSelected(item);
    }

    //Loads the interstitial ad
    public void loadInterstitialAd() {
        // Each call builds a new ad object, replacing any earlier one held in the field.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(Constants.interstitialAdUnitId);

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    private void showAdOrFinish() {
        // An ad that has not finished loading is skipped and the screen closes at once.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            // The listener is set on the ad right after show(), with this activity passed in.
            interstitialAd.setAdListener(new TaskListRefresher(this));
        } else {//else finish to previous activity
            exitScreen();
        }

    }

    /**
     * Public so code outside this class, such as the ad listener, can close the screen.
     */
    public void exitScreen() {
        finish();
    }

    //Back press shows the interstitial ad or finishes the screen
    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called here; the screen closes only through exitScreen.
        showAdOrFinish();
    }

    //This method is for manage the tasks to perform even after resuming the activity
    @Override
    protected void onResume() {//For background refresh purpose.
        // On first open onResume follows onCreate, so two loads start; each shows and then
        // dismisses the same dialog.
        if (connectionChecker.isConnected()) {
            new LoadTaskStatusTask(this).execute();
        }
        super.onResume();
    }

    // A load still running when the screen goes must not keep its dialog on the gone window.
    @Override
    protected void onDestroy() {
        // Dismissing here stops a dialog from outliving its window when the screen closes while a
        // load is still running.
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * An asynchronous task to load the current task status of the user.
     */
    public class LoadTaskStatusTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * An explicit reference to the activity whose views and completedTasks this task reads and
         * writes.
         */
        final TaskListActivity activity;
        /**
         * Defaults to 0 and keeps it if the request or parse fails; only 1 leads updateTaskButtons
         * to change any view.
         */
        int status;

        /**
         * Creates the task for the given activity.
         *
         * @param activity the activity whose task cards are updated
         */
        public LoadTaskStatusTask(TaskListActivity activity) {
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
            // onPreExecute runs on the main thread before doInBackground, so the dialog is up
            // before the request leaves.
            activity.progressDialog.show();
            super.onPreExecute();
        }

        /**
         * Method to make a server call
         *
         * @param params No input
         * @return Boolean Valued output
         */
        protected Boolean executeInBackground(Void... params) {
            // The background chain is doInBackground to executeInBackground to fetchTaskStatus,
            // whose value is passed on to onPostExecute.
            return fetchTaskStatus(params);
        }

        /**
         * Method execute after execution in background is complete
         *
         * @param result result of the method executeInBackground
         */
        protected void handleResult(Boolean result) {
            // The main-thread chain is onPostExecute to handleResult to updateTaskButtons.
            updateTaskButtons(result);
        }

        /**
         * Sends an empty parameter list. The only per-user value is the current user's id
         * appended to checkTaskUrl.
         */
        protected Boolean fetchTaskStatus(Void... voids) {
            // The body is sent with no parameters.
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            HttpHelper httpHelper = new HttpHelper();
            try {
                // The user id is appended to checkTaskUrl with nothing between them. A null
                // current user, a failed request or a reply that is not JSON throws inside the try
                // and is caught below.
                JSONObject jObject = new JSONObject(httpHelper.execute(Constants.checkTaskUrl + Constants.currentUser.getUserId(), "POST", params));
                // status is stored before the count is read, so a reply with status but no count
                // key leaves status set while completedTasks keeps its earlier value.
                status = jObject.getInt(Constants.successKey);
                // Any nonzero status reads the count, but updateTaskButtons acts only when status
                // is exactly 1; a reply with status 2 updates completedTasks and leaves the views
                // unchanged.
                if (status != 0) {
                    // complete tasks
                    activity.completedTasks = jObject.getInt(Constants.taskNumKey);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // true is returned in every case; success or failure is carried by status, not by this
            // value.
            return true;
        }

        protected void updateTaskButtons(Boolean result) {
            //Progress Dialog dismiss
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }

            //If Status equals to 1
            if (status == 1) {
                //Use of Switch-case used to disable the card and color of button on basis of completed tasks
                switch (activity.completedTasks) {
                    //If number of completed tasks  = 1

                    case 1:
                        // With one completed task only button 1 is enabled, and no card is green.
                        activity.earnButton1.setEnabled(true);
                        activity.earnButton2.setEnabled(false);
                        activity.earnButton3.setEnabled(false);
                        activity.earnButton4.setEnabled(false);
                        activity.earnButton5.setEnabled(false);
                        activity.earnButton6.setEnabled(false);
                        activity.earnButton7.setEnabled(false);
                        activity.earnButton8.setEnabled(false);

                        activity.taskCard1.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.bg_button));
                        activity.taskCard2.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.bg_button));
                        activity.taskCard3.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.bg_button));
                        activity.taskCard4.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.bg_button));
                        activity.taskCard5.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.bg_button));
                        activity.taskCard6.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.bg_button));
                        activity.taskCard7.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.bg_button));
                        activity.taskCard8.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.bg_button));
                        break;

                    //If number of completed tasks  = 2
                    case 2:
                        // Two completed: card 1 turns green and buttons 1 and 2 are enabled.
                        activity.taskCard1.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.green));
                        activity.taskCard2.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.bg_button));
                        activity.taskCard3.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.bg_button));
                        activity.taskCard4.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.bg_button));
                        activity.taskCard5.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.bg_button));
                        activity.taskCard6.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.bg_button));
                        activity.taskCard7.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.bg_button));
                        activity.taskCard8.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.bg_button));

                        activity.earnButton1.setEnabled(true);
                        activity.earnButton2.setEnabled(true);
                        activity.earnButton3.setEnabled(false);
                        activity.earnButton4.setEnabled(false);
                        activity.earnButton5.setEnabled(false);
                        activity.earnButton6.setEnabled(false);
                        activity.earnButton7.setEnabled(false);
                        activity.earnButton8.setEnabled(false);
                        break;

                    //If number of completed tasks  = 3
                    case 3:
                        // Three completed: cards 1 and 2 green, cards 3 to 8 bg_button, buttons 1
                        // to 3 enabled and 4 to 8 disabled.
                        activity.taskCard1.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.green));
                        activity.taskCard2.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.green));
                        activity.taskCard3.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.bg_button));
                        activity.taskCard4.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.bg_button));
                        activity.taskCard5.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.bg_button));
                        activity.taskCard6.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.bg_button));
                        activity.taskCard7.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.bg_button));
                        activity.taskCard8.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.bg_button));

                        activity.earnButton1.setEnabled(true);
                        activity.earnButton2.setEnabled(true);
                        activity.earnButton3.setEnabled(true);
                        activity.earnButton4.setEnabled(false);
                        activity.earnButton5.setEnabled(false);
                        activity.earnButton6.setEnabled(false);
                        activity.earnButton7.setEnabled(false);
                        activity.earnButton8.setEnabled(false);
                        break;

                    //If number of completed tasks  = 4
                    case 4:
                        // Four completed: cards 1 to 3 green and buttons 1 to 4 enabled.
                        activity.taskCard1.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.green));
                        activity.taskCard2.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.green));
                        activity.taskCard3.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.green));
                        activity.taskCard4.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.bg_button));
                        activity.taskCard5.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.bg_button));
                        activity.taskCard6.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.bg_button));
                        activity.taskCard7.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.bg_button));
                        activity.taskCard8.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.bg_button));

                        activity.earnButton1.setEnabled(true);
                        activity.earnButton2.setEnabled(true);
                        activity.earnButton3.setEnabled(true);
                        activity.earnButton4.setEnabled(true);
                        activity.earnButton5.setEnabled(false);
                        activity.earnButton6.setEnabled(false);
                        activity.earnButton7.setEnabled(false);
                        activity.earnButton8.setEnabled(false);
                        break;

                    //If number of completed tasks  = 5
                    case 5:
                        // Five completed: cards 1 to 4 green and buttons 1 to 5 enabled.
                        activity.taskCard1.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.green));
                        activity.taskCard2.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.green));
                        activity.taskCard3.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.green));
                        activity.taskCard4.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.green));
                        activity.taskCard5.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.bg_button));
                        activity.taskCard6.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.bg_button));
                        activity.taskCard7.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.bg_button));
                        activity.taskCard8.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.bg_button));

                        activity.earnButton1.setEnabled(true);
                        activity.earnButton2.setEnabled(true);
                        activity.earnButton3.setEnabled(true);
                        activity.earnButton4.setEnabled(true);
                        activity.earnButton5.setEnabled(true);
                        activity.earnButton6.setEnabled(false);
                        activity.earnButton7.setEnabled(false);
                        activity.earnButton8.setEnabled(false);
                        break;

                    //If number of completed tasks  = 6
                    case 6:
                        // Six completed: cards 1 to 5 green and buttons 1 to 6 enabled.
                        activity.taskCard1.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.green));
                        activity.taskCard2.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.green));
                        activity.taskCard3.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.green));
                        activity.taskCard4.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.green));
                        activity.taskCard5.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.green));
                        activity.taskCard6.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.bg_button));
                        activity.taskCard7.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.bg_button));
                        activity.taskCard8.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.bg_button));

                        activity.earnButton1.setEnabled(true);
                        activity.earnButton2.setEnabled(true);
                        activity.earnButton3.setEnabled(true);
                        activity.earnButton4.setEnabled(true);
                        activity.earnButton5.setEnabled(true);
                        activity.earnButton6.setEnabled(true);
                        activity.earnButton7.setEnabled(false);
                        activity.earnButton8.setEnabled(false);
                        break;

                    //If number of completed tasks  = 7
                    case 7:
                        // Seven completed: cards 1 to 6 green and buttons 1 to 7 enabled.
                        activity.taskCard1.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.green));
                        activity.taskCard2.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.green));
                        activity.taskCard3.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.green));
                        activity.taskCard4.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.green));
                        activity.taskCard5.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.green));
                        activity.taskCard6.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.green));
                        activity.taskCard7.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.bg_button));
                        activity.taskCard8.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.bg_button));

                        activity.earnButton1.setEnabled(true);
                        activity.earnButton2.setEnabled(true);
                        activity.earnButton3.setEnabled(true);
                        activity.earnButton4.setEnabled(true);
                        activity.earnButton5.setEnabled(true);
                        activity.earnButton6.setEnabled(true);
                        activity.earnButton7.setEnabled(true);
                        activity.earnButton8.setEnabled(false);
                        break;

                    //If number of completed tasks  = 8
                    case 8:
                        // Eight completed: cards 1 to 7 turn green while card 8 keeps bg_button,
                        // and every button is enabled.
                        activity.taskCard1.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.green));
                        activity.taskCard2.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.green));
                        activity.taskCard3.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.green));
                        activity.taskCard4.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.green));
                        activity.taskCard5.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.green));
                        activity.taskCard6.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.green));
                        activity.taskCard7.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.green));
                        activity.taskCard8.setCardBackgroundColor(ColorHelper.getColor(activity, R.color.bg_button));

                        activity.earnButton1.setEnabled(true);
                        activity.earnButton2.setEnabled(true);
                        activity.earnButton3.setEnabled(true);
                        activity.earnButton4.setEnabled(true);
                        activity.earnButton5.setEnabled(true);
                        activity.earnButton6.setEnabled(true);
                        activity.earnButton7.setEnabled(true);
                        activity.earnButton8.setEnabled(true);
                        break;
                }
            }

        }
    }
}
