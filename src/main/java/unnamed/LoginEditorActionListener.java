/*
 * Editor action handler that starts a login attempt when the keyboard's Done action is pressed in
 * a text field.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.apps.fdfdfdf.LoginActivity;

public class LoginEditorActionListener implements TextView.OnEditorActionListener {
    final LoginActivity activity;

    public LoginEditorActionListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returning true consumes Done; any other action returns false, so its default handling
        // still applies.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.attemptLogin();
            return true;
        }
        return false;
    }
}
