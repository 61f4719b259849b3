package unnamed;

import android.content.DialogInterface;

import com.apps.fdfdfdf.AdActivity;

public class ExitDialogListener implements DialogInterface.OnClickListener {
    final AdActivity activity;

    public ExitDialogListener(AdActivity adActivity) {
        this.activity = adActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The shared enabled flag is set before the activity finishes.
        Constants.enabled = true;
        this.activity.finish();
    }
}
