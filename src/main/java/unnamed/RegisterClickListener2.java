/*
 * Handles the register button on RegisterActivity. It runs only after the activity's own
 * validation passes, then checks connectivity. It then requires the mobile text to be exactly 10
 * characters before starting a RegisterTask with the username, mobile, code and password fields. A
 * connection or length failure shows a short toast instead; a validation failure shows nothing
 * here.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.apps.fdfdfdf.RegisterActivity;

public class RegisterClickListener2 implements View.OnClickListener {
    final RegisterActivity activity;

    public RegisterClickListener2(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.validateInput()) {
            if (!activity.connectionChecker.isConnected()) {
                Toast.makeText(activity, "Internet not connected", Toast.LENGTH_SHORT).show();
            } else if (activity.mobileInput.getText().toString().length() == 10) {
                new RegisterActivity.RegisterTask(activity,
                        activity.usernameInput.getText().toString(),
                        activity.mobileInput.getText().toString(),
                        activity.codeInput.getText().toString(),
                        activity.passwordInput.getText().toString()
                ).execute(new Void[0]);
            } else {
                Toast.makeText(activity, "Please enter 10 digit mobile number", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
