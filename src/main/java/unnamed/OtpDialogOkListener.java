/*
 * Handles the forgot-password dialog's OK button. It starts LoginActivity.ForgotPasswordTask with
 * the entered number when it is exactly 10 characters long; otherwise it shows a toast and starts
 * nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.apps.fdfdfdf.LoginActivity;

public class OtpDialogOkListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;
    final EditText mobileInput;

    public OtpDialogOkListener(LoginActivity loginActivity, EditText mobileInput) {
        this.activity = loginActivity;
        this.mobileInput = mobileInput;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String mobile = mobileInput.getText().toString();
        // Only the length is checked here; e.g. 9 characters gives the toast.
        if (mobile.length() == 10) {
            new LoginActivity.ForgotPasswordTask(activity).execute(mobile);
        } else {
            Toast.makeText(activity, "Please enter 10 digit mobile number", Toast.LENGTH_SHORT).show();
        }
    }
}
