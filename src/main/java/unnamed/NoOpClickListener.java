package unnamed;

import android.view.View;

import com.apps.fdfdfdf.AdActivity;

public class NoOpClickListener implements View.OnClickListener {
    final AdActivity activity;

    public NoOpClickListener(AdActivity adActivity) {
        this.activity = adActivity;
    }

    /**
     * Clicks on the attached view have no effect.
     */
    @Override
    public void onClick(View view) {
    }
}
