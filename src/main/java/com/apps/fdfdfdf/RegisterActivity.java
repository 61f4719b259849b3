package com.apps.fdfdfdf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ggg.dfgfg.ggg.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import unnamed.BaseActivity;
import unnamed.CloseClickListener;
import unnamed.RegisterClickListener2;
import unnamed.Constants;
import unnamed.HttpHelper;
import unnamed.NetworkChecker;

public class RegisterActivity extends BaseActivity {

    public AppCompatEditText usernameInput;
    public AppCompatEditText codeInput;
    public AppCompatEditText passwordInput;
    AppCompatButton submitButton;
    TextView loginLink;
    AppCompatEditText confirmPasswordInput;
    public AppCompatEditText mobileInput;
    public NetworkChecker connectionChecker;
    String deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        connectionChecker = new NetworkChecker(this);
        deviceId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        loginLink = (TextView) findViewById(R.id.tv_regis_login);
        submitButton = (AppCompatButton) findViewById(R.id.button_submit);
        usernameInput = (AppCompatEditText) findViewById(R.id.et_regis_username);
        codeInput = (AppCompatEditText) findViewById(R.id.et_regis_code);
        passwordInput = (AppCompatEditText) findViewById(R.id.et_regis_pass);
        confirmPasswordInput = (AppCompatEditText) findViewById(R.id.et_regis_cpass);
        mobileInput = (AppCompatEditText) findViewById(R.id.et_regis_mobile);
        //Sets listeners for views
        loginLink.setOnClickListener(new CloseClickListener(this));
        submitButton.setOnClickListener(new RegisterClickListener2(this));
    }

    /**
     * Checks fields in on-screen order and toasts only the first problem found. Empty means empty
     * after trimming, so spaces alone fail. The referral code is never checked and may be empty.
     */
    public Boolean validateInput() {
        if (usernameInput.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "Please enter Username", Toast.LENGTH_SHORT).show();
            return false;
        } else if (mobileInput.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "Please enter Mobile number", Toast.LENGTH_SHORT).show();
            return false;
        } else if (passwordInput.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "Please enter Password", Toast.LENGTH_SHORT).show();
            return false;
        } else if (confirmPasswordInput.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "Please enter Confirm Password", Toast.LENGTH_SHORT).show();
            return false;
        } else if (passwordInput.getText().toString().equals(confirmPasswordInput.getText().toString())) {
            return true;
        } else {
            Toast.makeText(this, "Password and Confirm password not matched", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Static class so it does not hold the activity implicitly. The one activity reference it
     * needs is passed in and used to read deviceId and show the result.
     */
    public static class RegisterTask extends AsyncTask<Void, Void, Boolean> {

//        Below are defined variables

        private final RegisterActivity activity;
        private final String username;
        private final String referralCode;
        private final String password;
        private final String mobile;
        private String errorCode = "";
        int status;
        // Kept when the request or its answer fails; a refusal from the server replaces it.
        private String errorMessage = "Error connecting server";


        /**
         * Creates the task with the registration form details.
         *
         * @param activity the calling activity
         * @param username the entered user name
         * @param mobile   the entered mobile number
         * @param code     the entered referral code
         * @param password the entered password
         */

        public RegisterTask(
                RegisterActivity activity,
                String username,
                String mobile,
                String code,
                String password) {
            this.activity = activity;
            this.username = username;
            this.referralCode = code;
            this.password = password;
            this.mobile = mobile;
        }

        /**
         * Runs off the main thread. The Boolean result is always true, so the real outcome travels
         * in status and errorMessage.
         */
        @Override
        protected Boolean doInBackground(Void... voids) {
            return executeInBackground(voids);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            handleResult(result);
        }

        /**
         * Method to make a server call
         *
         * @param voids No input
         * @return Boolean Valued output
         */
        protected Boolean executeInBackground(Void... voids) {
            return registerUser(voids);
        }

        /**
         * Method execute after execution in background is complete
         *
         * @param result Result of the method executeInBackground
         */
        protected void handleResult(Boolean result) {
            showRegisterResult(result);
        }

        /**
         * Posts the form fields plus the device's ANDROID_ID as user_token. deviceId is set in
         * onCreate, so the task must be started after onCreate.
         */
        protected Boolean registerUser(Void... voids) {
            List<NameValuePair> params = new ArrayList<>();
            HttpHelper httpHelper = new HttpHelper();

            //Making a parameter for post service
            params.add(new BasicNameValuePair("username", username));
            params.add(new BasicNameValuePair("mobile", mobile));
            params.add(new BasicNameValuePair("referalcode", referralCode));
            params.add(new BasicNameValuePair("password", password));
            params.add(new BasicNameValuePair("user_token", activity.deviceId));
            try {
                JSONObject jObject = new JSONObject(httpHelper.execute(Constants.signUpUrl, "POST", params));
                // status is stored before the later reads, so if a later key is missing, the
                // status already read is kept. If the request or parse fails here, status stays at
                // its default 0 and errorMessage at its default.
                status = jObject.getInt(Constants.successKey);
                if (status == 0) {
                    errorMessage = jObject.getString(Constants.errorKey);
                }
                errorCode = jObject.getString(Constants.errorCodeKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returned on success and failure alike. Callers must check status, not this value.
            return true;
        }

        protected void showRegisterResult(Boolean result) {

            // Only status 1 counts as success. Any other value, including the default 0 after a
            // network or JSON failure, shows errorMessage.
            if(status == 1){
                //Show toast as Register Successfully
                Toast.makeText(activity, "Register Successfully", Toast.LENGTH_SHORT).show();
                //Start Activity LoginActivity
                Intent intent = new Intent(activity, LoginActivity.class);
                // If a LoginActivity is already in the back stack, the activities above it are
                // cleared instead of stacking a second login screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                // Removes the register screen so Back from login does not return to a completed
                // form.
                activity.finish();
            }
            else
            {
                Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
            }

            //If status == 1 then toast message as Register Successfully
            //Else Show toast errorMessage
            //intent to LoginActivity

        }
    }
}
