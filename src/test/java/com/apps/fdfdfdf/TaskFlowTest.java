/*
 * Drives the task, box and ad screens through Robolectric against the API server that
 * AppTestSupport reaches, checking what the screens show and what the server's earnings report
 * afterwards. Each test starts from a fresh user signed in by signIn. The helpers below chain in
 * order: list loads TaskListActivity, boxes opens task 1's TaskSubActivity, openBox starts an
 * AdActivity from it, and watch or clickThrough finishes that ad. Time only moves when pass idles
 * the paused main looper, so countdowns and the 30 s click wait are advanced explicitly. Server
 * state is also changed directly by pay, so a screen can start with some boxes already opened.
 */
package com.apps.fdfdfdf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ggg.dfgfg.ggg.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import unnamed.Constants;
import unnamed.UserInfo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tasks, boxes and the ad screen, run by the app against the API server replacement. */
@RunWith(RobolectricTestRunner.class)
public class TaskFlowTest extends AppTestSupport {
    MainActivity main;
    JSONObject settings;
    /**
     * Id of the user created in signIn; earnings and pay build their request URLs from it.
     */
    String user;
    /**
     * Box counts and countdown come from the server's general settings. With impressioncount 10
     * and clickcount 5, boxes 1 to 10 are view boxes, 11 to 15 are click boxes, and total is 15.
     */
    int views, total, timer;

    /** A new user, signed in as LoginActivity does; MainActivity loads the settings. */
    @Before
    public void signIn() throws Exception {
        String mobile = newMobile();
        JSONObject in = signUp("Tasker", mobile, "secret", "");
        user = in.getString("userid");
        Constants.bannerAdUnitId = in.getString("banner_ad");
        Constants.interstitialAdUnitId = in.getString("interstitial_ad");
        Constants.currentUser = new UserInfo(user, in.getString("username"), mobile, in.getString("referrel_id"));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> !main.loadingDialog.isShowing());
        // Drops the intents MainActivity started while loading, so later next or
        // getNextStartedActivity calls see only the activities a test starts.
        shadowOf(main).clearNextStartedActivities();
        settings = call(Constants.generalUrl);
        views = settings.getInt("impressioncount");
        total = views + settings.getInt("clickcount");
        timer = settings.getInt("timer");
    }

    @Test
    public void taskOpensListWithOpenTaskEarnable() throws Exception {
        // The task section must be showing before its start button exists, which is why the test
        // waits for button_start_task to appear.
        main.findViewById(R.id.ll_task).performClick();
        waitUntil(() -> main.findViewById(R.id.button_start_task) != null);
        assertEquals("Task", main.getSupportActionBar().getTitle());
        main.findViewById(R.id.button_start_task).performClick();
        TaskListActivity list = next(main, TaskListActivity.class);
        waitUntil(() -> !list.progressDialog.isShowing());
        // A new user has task 1 open and nothing completed yet.
        assertOpenTask(list, 1);
        list.earnButton1.performClick();
        assertEquals("1", next(list, TaskSubActivity.class).taskNumber);
    }

    @Test
    public void closingTheTaskListDuringItsLoadClosesItsDialog() throws Exception {
        // Holds every AsyncTask's background work until runAll, so the list's first load is still
        // pending when the activity is destroyed.
        PausedExecutorService requests = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(requests);
        ActivityController<TaskListActivity> list = Robolectric.buildActivity(TaskListActivity.class).setup();
        assertTrue(list.get().progressDialog.isShowing());
        list.pause().stop().destroy();
        assertFalse(list.get().progressDialog.isShowing());
        // Lets the held request finish after destroy and drains the main looper so its result
        // reaches the dead activity. The test passes only if that completes without throwing.
        requests.runAll();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void onlyNextBoxOpensAsViewThenClick() throws Exception {
        ActivityController<TaskSubActivity> sub = boxes(list(), 0);
        assertEquals(total, sub.get().adapter.getItemCount());
        // Box 2 is locked while box 1 is unopened, so tapping it starts nothing.
        box(sub.get(), 1).performClick();
        assertNull(shadowOf(sub.get()).getNextStartedActivity());
        box(sub.get(), 0).performClick();
        // Positions in the intent are 1-based: adapter index 0 becomes pos "1".
        assertAd(sub.get(), 1, "view");
        // Opens all view boxes on the server directly. The pause/resume cycle then makes the
        // screen reload them.
        pay(views);
        sub.pause().resume();
        assertOpened(sub.get(), views);
        box(sub.get(), views).performClick();
        assertAd(sub.get(), views + 1, "click");

        // Cell 0 currently shows an opened balloon. Rebinding it to position views + 1, which is
        // still locked, must reset it to the plain balloon, as a recycled holder would be.
        RecyclerView.ViewHolder cell = sub.get().recyclerView.findViewHolderForAdapterPosition(0);
        sub.get().adapter.onBindViewHolder(cell, views + 1);
        assertEquals(R.drawable.balloon,
                shadowOf(((ImageView) cell.itemView.findViewById(R.id.iv_ballon)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void viewBoxCountsDownPaysThenAdThenDialog() throws Exception {
        AdActivity ad = openBox(0).get();
        // whole seconds left, cut down: a moment after the start it shows timer - 1
        int left = Integer.parseInt(time(ad));
        assertTrue(left == timer || left == timer - 1);
        pass(1);
        // After one second, both the text and the number drawn in the progress circle drop by one.
        // Comparing them as a single string shows both values if either is wrong.
        assertEquals((left - 1) + " " + (left - 1), time(ad) + " " + drawn(ad.progressCircle));
        watch(ad);
        JSONObject earned = earnings();
        assertEquals(1, earned.getInt("impression"));
        // The balance after one view box equals impressionamount, allowing for rounding.
        assertEquals(settings.getDouble("impressionamount"), earned.getDouble("totalbalance"), 0.005);
    }

    @Test
    public void clickBoxPaysOnlyAfterThirtySeconds() throws Exception {
        // Pays every view box so that index views is the first click box and is already unlocked.
        pay(views);
        ActivityController<AdActivity> ad = openBox(views);
        tap(ad.get(), banner(ad.get()));
        ad.pause().stop();
        // 29 s away and then 30 s in the foreground must both leave the reward unpaid. Only time
        // spent away after a banner tap counts, and 29 s is one short.
        pass(29);
        ad.restart().resume();
        pass(30);
        ad.pause().resume();
        assertFalse(ad.get().progressDialog.isShowing() || ad.get().isFinishing());
        clickThrough(ad);
        JSONObject earned = earnings();
        assertEquals(1, earned.getInt("click"));
        // With, for example, 10 view boxes at 0.01 and a clickamount of 0.05, the expected balance
        // is 0.15.
        assertEquals(views * settings.getDouble("impressionamount") + settings.getDouble("clickamount"),
                earned.getDouble("totalbalance"), 0.005);
    }

    @Test
    public void backAndUpGoThroughLoadedInterstitial() throws Exception {
        TaskListActivity list = list();
        list.onBackPressed();
        assertFalse(list.isFinishing());
        // Back shows the interstitial first. The list only finishes when that interstitial's Close
        // is pressed.
        press("Close");
        assertTrue(list.isFinishing());
        TaskSubActivity sub = boxes(list(), 0).get();
        shadowOf(sub).clickMenuItem(android.R.id.home);
        assertFalse(sub.isFinishing());
        press("Close");
        assertTrue(sub.isFinishing());
    }

    @Test
    public void everyBoxOpenedOpensNextTask() throws Exception {
        ActivityController<TaskListActivity> list = Robolectric.buildActivity(TaskListActivity.class).setup();
        ActivityController<TaskSubActivity> sub = boxes(list.get(), 0);
        // Pausing the list now lets its resume below reload the task states.
        list.pause();
        for (int i = 0; i < total; i++) {
            box(sub.get(), i).performClick();
            ActivityController<AdActivity> ad = follow(sub.get(), AdActivity.class);
            // The ad covers the box screen, so the box screen is paused while the ad runs and
            // resumed afterwards. That resume makes it reload the opened count.
            sub.pause();
            if (i < views) {
                watch(ad.get());
            } else {
                clickThrough(ad);
            }
            sub.resume();
            assertOpened(sub.get(), i + 1);
        }
        sub.get().onBackPressed();
        press("Close");
        list.resume();
        waitUntil(() -> !list.get().progressDialog.isShowing());
        // After all boxes are opened, task 2 becomes earnable and task 1's card turns green.
        assertOpenTask(list.get(), 2);
        assertEquals(views + "/" + (total - views), earnings().getInt("impression") + "/" + earnings().getInt("click"));
        list.get().earnButton2.performClick();
        assertEquals("2", next(list.get(), TaskSubActivity.class).taskNumber);
    }

    @Test
    public void offlineAtZeroPaysNothing() throws Exception {
        AdActivity ad = openBox(0).get();
        // Going offline before the countdown ends means the payment request at zero fails. Only a
        // Close dialog appears, and nothing is recorded.
        setOnline(false);
        pass(timer);
        shown("Close");
        assertEquals(0, earnings().getInt("impression"));
    }

    @Test
    public void leavingStopsCountdown() throws Exception {
        ActivityController<AdActivity> ad = openBox(0);
        pass(1);
        String left = time(ad.get());
        ad.pause().stop();
        pass(timer);
        // A stopped ad keeps its remaining time for a full timer length and pays nothing.
        assertEquals(left, time(ad.get()));
        assertEquals(0, earnings().getInt("impression"));
    }

    @Test
    public void noBannerNoCountdown() throws Exception {
        // The stub AdView never loads for an empty unit id, so the countdown, which waits for the
        // banner, never starts and the time text stays empty.
        Constants.bannerAdUnitId = "";
        AdActivity ad = openBox(0).get();
        pass(timer + 1);
        assertEquals("", time(ad));
    }

    @Test
    public void viewBoxCoverTakesBannerTaps() throws Exception {
        AdActivity ad = openBox(0).get();
        tap(ad, banner(ad));
        // On a view box, a tap at the banner's centre must not reach the banner, so no click
        // reward is pending.
        assertFalse(ad.rewardPending);
    }

    @Test
    public void noInterstitialGoesStraightOn() throws Exception {
        Constants.interstitialAdUnitId = "";
        TaskListActivity list = list();
        // Without an interstitial id, up and back finish at once, and the ad goes straight to the
        // viewed dialog with no Close step.
        shadowOf(list).clickMenuItem(android.R.id.home);
        assertTrue(list.isFinishing());
        TaskSubActivity sub = boxes(list(), 0).get();
        sub.onBackPressed();
        assertTrue(sub.isFinishing());
        AdActivity ad = openBox(0).get();
        pass(timer);
        shown("Ad Successfully Viewed");
        press("OK");
        assertTrue(ad.isFinishing());
    }

    JSONObject earnings() throws Exception {
        return call(Constants.myEarningUrl + user);
    }

    void pay(int boxes) throws Exception {
        for (int i = 1; i <= boxes; i++) {
            // Records box i of task 1 as viewed, using 1-based positions as the app does. Each
            // request must answer success 1.
            assertEquals(1, call(Constants.boxUpdateUrl + "?tasknum=1&type=Impression&user_id=" + user
                    + "&posistion_box=" + i + "&balance=" + settings.getString("impressionamount")).getInt("success"));
        }
    }

    static void pass(int seconds) {
        // Advances the paused main looper's clock, running everything posted for that span,
        // including countdown ticks.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the started intent passes its extras, such as pos and type, to the new
        // activity.
        return Robolectric.buildActivity(type, intent).setup();
    }

    static TaskListActivity list() throws Exception {
        TaskListActivity list = Robolectric.buildActivity(TaskListActivity.class).setup().get();
        waitUntil(() -> !list.progressDialog.isShowing());
        return list;
    }

    /**
     * Opens task 1's boxes and waits until the screen shows exactly `opened` unlocked boxes.
     * Callers pass the count the server already holds.
     */
    static ActivityController<TaskSubActivity> boxes(TaskListActivity list, int opened) throws Exception {
        list.earnButton1.performClick();
        ActivityController<TaskSubActivity> sub = follow(list, TaskSubActivity.class);
        loaded(sub.get(), opened);
        return sub;
    }

    static void loaded(TaskSubActivity sub, int opened) throws Exception {
        // Waiting on unlockedCount as well as the dialog ensures the adapter reflects the server's
        // latest data, not a previous load.
        waitUntil(() -> !sub.progressDialog.isShowing() && sub.adapter.unlockedCount == opened);
    }

    static ActivityController<AdActivity> openBox(int index) throws Exception {
        // Box `index` is only unlocked once `index` boxes are opened, so this needs the server to
        // hold that many first. For example, openBox(views) is called after pay(views).
        TaskSubActivity sub = boxes(list(), index).get();
        box(sub, index).performClick();
        return follow(sub, AdActivity.class);
    }

    static View box(TaskSubActivity sub, int index) {
        // Only positions the RecyclerView has laid out have a holder. For any other position,
        // findViewHolderForAdapterPosition gives null.
        return sub.recyclerView.findViewHolderForAdapterPosition(index).itemView;
    }

    static void assertOpened(TaskSubActivity sub, int opened) throws Exception {
        loaded(sub, opened);
        for (int i = 0; i < sub.adapter.getItemCount(); i++) {
            ImageView balloon = (ImageView) box(sub, i).findViewById(R.id.iv_ballon);
            // With opened 2, boxes 1 and 2 must show balloon_over and every later box must show
            // the plain balloon.
            assertEquals("box " + (i + 1), i < opened,
                    shadowOf(balloon.getDrawable()).getCreatedFromResId() == R.drawable.balloon_over);
        }
    }

    static View banner(AdActivity ad) {
        // The banner is the first child placed in the adView_ad1 container.
        return ((ViewGroup) ad.findViewById(R.id.adView_ad1)).getChildAt(0);
    }

    static String time(AdActivity ad) {
        return ad.timeText.getText().toString();
    }

    static String drawn(View circle) {
        // Draws onto a bare Canvas whose shadow records draw calls. Event 0 is the first text
        // drawn, which for the progress circle is its number.
        Canvas canvas = new Canvas();
        circle.draw(canvas);
        return shadowOf(canvas).getDrawnTextEvent(0).text;
    }

    /** A finger on the screen where the view is. */
    static void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Sends the touch through the decor view rather than calling performClick, so it reaches
        // whatever view lies on top at that point, such as a cover. The idle that follows runs the
        // click that Android posts on ACTION_UP.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                    at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Lets the countdown run out, closes the ad and confirms the viewed dialog. */
    void watch(AdActivity ad) throws Exception {
        pass(timer);
        press("Close");
        shown("Ad Successfully Viewed");
        press("OK");
        assertTrue(ad.isFinishing());
    }

    /** Taps a banner, stays away for the 30 s wait and comes back. */
    static void clickThrough(ActivityController<AdActivity> ad) throws Exception {
        tap(ad.get(), banner(ad.get()));
        ad.pause().stop();
        pass(30);
        ad.restart().resume();
        // The ad finishes on its own once the wait has passed, without a dialog.
        waitUntil(ad.get()::isFinishing);
    }

    static View shown(String text) throws Exception {
        // Polls until the newest dialog is showing and contains the text, because dialogs appear
        // after requests complete.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        return findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    static void press(String button) throws Exception {
        shown(button).performClick();
        // Idling runs the work posted by the click, such as finishing an activity.
        shadowOf(getMainLooper()).idle();
    }

    static void assertAd(Activity from, int pos, String type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Class, pos and type are joined into one comparison so that a mismatch reports all three.
        // The extras are read as strings.
        assertEquals(AdActivity.class.getName() + pos + type,
                intent.getComponent().getClassName() + intent.getStringExtra("pos") + intent.getStringExtra("type"));
    }

    static void assertOpenTask(TaskListActivity list, int task) {
        View[] earn = {list.earnButton1, list.earnButton2, list.earnButton3, list.earnButton4,
                list.earnButton5, list.earnButton6, list.earnButton7, list.earnButton8};
        CardView[] card = {list.taskCard1, list.taskCard2, list.taskCard3, list.taskCard4,
                list.taskCard5, list.taskCard6, list.taskCard7, list.taskCard8};
        for (int i = 0; i < 8; i++) {
            assertEquals("button " + (i + 1), i < task, earn[i].isEnabled());
            // With task 2 open, buttons 1 and 2 are enabled, card 1 is green, and cards 2 to 8
            // keep the default button colour.
            assertEquals("card " + (i + 1), ContextCompat.getColor(list, i < task - 1 ? R.color.green : R.color.bg_button),
                    card[i].getCardBackgroundColor().getDefaultColor());
        }
    }
}
