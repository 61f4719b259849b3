// Stand-in for the ad service's banner view: a plain view sized from its AdSize that shows an
// "Ad" placeholder once loadAd has loaded (asynchronously, on the main looper) an ad for a
// non-empty ad unit id. Taps on a loaded ad are reported as clicks.
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private static final String TAG = "Ads";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public AdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setClickable(true);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        float density = getResources().getDisplayMetrics().density;
        setWidth(Math.round(adSize.widthDp * density));
        setHeight(Math.round(adSize.heightDp * density));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        final String unitId = adUnitId;
        Log.d(TAG, "Banner load requested for ad unit '" + unitId + "', " + request);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                finishLoad(unitId);
            }
        });
    }

    private void finishLoad(String unitId) {
        if (unitId == null || unitId.length() == 0) {
            Log.w(TAG, "Banner not loaded: no ad unit id");
            return;
        }
        loaded = true;
        setText("Ad");
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (loaded && adListener != null) {
            adListener.onAdClicked();
            handled = true;
        }
        return handled;
    }
}
