package unnamed;

import android.content.Context;
import android.view.View;

import com.android.support.exitpage.R;

import java.util.ArrayList;

/**
 * Grid cells of apps for the exit page: icon and name. Tapping a cell logs the click and opens the
 * app's store page.
 */
public class AppGridItemAdapter extends AppListItemAdapter {

    public AppGridItemAdapter(Context context, ArrayList<AppInfo> apps, String tagPrefix) {
        super(context, apps, tagPrefix);
    }

    @Override
    int layout() {
        return R.layout.lib_exit_item_app_grid;
    }

    @Override
    void bindDetails(View view, AppInfo appInfo) {
        // A cell shows only the icon and the name.
    }
}
