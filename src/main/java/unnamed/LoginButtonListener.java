package unnamed;

import android.content.Intent;
import android.view.View;

import com.apps.fdfdfdf.FirstActivity;
import com.apps.fdfdfdf.LoginActivity;

public class LoginButtonListener implements View.OnClickListener {
    final FirstActivity activity;

    public LoginButtonListener(FirstActivity firstActivity) {
        this.activity = firstActivity;
    }

    @Override
    public void onClick(View view) {
        // Finishing here means Back from the login screen does not return to this one.
        this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
        this.activity.finish();
    }
}
