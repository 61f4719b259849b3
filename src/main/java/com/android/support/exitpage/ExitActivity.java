/*
 * Builds the exit page when created. loadRows reads the bundled JSON through readAsset, stores its
 * ad unit ids in shared preferences and fills the two row collections. Those collections are then
 * handed, with the "Exit" label, to the RecyclerView adapter. The rows must be loaded before the
 * adapter is made, since nothing here notifies the adapter later. The exit and rate buttons each
 * return their own result code to the starting activity and close the page, while the wallpaper
 * button opens another screen and leaves this one in place.
 */
package com.android.support.exitpage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.android.support.exitpage.activity.WallpaperListActivity;
import com.android.support.exitpage.view.LinearLayoutManagerWithSmoothScroller;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppListAdapter;
import unnamed.BaseActivity;

/**
 * The exit page: rows of promoted apps read from assets/exitpage.json, with buttons to leave the
 * app (result 29999), rate it (result 39999) or browse wallpapers. Back closes the page with no
 * result.
 */
public class ExitActivity extends BaseActivity {
    /**
     * The starting activity reads these codes as its activity result; onBackPressed sets none, so
     * that activity then sees RESULT_CANCELED.
     */
    public static final int RESULT_EXIT = 29999;
    public static final int RESULT_RATE = 39999;

    /**
     * Row titles by index; row i's apps sit in dataByKey under "key" + i, so the two collections
     * stay in step.
     */
    ArrayList<String> titles = new ArrayList<String>();
    HashMap<String, String> dataByKey = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_exit_activity);

        loadRows();

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_exit_apps);
        recyclerView.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(this));
        recyclerView.setAdapter(new AppListAdapter(this, titles, dataByKey, "Exit"));

        ((Button) findViewById(R.id.btn_exit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result is set before finish so that it is delivered when this activity
                // closes.
                setResult(RESULT_EXIT);
                finish();
            }
        });
        ((Button) findViewById(R.id.btn_rate)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_RATE);
                finish();
            }
        });
        ((Button) findViewById(R.id.btn_wallpapers)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ExitActivity.this, WallpaperListActivity.class));
            }
        });
    }

    /**
     * Fills titles and dataByKey from assets/exitpage.json: one title per row and the row's apps,
     * as a JSON array string, under "key" + row index. A missing or broken file leaves no rows.
     * Its ad unit ids are stored for the wallpaper screen's interstitial and rewarded ads.
     */
    void loadRows() {
        try {
            JSONObject data = new JSONObject(readAsset("exitpage.json"));
            // Written before "rows" is read, so the ad ids are kept even when the rows part later
            // fails; optString stores an empty string for a missing key.
            getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit()
                    .putString("IntAds", data.optString("int_ads"))
                    .putString("RewordAds", data.optString("reward_ads"))
                    .apply();
            JSONArray rows = data.getJSONArray("rows");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                titles.add(row.optString("title", ""));
                JSONArray apps = row.optJSONArray("apps");
                // E.g. the third row (i = 2) is stored under "key2", and a row without an "apps"
                // array gets the empty array "[]".
                dataByKey.put("key" + i, apps == null ? "[]" : apps.toString());
            }
        } catch (IOException | JSONException e) {
            Log.e("ExitActivity", "Cannot read exitpage.json", e);
            // Clearing also drops rows added before the failure, e.g. rows 0 and 1 when row 2 is
            // not an object, so no partial list is shown.
            titles.clear();
            dataByKey.clear();
        }
    }

    /**
     * Returns the asset's text, read as UTF-8, with each line ending in '\n'; the finally block
     * closes the stream even when a read throws.
     */
    String readAsset(String name) throws IOException {
        InputStream in = getAssets().open(name);
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            StringBuilder text = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line).append('\n');
            }
            return text.toString();
        } finally {
            in.close();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
