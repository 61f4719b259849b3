package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.support.exitpage.MoreAppActivity;
import com.android.support.exitpage.R;
import com.android.support.exitpage.view.ExpandableHeightGridView;
import com.android.support.exitpage.view.ExpandableHeightListView;
import com.balysv.materialripple.MaterialRippleLayout;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for the exit page. View type equals position, so the first and last rows are spacers,
 * position 2 is a slider, position 4 is a list and every other row is a grid.
 */
public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<String> titles;
    /**
     * Position of the trailing spacer row, always titles.size() - 1. For example, 6 titles put the
     * spacer at index 5.
     */
    int extraItemIndex = 0;
    /**
     * Row data keyed "key" + position. Each value is a JSON array string of app entries.
     */
    HashMap<String, String> dataByKey = new HashMap();
    Typeface titleTypeface;
    Context context;
    /**
     * Prefixed to every click tag sent from these rows.
     */
    String tagPrefix = "";

    class TopSpaceViewHolder extends RecyclerView.ViewHolder {
        View view;

        public TopSpaceViewHolder(View view) {
            super(view);
            this.view = view;
        }
    }

    class SpaceViewHolder extends RecyclerView.ViewHolder {
        View view;

        public SpaceViewHolder(View view) {
            super(view);
            this.view = view;
        }
    }

    class SliderViewHolder extends RecyclerView.ViewHolder {
        View view;

        public SliderViewHolder(View view) {
            super(view);
            this.view = view;
        }
    }

    class GridViewHolder extends RecyclerView.ViewHolder {
        public ExpandableHeightGridView gridView;
        public TextView titleView;
        View itemView;

        public GridViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.titleView = (TextView) view.findViewById(R.id.title);
            this.gridView = (ExpandableHeightGridView) view.findViewById(R.id.gv);
        }
    }

    class ListViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        public ExpandableHeightListView listView;
        public TextView titleView;

        public ListViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.titleView = (TextView) view.findViewById(R.id.title);
            this.listView = (ExpandableHeightListView) view.findViewById(R.id.lv);
        }
    }


    public AppListAdapter(Context context, ArrayList<String> titles, HashMap<String, String> dataByKey, String tagPrefix) {
        this.dataByKey = dataByKey;
        this.titles = titles;
        this.context = context;
        titleTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/TitilliumWeb-Bold.ttf");
        // An empty title list gives -1, which matches no position.
        extraItemIndex = titles.size() - 1;
        this.tagPrefix = tagPrefix;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        // This is checked before the switch so the trailing spacer wins even at 0, 2 or 4. With
        // three titles, the last row at position 2 becomes a spacer, not a slider.
        if (i == extraItemIndex) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lib_exit_item_extra_space, viewGroup, false);
            return new SpaceViewHolder(view);
        }
        // Since view type equals position, these cases stand for fixed positions.
        switch (i) {
            default:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lib_exit_layout_comon_grid, viewGroup, false);
                return new GridViewHolder(view);
            case 0:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lib_exit_top_space_layout, viewGroup, false);
                return new TopSpaceViewHolder(view);
            case 2:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lib_exit_layout_game_slider, viewGroup, false);
                return new SliderViewHolder(view);
            case 4:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lib_exit_layout_comon_list, viewGroup, false);
                return new ListViewHolder(view);
        }
    }

    // Each position has its own view type.
    @Override
    public int getItemViewType(int i) {
        return i;
    }

    /**
     * Adds one slide per app, tagged with its index as text. Tapping slide n logs a click for app
     * n and opens its store page.
     */
    public void bindSlider(final Context context, View view, final ArrayList<AppInfo> appInfos) {
        SliderLayout slider = (SliderLayout) view.findViewById(R.id.slider);
        slider.setCustomIndicator((PagerIndicator) view.findViewById(R.id.custom_indicator));
        // A recycled row still holds the slides of its last bind.
        slider.removeAllSliders();
        for (int i = 0; i < appInfos.size(); i++) {
            // A final copy of the loop index, so each click handler keeps its own value.
            final int index = i;
            AppSliderView sliderView = new AppSliderView(context, appInfos.get(i));
            sliderView.image(appInfos.get(i).getBannerUrl()).description(index+"").setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {

                @Override
                public void onSliderClick(BaseSliderView baseSliderView) {
                    AdsHelper.getInstance().logEvent(new ContentEvent().putContentName(tagPrefix + " Click " + appInfos.get(index).getAppName()).putContentType(tagPrefix + " Click " + appInfos.get(index).getAppName()).putContentId(tagPrefix + " Click " + appInfos.get(index).getAppName()));
                    try {
                        // Tries the store app first. If nothing handles the market URI, it opens
                        // the web listing for the same package.
                        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + appInfos.get(index).getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + appInfos.get(index).getPackageName())));
                    }
                }
            });
            slider.addSlider(sliderView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        // Spacer rows carry no data and bind nothing.
        if (!(i == extraItemIndex || i == 0)) {
            JSONArray dataArray;
            final RecyclerView.ViewHolder boundHolder = holder;
            ArrayList<AppInfo> arrayList = new ArrayList<AppInfo>();
            try {
                // Each row reads its own JSON by position, so position 3 reads "key3". A missing
                // or broken row binds with no apps.
                String rowJson = dataByKey.get("key" + i);
                dataArray = new JSONArray(rowJson != null ? rowJson : "[]");
            } catch (JSONException e) {
                e.printStackTrace();
                dataArray = new JSONArray();
            }
            // The four extra values are drawn at random on every bind. Each ExitPageState array
            // must be non-empty, since nextInt(0) throws.
            Random random = new Random();
            for (int index = 0; index < dataArray.length(); index++) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(dataArray.get(index).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    jsonObject = null;
                }
                // An entry missing any of the six string fields is skipped; the rest of the row
                // still binds.
                try {
                    arrayList.add(new AppInfo(jsonObject.getString("app_name"), jsonObject.getString("icon_url"), jsonObject.getString("banner_url"), jsonObject.getString("pkg_name"), jsonObject.getString("app_desc"), jsonObject.getString("app_tag"), ExitPageState.ratingValues[random.nextInt(ExitPageState.ratingValues.length)], ExitPageState.downloadValues[random.nextInt(ExitPageState.downloadValues.length)], ExitPageState.sizeValues[random.nextInt(ExitPageState.sizeValues.length)], ExitPageState.priceValues[random.nextInt(ExitPageState.priceValues.length)]));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            switch (boundHolder.getItemViewType()) {
                case 2:
                    bindSlider(context, ((SliderViewHolder) boundHolder).view, arrayList);
                    return;
                case 4:
                    ListViewHolder listViewHolder = (ListViewHolder) boundHolder;
                    ((MaterialRippleLayout) listViewHolder.itemView.findViewById(R.id.header_view)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The title and raw JSON reach the next screen only through these
                            // static fields, not through intent extras.
                            ExitPageState.moreAppsTitle = "" + titles.get(i);
                            ExitPageState.moreAppsJson = dataByKey.get("key" + boundHolder.getItemViewType());
                            context.startActivity(new Intent(context, MoreAppActivity.class));
                        }
                    });
                    listViewHolder.titleView.setText("" + titles.get(i));
                    listViewHolder.titleView.setTypeface(titleTypeface);
                    // Asks the parents not to intercept the gesture so the nested list gets the
                    // touches. Returning false leaves normal handling to the list.
                    listViewHolder.listView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            view.getParent().requestDisallowInterceptTouchEvent(true);
                            return false;
                        }
                    });
                    listViewHolder.listView.setExpanded(true);
                    listViewHolder.listView.setAdapter(new AppListItemAdapter(context, arrayList, tagPrefix));
                    return;
                default:
                    // Every position other than 0, 2, 4 and the last was created as a grid, so
                    // this cast holds.
                    GridViewHolder gridViewHolder = (GridViewHolder) holder;
                    ((MaterialRippleLayout) gridViewHolder.itemView.findViewById(R.id.header_view)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ExitPageState.moreAppsTitle = "" + titles.get(i);
                            ExitPageState.moreAppsJson = dataByKey.get("key" + boundHolder.getItemViewType());
                            context.startActivity(new Intent(context, MoreAppActivity.class));
                        }
                    });
                    gridViewHolder.titleView.setText("" + titles.get(i));
                    gridViewHolder.titleView.setTypeface(titleTypeface);
                    gridViewHolder.gridView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            view.getParent().requestDisallowInterceptTouchEvent(true);
                            return false;
                        }
                    });
                    gridViewHolder.gridView.setExpanded(true);
                    gridViewHolder.gridView.setAdapter(new AppGridItemAdapter(context, arrayList, tagPrefix));
                    return;
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row per title, spacers included.
        return titles.size();
    }
}
