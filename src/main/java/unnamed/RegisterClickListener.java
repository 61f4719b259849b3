/*
 * Click handler that opens the registration screen on top of the login screen, which stays below
 * it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.apps.fdfdfdf.LoginActivity;
import com.apps.fdfdfdf.RegisterActivity;

public class RegisterClickListener implements View.OnClickListener {
    final LoginActivity activity;

    public RegisterClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, RegisterActivity.class));
    }
}
