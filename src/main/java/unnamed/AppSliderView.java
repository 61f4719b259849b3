package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.support.exitpage.R;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

/**
 * One slide of the exit page slider: the app's banner with its name and description below.
 */
public class AppSliderView extends BaseSliderView {
    private AppInfo appInfo;

    public AppSliderView(Context context, AppInfo appInfo) {
        super(context);
        this.appInfo = appInfo;
    }

    @Override
    public View getView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.lib_exit_item_app_slide, null);
        ImageView bannerView = (ImageView) view.findViewById(R.id.slide_banner);
        ((TextView) view.findViewById(R.id.slide_app_name)).setText(appInfo.getAppName());
        ((TextView) view.findViewById(R.id.slide_app_desc)).setText(appInfo.getDescription());
        String url = getUrl();
        if (url != null && url.trim().length() == 0) {
            // Picasso rejects an empty path: show the slide without a banner instead.
            image((String) null);
            view.findViewById(R.id.loading_bar).setVisibility(View.INVISIBLE);
        }
        // Sets the click listener on the slide and loads the image given through image(...).
        bindEventAndShow(view, bannerView);
        return view;
    }
}
