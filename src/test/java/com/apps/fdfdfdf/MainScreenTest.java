/*
 * Tests the main screen reached through a real login: drawer and dashboard navigation,
 * back-to-exit, the earnings figures and the payout request, all against the loopback server.
 * signedIn creates a user with two earning boxes on the server, logs in and waits for the loading
 * dialog to close. It then records the request code of the first start for a result and drains
 * every other queued start, so each test sees only the starts it causes. The user and
 * permissionRequest fields are set by signedIn, which every test calls first.
 */
package com.apps.fdfdfdf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.ggg.dfgfg.ggg.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import org.apache.http.NameValuePair;

import java.time.Duration;
import java.util.ArrayList;

import unnamed.Constants;
import unnamed.DashboardFragment;
import unnamed.EarnFragment;
import unnamed.EarningsFragment;
import unnamed.HttpHelper;
import unnamed.PaytmFragment;
import unnamed.UserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestSupport {
    /**
     * The new user's sign-in answer, read later for userid and referrel_id.
     */
    JSONObject user;
    /**
     * Request code of the first activity main starts for a result; one test expects 1.
     */
    int permissionRequest;

    /** Signs a new user in through the login screen; the user has earned 0.25 in two boxes. */
    private MainActivity signedIn() throws Exception {
        String mobile = newMobile();
        user = signUp("Eve", mobile, "pw", "");
        // Two boxes, 0.05 by impression and 0.20 by click, give a balance of 0.25 with one click
        // and one impression.
        for (String[] box : new String[][]{{"0.05", "Impression", "1"}, {"0.20", "Click", "2"}}) {
            call(Constants.boxUpdateUrl, "user_id", user.getString("userid"), "balance", box[0], "type", box[1],
                    "posistion_box", box[2], "box_status", "1", "tasknum", "1");
        }
        LoginActivity login = login(mobile, "pw");
        waitUntil(login::isFinishing);
        MainActivity main = next(login, MainActivity.class);
        // Waiting for the loading dialog to close means the settings have been loaded before any
        // asserts.
        waitUntil(() -> !main.loadingDialog.isShowing());
        // Taken before the drain below, which would otherwise discard it.
        permissionRequest = shadowOf(main).getNextStartedActivityForResult().requestCode;
        // Each pass pops one start for a result if any is queued, otherwise one plain start, and
        // stops when both queues are empty.
        while (shadowOf(main).getNextStartedActivityForResult() != null || started(main) != null) {
            // drops the screens started on the way here
        }
        return main;
    }

    private static Fragment shown(MainActivity main) {
        // Idling commits any pending fragment transaction before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    private static String title(MainActivity main) {
        return main.getSupportActionBar().getTitle().toString();
    }

    private static Intent started(MainActivity main) {
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * The invite text must contain "Code : " followed by the referral id.
     */
    private String inviteCode() throws Exception {
        return "Code : " + user.getString("referrel_id");
    }

    @Test
    public void mainShowsDashboardAndUserAndLoadsTheSettings() throws Exception {
        // Reset first, so the assert proves that loading set it.
        Constants.viewCount = 0;
        MainActivity main = signedIn();
        assertTrue(shown(main) instanceof DashboardFragment);
        assertEquals("Dashboard", title(main));
        assertEquals("Eve", ((TextView) main.findViewById(R.id.tv_header_username)).getText().toString());
        JSONObject settings = call(Constants.generalUrl);
        assertEquals(settings.getDouble("impressioncount"), Constants.viewCount, 0);
        assertEquals(settings.getDouble("clickcount"), Constants.clickCount, 0);
        assertEquals(settings.getDouble("impressionamount"), Constants.impressionAmount, 0);
        assertEquals(settings.getDouble("clickamount"), Constants.clickAmount, 0);
        // The timer setting is in seconds and is stored in milliseconds, so 30 would become 30000.
        assertEquals(settings.getLong("timer") * 1000, Constants.timeoutMillis);
        assertEquals(1, permissionRequest);
    }

    @Test
    public void eachDrawerItemDoesItsCase() throws Exception {
        MainActivity main = signedIn();
        NavigationView nav = (NavigationView) main.findViewById(R.id.nav_view);
        // Each row holds the drawer item id, the fragment class it must show and the action bar
        // title.
        Object[][] fragments = {{R.id.nav_task, EarnFragment.class, "Task"},
                {R.id.nav_earning, EarningsFragment.class, "My Earnings"},
                {R.id.nav_paytmrecharge, PaytmFragment.class, "Paytm Recharge"},
                {R.id.nav_home, DashboardFragment.class, "Dashboard"}};
        for (Object[] row : fragments) {
            nav.getMenu().performIdentifierAction((Integer) row[0], 0);
            assertEquals(row[1], shown(main).getClass());
            assertEquals(row[2], title(main));
        }
        // The remaining drawer items start activities instead of swapping fragments.
        nav.getMenu().performIdentifierAction(R.id.nav_rateme, 0);
        assertEquals("market://details?id=com.ggg.dfgfg.ggg", started(main).getDataString());
        nav.getMenu().performIdentifierAction(R.id.nav_invite, 0);
        assertTrue(started(main).getStringExtra(Intent.EXTRA_TEXT).contains(inviteCode()));
        nav.getMenu().performIdentifierAction(R.id.nav_how2use, 0);
        assertEquals(How2UseActivity.class.getName(), started(main).getComponent().getClassName());
        nav.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        assertTrue(main.isFinishing());
        // The default true means reading false proves logout stored false.
        assertFalse(main.getSharedPreferences("login", 0).getBoolean("isLog", true));
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void backOnceWarnsAndTwiceWithinTwoSecondsOpensTheExitPage() throws Exception {
        MainActivity main = signedIn();
        main.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // After three seconds the two-second window has passed, so the next back only warns again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.onBackPressed();
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        // This back comes right after the warning, so it opens the exit page with request code
        // 19999.
        main.onBackPressed();
        assertEquals(19999, shadowOf(main).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void dashboardTilesSwapFragmentsShareRateAndLogOut() throws Exception {
        MainActivity main = signedIn();
        main.findViewById(R.id.ll_task).performClick();
        assertTrue(shown(main) instanceof EarnFragment);
        assertEquals("Task", title(main));
        // Returns to the dashboard because the tiles live in its layout; shown commits the swap.
        main.showFragment(new DashboardFragment(), "Dashboard");
        shown(main);
        main.findViewById(R.id.ll_earning).performClick();
        assertTrue(shown(main) instanceof EarningsFragment);
        assertEquals("My Earnings", title(main));
        main.showFragment(new DashboardFragment(), "Dashboard");
        shown(main);
        main.findViewById(R.id.ll_share).performClick();
        assertTrue(started(main).getStringExtra(Intent.EXTRA_TEXT).contains(inviteCode()));
        main.findViewById(R.id.ll_rate).performClick();
        assertEquals("market://details?id=com.ggg.dfgfg.ggg", started(main).getDataString());
        main.findViewById(R.id.ll_how2use).performClick();
        How2UseActivity how = next(main, How2UseActivity.class);
        assertEquals("How to Use", how.getSupportActionBar().getTitle().toString());
        // The home button finishes How2Use.
        shadowOf(how).clickMenuItem(android.R.id.home);
        assertTrue(how.isFinishing());
        main.findViewById(R.id.ll_logout).performClick();
        // Logging out clears the current user, finishes main and opens login.
        assertNull(Constants.currentUser);
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void earningsShowTheServerFiguresOrToastOfflineAndErrors() throws Exception {
        MainActivity main = signedIn();
        main.showFragment(new EarningsFragment(), "My Earnings");
        shown(main);
        TextView balance = (TextView) main.findViewById(R.id.tv_earning_balance);
        // The figures arrive after an asynchronous fetch, so the test waits for the "Rs." prefix.
        waitUntil(() -> balance.getText().toString().startsWith("Rs."));
        // 0.05 plus 0.20 gives 0.25, and there are no referrals.
        assertEquals("Rs. 0.25", balance.getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_earning_click)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_earning_impression)).getText().toString());
        assertEquals("0", ((TextView) main.findViewById(R.id.tv_earning_ref)).getText().toString());

        setOnline(false);
        // Offline, the fragment only shows a toast.
        main.showFragment(new EarningsFragment(), "My Earnings");
        shown(main);
        assertEquals("Please connect to internet and try again", ShadowToast.getTextOfLatestToast());
        setOnline(true);
        // This user id is not on the server, whose answer gives the "Unknown user" toast.
        Constants.currentUser = new UserInfo("999999", "Nobody", "0", "REF0");
        main.showFragment(new EarningsFragment(), "My Earnings");
        waitUntil(() -> "Unknown user".equals(ShadowToast.getTextOfLatestToast()));

        // The fetch is a GET, and the GET's own answer is read.
        assertEquals("GET", new HttpHelper().execute(ECHO, "GET", new ArrayList<NameValuePair>()));
    }

    @Test
    public void payoutRequestIsCheckedSentAndLowersTheBalance() throws Exception {
        MainActivity main = signedIn();
        main.showFragment(new PaytmFragment(), "Paytm Recharge");
        shown(main);
        EditText amount = (EditText) main.findViewById(R.id.et_paytm_amount);
        TextView result = (TextView) main.findViewById(R.id.tv_paytm_result);
        main.findViewById(R.id.button_paytm_request).performClick();
        // An empty amount sets a field error before any request is sent.
        assertEquals("Please enter amount", amount.getError().toString());

        amount.setText("5");
        main.findViewById(R.id.button_paytm_request).performClick();
        waitUntil(() -> result.getText().length() > 0);
        // 5 is more than the 0.25 balance; the refusal text comes back from the server into the
        // result view.
        assertEquals("Amount is more than your balance of 0.25", result.getText().toString());

        amount.setText("0.20");
        main.findViewById(R.id.button_paytm_request).performClick();
        waitUntil(() -> result.getText().toString().startsWith("Payout request"));
        // 0.20 is accepted, and the server balance drops from 0.25 to 0.05.
        assertEquals("0.05", call(Constants.myEarningUrl + user.getString("userid")).getString("totalbalance"));

        setOnline(false);
        // Offline, the request stops at a toast.
        main.findViewById(R.id.button_paytm_request).performClick();
        assertEquals("Please connect to internet and try again", ShadowToast.getTextOfLatestToast());
    }
}
