/*
 * Click handler that starts a login attempt on the login screen.
 */
package unnamed;

import android.view.View;

import com.apps.fdfdfdf.LoginActivity;

public class SubmitClickListener implements View.OnClickListener {
    final LoginActivity activity;

    public SubmitClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        activity.attemptLogin();
    }
}
