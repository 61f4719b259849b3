/*
 * Signs a user in against the sign-in service and, on success, loads ad settings before opening
 * MainActivity. onCreate wires the form and, when preferences record an earlier login, replays the
 * stored credentials at once. attemptLogin validates the form and starts LoginTask, which posts
 * the credentials with the device id, fills Constants.currentUser and the ad ids, saves the login
 * and then chains AdsConfigTask; that task's result starts MainActivity and closes this screen. A
 * forgot-password path runs ForgotPasswordTask, then a new-password dialog, then
 * ChangePasswordTask. Every task shows and hides the one shared ProgressDialog pd, and
 * attemptLogin starts nothing while mAuthTask is set.
 */
package com.apps.fdfdfdf;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.support.exitpage.ExitActivity;
import com.ggg.dfgfg.ggg.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.support.v7.app.AlertDialog;
import unnamed.BaseActivity;
import unnamed.RegisterClickListener;
import unnamed.ForgotPassClickListener;
import unnamed.LoginEditorActionListener;
import unnamed.SubmitClickListener;
import unnamed.OtpDialogOkListener;
import unnamed.DialogCancelListener;
import unnamed.ConfirmDialogListener;
import unnamed.DialogDismissListener;
import unnamed.MobileDigitsFilter;
import unnamed.UserInfo;
import unnamed.Constants;
import unnamed.HttpHelper;
import unnamed.NetworkChecker;

/**
 * This class is used for handling the login function of the activity.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Buttons, text field and other view declarations.
     */
    AppCompatButton button_login;
    TextView tv_forgotpass, tv_login_regis;
    public AppCompatEditText et_login_username;
    private AppCompatEditText et_login_pass;
    public NetworkChecker networkChecker;
    ProgressDialog pd;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Mirrors the "isLog" preference that saveLogin sets and MainActivity's logout clears; it is
     * read only in onCreate, to decide on the automatic sign-in.
     */
    Boolean isLog = false;
    /**
     * Credentials read back from preferences under "email" and "pass"; the "email" entry holds the
     * mobile value that LoginTask passed to saveLogin.
     */
    String SaveEmail = "";
    String SavePassword = "";
    /**
     * Device identifier from Settings.Secure, sent as the "tokan" field by both the sign-in and
     * the forgot-password requests.
     */
    String android_id = "";

    /**
     * Builder of the most recent new-password dialog; showNewPasswordDialog replaces it on each
     * call.
     */
    AlertDialog.Builder forgotPassDialog;

    /**
     * Shared by every forgot-password dialog and built with this activity as its argument.
     */
    InputFilter digitsInputFilter = new MobileDigitsFilter(this);


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        super.onActivityResult(requestCode, resultCode, returnedIntent);
        switch (requestCode) {
            // Request code 19999 is the one onBackPressed uses to open ExitActivity; results for
            // any other code are ignored.
            case 19999:
                if (resultCode == ExitActivity.RESULT_EXIT) {
                    LoginActivity.this.finish();
                } else if (resultCode == ExitActivity.RESULT_RATE) {
                    // The market: scheme opens the store app; when no activity handles it,
                    // ActivityNotFoundException falls through to the same listing on the web.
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
        // Back does not close this screen directly; ExitActivity decides, and its answer comes
        // back through onActivityResult under code 19999.
        Intent intent = new Intent(LoginActivity.this, ExitActivity.class);
        startActivityForResult(intent, 19999);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Read before any task starts, because LoginTask and ForgotPasswordTask read android_id
        // from their background threads.
        android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        networkChecker = new NetworkChecker(this);
        // Same "login" file that MainActivity edits on logout; the editor is kept so saveLogin can
        // write through it later.
        prefs = getSharedPreferences("login", MODE_PRIVATE);
        editor = prefs.edit();
        button_login = (AppCompatButton) findViewById(R.id.button_login);
        tv_forgotpass = (TextView) findViewById(R.id.tv_forgotpass);
        tv_login_regis = (TextView) findViewById(R.id.tv_login_regis);
        et_login_username = (AppCompatEditText) findViewById(R.id.et_login_username);
        et_login_pass = (AppCompatEditText) findViewById(R.id.et_login_pass);
        tv_login_regis.setOnClickListener(new RegisterClickListener(this));
        tv_forgotpass.setOnClickListener(new ForgotPassClickListener(this));
        // One non-cancelable dialog shared by all four tasks, so it must exist before the
        // automatic login below can show it.
        pd = new ProgressDialog(LoginActivity.this);
        pd.setMessage("Login...");
        pd.setCancelable(false);
        isLog = prefs.getBoolean("isLog", false);
        // Automatic sign-in replays the saved mobile and password without touching the form; with
        // no network only a toast appears and the form stays usable.
        if (isLog) {
            SaveEmail = prefs.getString("email", "");
            SavePassword = prefs.getString("pass", "");
            if (networkChecker.isConnected()) {
                mAuthTask = new LoginTask(this, SaveEmail, SavePassword);
                mAuthTask.execute((Void) null);
            } else {
                Toast.makeText(LoginActivity.this, "Please connected to internet and login", Toast.LENGTH_SHORT).show();
            }
        }
        // Listeners are attached after the automatic attempt; because that attempt sets mAuthTask,
        // attemptLogin ignores presses until it ends.
        et_login_pass.setOnEditorActionListener(new LoginEditorActionListener(this));
        button_login.setOnClickListener(new SubmitClickListener(this));
    }

    /**
     * Show Forgot Password dialog.
     */
    public void showForgotPasswordDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        final EditText otpEditText = new EditText(dialogBuilder.getContext());
        otpEditText.setHint("Mobile Number");
        otpEditText.setMaxLines(1);
        // setFilters replaces the field's filter list, so both filters are given together; the
        // length filter stops input after 10 characters, matching the 10-digit prompt.
        otpEditText.setFilters(new InputFilter[]{digitsInputFilter, new InputFilter.LengthFilter(10)});
        otpEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        dialogBuilder.setTitle("Forgot Password?");
        dialogBuilder.setMessage("Enter your 10 digit mobile number");
        dialogBuilder.setView(otpEditText);
        // The listener gets the field itself, so it reads the number only when Send is pressed.
        dialogBuilder.setPositiveButton("Send", new OtpDialogOkListener(this, otpEditText));
        dialogBuilder.setNegativeButton("Cancel", new DialogCancelListener(this));
        dialogBuilder.show();
    }

    /**
     * Show New Password dialog.
     * @param userId The id returned by the forgot-password request.
     */
    private void showNewPasswordDialog(String userId) {
        forgotPassDialog = new AlertDialog.Builder(this);

        // The builder's setView takes a single view, so both password fields are stacked inside
        // this vertical layout.
        LinearLayout layout = new LinearLayout(forgotPassDialog.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);

        final EditText newPasswordEditText = new EditText(forgotPassDialog.getContext());
        newPasswordEditText.setHint("New Password");
        newPasswordEditText.setMaxLines(1);
        newPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        final EditText confirmPasswordEditText = new EditText(forgotPassDialog.getContext());
        confirmPasswordEditText.setHint("Confirm New Password");
        confirmPasswordEditText.setMaxLines(1);
        confirmPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        forgotPassDialog.setTitle("New Password");
        forgotPassDialog.setMessage("Enter your new password");
        layout.addView(newPasswordEditText);
        layout.addView(confirmPasswordEditText);
        forgotPassDialog.setView(layout);
        // The listener receives both fields and the user id that ForgotPasswordTask got back,
        // which keeps the id tied to this dialog.
        forgotPassDialog.setPositiveButton("Send", new ConfirmDialogListener(this, newPasswordEditText, confirmPasswordEditText, userId));
        forgotPassDialog.setNegativeButton("Cancel", new DialogDismissListener(this));
        forgotPassDialog.show();
    }

    /**
     * Attempts to sign in the account specified by the login form.
     * If there are form errors (invalid password, missing fields), the
     * errors are presented and no actual login attempt is made.
     */

    private LoginTask mAuthTask = null;
    /**
     * Returns at once while a LoginTask is running; the field is cleared in that task's
     * onPostExecute or onCancelled, which lets a later attempt through.
     */
    public void attemptLogin() {
        if (mAuthTask != null) {
            return;
        }

        // Reset errors.
        et_login_username.setError(null);
        et_login_pass.setError(null);

        // Store values at the time of the login attempt.
        String email = et_login_username.getText().toString();
        String password = et_login_pass.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid password, if the user entered one.
        if (!TextUtils.isEmpty(password) && !isPasswordValid(password)) {
            et_login_pass.setError(getString(R.string.error_invalid_password));
            focusView = et_login_pass;
            cancel = true;
        }

        // Check that a username was entered.
        if (TextUtils.isEmpty(email)) {
            et_login_username.setError(getString(R.string.error_field_required));
            focusView = et_login_username;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner, and kick off a background task to
            // perform the user login attempt.
            if (networkChecker.isConnected()) {
                mAuthTask = new LoginTask(this, email, password);
                mAuthTask.execute((Void) null);
            } else {
                Toast.makeText(LoginActivity.this, "Please connected to internet and login", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Needs more than one character: "a" fails, "ab" passes.
     */
    private boolean isPasswordValid(String password) {
        return password.length() > 1;
    }

    /**
     * Writes the keys onCreate reads for the automatic login; apply() saves in the background, and
     * the values are the form input, not the mobile returned by the server.
     */
    private void saveLogin(String email, String password) {
        editor.putBoolean("isLog", true);
        editor.putString("email", email);
        editor.putString("pass", password);
        editor.apply();
    }

    /**
     * Represents an asynchronous login task used to authenticate
     * the user.
     */
    public class LoginTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Activity whose dialog, fields and mAuthTask this task updates; onCreate and attemptLogin
         * both pass the enclosing activity.
         */
        final LoginActivity activity;
        private final String mobile;
        private final String password;
        /**
         * Flag from the response's success key; it stays 0 when the request or JSON parse fails
         * before it is read, and onPostExecute treats that as failure.
         */
        int success;
        String referralCode;
        String userMobile;
        String message = "";
        /**
         * Server error code; "100" is shown on the password field by onPostExecute, and every
         * other value leads to a toast of message.
         */
        String error = "";
        String userJson = "";
        String userId = "";

        LoginTask(LoginActivity activity, String mobile, String password) {
            this.activity = activity;
            this.mobile = mobile;
            this.password = password;
        }

        @Override
        protected void onPreExecute() {
            activity.pd.show();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            List<NameValuePair> paramList = new ArrayList<NameValuePair>();
            HttpHelper httpHelper = new HttpHelper();
            paramList.add(new BasicNameValuePair("mobile", mobile));
            paramList.add(new BasicNameValuePair("password", password));
            paramList.add(new BasicNameValuePair("tokan", activity.android_id));

            userJson = httpHelper.execute(Constants.signInUrl, "POST", paramList);
            try {
                // Any exception from here on, including a body that is not JSON, sets message to a
                // connection error; fields assigned before the throw keep their values.
                JSONObject jsonObject = new JSONObject(userJson);
                success = jsonObject.getInt(Constants.successKey);

                // On success the ad ids go straight into Constants, and AdsConfigTask may
                // overwrite them; Constants.currentUser must be set here because MainActivity
                // reads it in onCreate.
                if (success == 0) {
                    error = jsonObject.getString(Constants.errorCodeKey);
                    message = jsonObject.getString(Constants.errorKey);
                } else {
                    userId = jsonObject.getString(Constants.userIdKey);
                    userMobile = jsonObject.getString(Constants.mobileKey);
                    referralCode = jsonObject.getString(Constants.referrerIdKey);
                    Constants.bannerAdUnitId = jsonObject.getString(Constants.bannerAdKey);
                    Constants.interstitialAdUnitId = jsonObject.getString(Constants.interstitialAdKey);

                    Constants.currentUser = new UserInfo(userId, jsonObject.getString(Constants.usernameKey), userMobile, referralCode);

                }
            } catch (Exception e) {
                message = "Error connecting server";
                e.printStackTrace();
            }

            // Always true; onPostExecute reads the success field instead of this value.
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // Cleared first so that a failed attempt lets the user try again at once.
            activity.mAuthTask = null;
            activity.pd.dismiss();

            if (this.success == 1) {

                // Trace: success 1 saves the credentials and chains AdsConfigTask, which opens
                // MainActivity; success 0 with error "100" marks the password field; an
                // unreachable server leaves error "" and shows message as a toast.
                activity.saveLogin(mobile, password);
              new AdsConfigTask(getPackageName()).execute(Constants.adsUrl);
            } else {
                if (error.equals("100")) {
                    activity.et_login_pass.setError(activity.getString(R.string.error_incorrect_password));
                    activity.et_login_pass.requestFocus();
                } else {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        protected void onCancelled() {
            activity.mAuthTask = null;
        }
    }

    /**
     * Posts this app's package id to the URL given to execute and, for any body, applies its ad
     * ids and moves to MainActivity; a null result keeps the user on the login screen with a
     * toast.
     */
    public class AdsConfigTask extends AsyncTask<String, String, String> {


        String pkgId = "";

        public AdsConfigTask(String pkgId) {
            this.pkgId = pkgId;
        }

        @Override
        protected void onPreExecute() {

            // LoginTask has just dismissed pd, so the dialog reappears for this second request.
            pd.show();
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(String... params) {

            String jsonResponse = null;
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            try {
                HttpClient client = new DefaultHttpClient();
                // params[0] is the URL; the only form field sent is pkg_id.
                HttpPost postRequest = new HttpPost(params[0]);

                List<NameValuePair> paramList = new ArrayList<>(2);
                paramList.add(new BasicNameValuePair("pkg_id", "" + pkgId));

                UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(paramList);

                postRequest.setEntity(formEntity);
                HttpResponse response = client.execute(postRequest);

                HttpEntity httpEntity = response.getEntity();

                // A missing entity returns null at once, and an IOException also leaves
                // jsonResponse null, so onPostExecute shows the connection toast in both cases.
                if (httpEntity != null) {
                    jsonResponse = EntityUtils.toString(httpEntity).trim();
                } else {

                    return null;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return jsonResponse;
        }

        @Override
        protected void onPostExecute(String jsonResponse) {

            super.onPostExecute(jsonResponse);
            pd.dismiss();
            if (jsonResponse != null) {
                // An answer that is not an array of settings keeps the ad ids from the sign-in.
                JSONArray jsonarray = new JSONArray();

                try {
                    jsonarray = new JSONArray(jsonResponse);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                JSONObject jsonObject = new JSONObject();
                try {
                    // An empty or unparsed array makes get(0) throw, leaving the empty object, so
                    // both getString calls below fail and the earlier ad ids stay.
                    jsonObject = new JSONObject(jsonarray.get(0).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    Constants.bannerAdUnitId = jsonObject.getString("bannerads");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    Constants.interstitialAdUnitId = jsonObject.getString("intads");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached for any non-null body, even one that failed to parse; finishing this
                // activity means back from MainActivity does not return here.
                startActivity(new Intent(LoginActivity.this,MainActivity.class));
                finish();

            } else {
                Toast.makeText(LoginActivity.this, "Check Internet Connection !", Toast.LENGTH_LONG).show();
            }


        }


    }

    /**
     * Static, so it reaches the activity only through its own field; takes the mobile number as
     * params[0] and returns the status string, which stays "" when the request or parse fails.
     */
    public static class ForgotPasswordTask extends AsyncTask<String, Void, String> {

        final LoginActivity activity;
        String status, userId, errorMsg;

        public ForgotPasswordTask(LoginActivity loginActivity) {
            this.activity = loginActivity;
            status = errorMsg = userId = "";
        }

        @Override
        protected void onPreExecute() {
            activity.pd.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            List<NameValuePair> paramList = new ArrayList<NameValuePair>();
            paramList.add(new BasicNameValuePair("mobile", params[0]));
            paramList.add(new BasicNameValuePair("tokan", activity.android_id));
            HttpHelper httpHelper = new HttpHelper();

            try {
                JSONObject jsonObject = new JSONObject(httpHelper.execute(Constants.forgetPassUrl, "POST", paramList));
                status = jsonObject.getString(Constants.successKey);

                // Status is compared as the text "1", whereas LoginTask reads its flag as an int.
                if (status.equals("1")) {
                    userId = jsonObject.getString(Constants.userIdKey);
                } else {
                    errorMsg = jsonObject.getString(Constants.errorKey);
                }
            } catch (Exception e) {
                errorMsg = "Error connecting server";
                e.printStackTrace();
            }
            return status;
        }


        @Override
        protected void onPostExecute(String status) {
            if (activity.pd.isShowing()) {
                activity.pd.dismiss();
            }
            // On "1" the user id opens the new-password dialog; any other status, including ""
            // after an exception, shows errorMsg.
            if (status.equals("1")) {
                activity.showNewPasswordDialog(userId);
            } else {
                Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
            }

            super.onPostExecute(status);

        }
    }

    /**
     * Sends params[0] as user_id and params[1] as newpass to the update URL; the toast shows the
     * server's message on status "1" and errorMsg otherwise, and the screen does not change.
     */
    public static class ChangePasswordTask extends AsyncTask<String, Void, String> {

        final LoginActivity activity;
        String status, successMsg, errorMsg;

        public ChangePasswordTask(LoginActivity loginActivity) {
            this.activity = loginActivity;
            status = errorMsg = successMsg = "";
        }

        @Override
        protected void onPreExecute() {
            activity.pd.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            List<NameValuePair> paramList = new ArrayList<NameValuePair>();
            paramList.add(new BasicNameValuePair("user_id", params[0]));
            paramList.add(new BasicNameValuePair("newpass", params[1]));
            HttpHelper httpHelper = new HttpHelper();

            try {
                JSONObject jsonObject = new JSONObject(httpHelper.execute(Constants.updatePassUrl, "POST", paramList));
                status = jsonObject.getString(Constants.successKey);

                if (status.equals("1")) {
                    successMsg = jsonObject.getString(Constants.messageKey);
                } else {
                    errorMsg = jsonObject.getString(Constants.errorKey);
                }
            } catch (Exception e) {
                errorMsg = "Error connecting server";
                e.printStackTrace();
            }
            return status;
        }

        @Override
        protected void onPostExecute(String status) {
            if (activity.pd.isShowing()) {
                activity.pd.dismiss();
            }

            if (status.equals("1")) {
                Toast.makeText(activity, successMsg, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(status);
        }
    }
}
