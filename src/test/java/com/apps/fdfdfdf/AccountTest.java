/*
 * Drives the register, login and forgot-password screens against the loopback API server, and
 * checks each outcome twice: on screen (toasts, field errors, started screens) and on the server
 * by calling its endpoints directly. Small helpers fill and submit the register form, collect the
 * edit fields of the latest dialog, and press dialog buttons. Where a test points a Constants URL
 * at the echo server or a closed port, it restores the URL in a finally block so later tests reach
 * the real server again. Every account uses a number from newMobile, so accounts do not clash
 * within a run.
 */
package com.apps.fdfdfdf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ggg.dfgfg.ggg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestSupport {

    /**
     * Fills all five register fields and presses submit. The confirm-password field is reached by
     * its view id. An empty code means no referral.
     */
    private static void register(RegisterActivity screen, String name, String mobile, String pass, String confirm, String code) {
        screen.usernameInput.setText(name);
        screen.mobileInput.setText(mobile);
        screen.passwordInput.setText(pass);
        ((EditText) screen.findViewById(R.id.et_regis_cpass)).setText(confirm);
        screen.codeInput.setText(code);
        // Input checks run inside the click, so their toasts can be read at once. A request sent
        // to the server finishes later, so callers wait with waitUntil.
        screen.findViewById(R.id.button_submit).performClick();
    }

    /**
     * Uses the forgot-password endpoint as a lookup. The tests read success 1 as "this mobile is
     * stored", which lets them check registration without signing in.
     */
    private static boolean registered(String mobile) throws Exception {
        return call(Constants.forgetPassUrl, "mobile", mobile).getInt("success") == 1;
    }

    /**
     * Walks the views depth first and adds each EditText in layout order. Children of an EditText
     * are not visited, and other leaf views are skipped. It returns the list it was given.
     */
    private static List<EditText> fields(View view, List<EditText> out) {
        if (view instanceof EditText) {
            out.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                fields(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Index 0 is the first field of whichever dialog opened last. Callers fetch the fields again
     * after each press, because a press can replace the dialog.
     */
    private static List<EditText> dialogFields() {
        return fields(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<EditText>());
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling runs the work the click posted, such as dismissing the dialog or starting the
        // request, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registerChecksInputThenRegistersCountsTheReferralAndRefusesATakenMobile() throws Exception {
        String friend = newMobile();
        // The friend's referral code comes from the sign-in answer and later becomes Ann's
        // referral code.
        String code = signUp("Friend", friend, "pw1", "").getString("referrel_id");
        String mobile = newMobile();
        // Each row holds username, mobile, password, confirm and the expected toast, with one
        // problem per row. A blank " " counts as empty. "98765" passes the earlier checks and
        // fails only the ten-digit rule.
        String[][] bad = {
                {"", mobile, "pw", "pw", "Please enter Username"},
                {"Ann", " ", "pw", "pw", "Please enter Mobile number"},
                {"Ann", mobile, " ", "pw", "Please enter Password"},
                {"Ann", mobile, "pw", "", "Please enter Confirm Password"},
                {"Ann", mobile, "pw", "px", "Password and Confirm password not matched"},
                {"Ann", "98765", "pw", "pw", "Please enter 10 digit mobile number"}};
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        for (String[] row : bad) {
            register(screen, row[0], row[1], row[2], row[3], "");
            assertEquals(row[4], ShadowToast.getTextOfLatestToast());
        }
        // The mobile field drops non-digits as they are typed, so appending "90764-8002" leaves
        // "907648002".
        screen.mobileInput.setText("");
        screen.mobileInput.append("90764-8002");
        assertEquals("907648002", screen.mobileInput.getText().toString());
        // Offline, submit stops at a toast and sends nothing; the lookup below confirms the mobile
        // was not stored.
        setOnline(false);
        register(screen, "Ann", mobile, "pw", "pw", code);
        assertEquals("Internet not connected", ShadowToast.getTextOfLatestToast());
        assertFalse(registered(mobile));

        setOnline(true);
        register(screen, "Ann", mobile, "pw", "pw", code);
        waitUntil(screen::isFinishing);
        assertEquals("Register Successfully", ShadowToast.getTextOfLatestToast());
        // A successful register finishes the screen and opens login.
        next(screen, LoginActivity.class);
        // The earnings endpoint is keyed by user id appended to the URL, so the friend signs in to
        // get that id. Ann's registration raised the friend's referral count to 1.
        String userId = call(Constants.signInUrl, "mobile", friend, "password", "pw1").getString("userid");
        assertEquals(1, call(Constants.myEarningUrl + userId).getInt("referrel"));

        // A new screen is built because the first one is finishing.
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register(again, "Bob", mobile, "pw", "pw", "");
        // A taken mobile is reported by a toast after the server answers, and the screen stays
        // open.
        waitUntil(() -> "Mobile number already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        String signUpUrl = Constants.signUpUrl;
        // The echo server answers with a bare word, not JSON, so reading the answer fails and the
        // screen shows the server-error toast.
        Constants.signUpUrl = ECHO;
        try {
            register(again, "Bob", newMobile(), "pw", "pw", "");
            waitUntil(() -> "Error connecting server".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Constants.signUpUrl = signUpUrl;
        }
        // The login link only finishes the register screen.
        again.findViewById(R.id.tv_regis_login).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void loginChecksFieldsAndPasswordThenOpensMainAndTheNextStartLogsInByItself() throws Exception {
        String mobile = newMobile();
        signUp("Cara", mobile, "secret", "");
        // Empty mobile and a one-letter password show both field errors from one click.
        LoginActivity screen = login("", "s");
        assertEquals(screen.getString(R.string.error_field_required), screen.et_login_username.getError().toString());
        EditText pass = (EditText) screen.findViewById(R.id.et_login_pass);
        assertEquals(screen.getString(R.string.error_invalid_password), pass.getError().toString());

        setOnline(false);
        // Offline login stops at a toast without sending anything.
        login(mobile, "secret");
        assertEquals("Please connected to internet and login", ShadowToast.getTextOfLatestToast());
        setOnline(true);

        LoginActivity wrong = login(mobile, "wrong");
        EditText wrongPass = (EditText) wrong.findViewById(R.id.et_login_pass);
        // The wrong-password error is set only after the server answers, so the test waits for it.
        waitUntil(() -> wrongPass.getError() != null);
        assertEquals(wrong.getString(R.string.error_incorrect_password), wrongPass.getError().toString());

        // Cleared first, so the asserts below prove that login fetched the ad unit ids from the
        // test ads server.
        Constants.bannerAdUnitId = "";
        LoginActivity good = login(mobile, "secret");
        waitUntil(good::isFinishing);
        assertEquals("banner-test-unit", Constants.bannerAdUnitId);
        assertEquals("interstitial-test-unit", Constants.interstitialAdUnitId);
        MainActivity main = next(good, MainActivity.class);
        // The main screen shows the signed-in mobile and username.
        assertEquals(mobile, ((TextView) main.findViewById(R.id.textView)).getText().toString());
        assertEquals("Cara", ((TextView) main.findViewById(R.id.tv_header_username)).getText().toString());

        // The earlier successful login is remembered, so a fresh login screen finishes by itself
        // and opens main.
        LoginActivity restart = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitUntil(restart::isFinishing);
        next(restart, MainActivity.class);

        String adsUrl = Constants.adsUrl;
        // The ads answer is not JSON here, and login must still reach main.
        Constants.adsUrl = ECHO;
        try {
            LoginActivity noAdSettings = login(mobile, "secret");
            waitUntil(noAdSettings::isFinishing);
            next(noAdSettings, MainActivity.class);
        } finally {
            Constants.adsUrl = adsUrl;
        }
    }

    @Test
    public void forgotPasswordTakesTenDigitsAndSavesAMatchingNewPassword() throws Exception {
        String mobile = newMobile();
        signUp("Dev", mobile, "old", "");
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        screen.findViewById(R.id.tv_forgotpass).performClick();
        EditText number = dialogFields().get(0);
        // The field keeps digits only, at most ten: "98a7-6543210999" loses its letter and hyphen,
        // giving 13 digits, which are cut to "9876543210".
        number.setText("98a7-6543210999");
        assertEquals("9876543210", number.getText().toString());
        // "123" passes the filter but fails the ten-digit check when the positive button is
        // pressed.
        number.setText("123");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Please enter 10 digit mobile number", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.tv_forgotpass).performClick();
        // newMobile numbers start at 9000000000, so "1111111111" is never registered.
        dialogFields().get(0).setText("1111111111");
        press(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> "Mobile number not registered".equals(ShadowToast.getTextOfLatestToast()));

        String forgetPassUrl = Constants.forgetPassUrl;
        // Nothing listens on this port, so the connection fails and the connection-error toast
        // appears.
        Constants.forgetPassUrl = closedUrl();
        try {
            screen.findViewById(R.id.tv_forgotpass).performClick();
            dialogFields().get(0).setText(mobile);
            press(DialogInterface.BUTTON_POSITIVE);
            waitUntil(() -> "Error connecting server".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Constants.forgetPassUrl = forgetPassUrl;
        }

        screen.findViewById(R.id.tv_forgotpass).performClick();
        dialogFields().get(0).setText(mobile);
        press(DialogInterface.BUTTON_POSITIVE);
        // A known mobile replaces the dialog with a two-field one for the new password and its
        // confirmation.
        waitUntil(() -> dialogFields().size() == 2);
        dialogFields().get(0).setText("new1");
        dialogFields().get(1).setText("new2");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Password and Confirm password not matched", ShadowToast.getTextOfLatestToast());
        // After a mismatch the password is unchanged (signing in with new1 still fails), and the
        // same dialog stays up for another try.
        assertEquals(0, call(Constants.signInUrl, "mobile", mobile, "password", "new1").getInt("success"));

        dialogFields().get(0).setText("new1");
        dialogFields().get(1).setText("new1");
        press(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> "Password updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        // After the update, the new password logs in.
        LoginActivity again = login(mobile, "new1");
        waitUntil(again::isFinishing);
        next(again, MainActivity.class);
    }
}
