package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.support.exitpage.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Grid cells of apps for the exit page: icon and name. Tapping a cell logs the click and opens the
 * app's store page.
 */
public class AppGridItemAdapter extends BaseAdapter {
    Context context;
    ArrayList<AppInfo> apps;
    String tagPrefix;

    public AppGridItemAdapter(Context context, ArrayList<AppInfo> apps, String tagPrefix) {
        this.context = context;
        this.apps = apps;
        this.tagPrefix = tagPrefix;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.lib_exit_item_app_grid, parent, false);
        }
        final AppInfo appInfo = apps.get(position);
        ImageView iconView = (ImageView) view.findViewById(R.id.app_icon);
        ((TextView) view.findViewById(R.id.app_name)).setText(appInfo.getAppName());
        if (appInfo.getIconUrl().trim().length() > 0) {
            Picasso.with(context).load(appInfo.getIconUrl()).into(iconView);
        } else {
            // Picasso rejects an empty path; a recycled cell must not keep the previous icon.
            Picasso.with(context).cancelRequest(iconView);
            iconView.setImageDrawable(null);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(appInfo);
            }
        });
        return view;
    }

    void openStorePage(AppInfo appInfo) {
        String tag = tagPrefix + " Click " + appInfo.getAppName();
        AdsHelper.getInstance().logEvent(new ContentEvent().putContentName(tag).putContentType(tag).putContentId(tag));
        try {
            // The store app first; the web listing when nothing handles the market URI.
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + appInfo.getPackageName())));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + appInfo.getPackageName())));
        }
    }
}
