/*
 * Dialog button handler that closes the dialog it is attached to, whatever button index it is
 * given.
 */
package unnamed;

import android.content.DialogInterface;

import com.apps.fdfdfdf.LoginActivity;

public class DialogCancelListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    public DialogCancelListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
