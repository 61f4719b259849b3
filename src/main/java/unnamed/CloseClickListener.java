package unnamed;

import android.view.View;

import com.apps.fdfdfdf.RegisterActivity;

public class CloseClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    public CloseClickListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onClick(View view) {
        // The login screen that opened this one is underneath.
        activity.finish();
    }
}
