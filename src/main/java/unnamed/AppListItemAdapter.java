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
 * Rows of apps for the exit page list and the "more apps" screen: icon, name, description and the
 * extra values. Tapping a row logs the click and opens the app's store page.
 */
public class AppListItemAdapter extends BaseAdapter {
    Context context;
    ArrayList<AppInfo> apps;
    String tagPrefix;

    public AppListItemAdapter(Context context, ArrayList<AppInfo> apps, String tagPrefix) {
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
            view = LayoutInflater.from(context).inflate(layout(), parent, false);
        }
        final AppInfo appInfo = apps.get(position);
        ImageView iconView = (ImageView) view.findViewById(R.id.app_icon);
        ((TextView) view.findViewById(R.id.app_name)).setText(appInfo.getAppName());
        bindDetails(view, appInfo);
        if (appInfo.getIconUrl().trim().length() > 0) {
            Picasso.with(context).load(appInfo.getIconUrl()).into(iconView);
        } else {
            // Picasso rejects an empty path; a recycled view must not keep the previous icon.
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

    int layout() {
        return R.layout.lib_exit_item_app_list;
    }

    /** The list row's description, tag and extra values. */
    void bindDetails(View view, AppInfo appInfo) {
        ((TextView) view.findViewById(R.id.app_desc)).setText(appInfo.getDescription());
        ((TextView) view.findViewById(R.id.app_tag)).setText(appInfo.getTag());
        ((TextView) view.findViewById(R.id.app_extra)).setText("\u2605 " + appInfo.getRating() + "  \u00b7  " + appInfo.getDownloads()
                + "  \u00b7  " + appInfo.getSize() + "  \u00b7  " + appInfo.getPrice());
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
