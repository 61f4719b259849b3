/*
 * Click handler that asks the login screen to show its forgot-password dialog.
 */
package unnamed;

import android.view.View;

import com.apps.fdfdfdf.LoginActivity;

public class ForgotPassClickListener implements View.OnClickListener {
    final LoginActivity activity;

    public ForgotPassClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        activity.showForgotPasswordDialog();
    }
}
