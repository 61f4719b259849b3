/*
 * Handles the password-change dialog's button. It reads the two password fields and, when they
 * match and are not empty, starts LoginActivity.ChangePasswordTask with the stored user id and the
 * new password; otherwise it shows a mismatch toast and starts nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.apps.fdfdfdf.LoginActivity;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;
    final EditText newPasswordInput;
    final EditText confirmPasswordInput;
    final String userId;

    public ConfirmDialogListener(LoginActivity loginActivity, EditText newPasswordInput, EditText confirmPasswordInput, String userId) {
        this.activity = loginActivity;
        this.newPasswordInput = newPasswordInput;
        this.confirmPasswordInput = confirmPasswordInput;
        this.userId = userId;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String newPassword = newPasswordInput.getText().toString();
        // The empty check comes first so that two blank fields do not count as a match; e.g. "abc"
        // against "abd" gives the toast.
        if (!newPassword.isEmpty() && newPassword.equals(confirmPasswordInput.getText().toString())) {
            new LoginActivity.ChangePasswordTask(activity).execute(userId, newPassword);
        } else {
            Toast.makeText(activity, "Password and Confirm password not matched", Toast.LENGTH_SHORT).show();
        }
    }
}
