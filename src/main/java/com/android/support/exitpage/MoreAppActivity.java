package com.android.support.exitpage;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppInfo;
import unnamed.AppListItemAdapter;
import unnamed.BaseActivity;
import unnamed.ExitPageState;

/**
 * All apps of one exit page row: the row's title and its apps, handed over through
 * ExitPageState.moreAppsTitle and ExitPageState.moreAppsJson.
 */
public class MoreAppActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_exit_more_app_activity);

        ((TextView) findViewById(R.id.more_apps_title)).setText(ExitPageState.moreAppsTitle == null ? "" : ExitPageState.moreAppsTitle);
        ListView listView = (ListView) findViewById(R.id.more_apps_list);
        listView.setAdapter(new AppListItemAdapter(this, parseApps(ExitPageState.moreAppsJson), "MoreApps"));
    }

    /**
     * Reads the app entries of a JSON array string. Entries missing one of the six fields are
     * skipped; the four extra values are drawn from ExitPageState like on the exit page.
     */
    ArrayList<AppInfo> parseApps(String json) {
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        if (json == null) {
            return apps;
        }
        JSONArray array;
        try {
            array = new JSONArray(json);
        } catch (JSONException e) {
            Log.e("MoreAppActivity", "Broken app list", e);
            return apps;
        }
        Random random = new Random();
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject app = array.getJSONObject(i);
                apps.add(new AppInfo(app.getString("app_name"), app.getString("icon_url"), app.getString("banner_url"),
                        app.getString("pkg_name"), app.getString("app_desc"), app.getString("app_tag"),
                        ExitPageState.ratingValues[random.nextInt(ExitPageState.ratingValues.length)],
                        ExitPageState.downloadValues[random.nextInt(ExitPageState.downloadValues.length)],
                        ExitPageState.sizeValues[random.nextInt(ExitPageState.sizeValues.length)],
                        ExitPageState.priceValues[random.nextInt(ExitPageState.priceValues.length)]));
            } catch (JSONException e) {
                Log.w("MoreAppActivity", "Skipping app entry " + i, e);
            }
        }
        return apps;
    }
}
