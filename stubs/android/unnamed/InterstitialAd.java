// Stand-in for the ad service's full-screen (interstitial) ad: loadAd loads asynchronously, on the
// main looper, when the ad unit id is non-empty; show() displays a placeholder dialog, and its
// dismissal is reported to the listener set at that time as onAdClosed().
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private static final String TAG = "Ads";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        final String unitId = adUnitId;
        Log.d(TAG, "Interstitial load requested for ad unit '" + unitId + "', " + request);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Loading here only checks for a non-empty unit id. The real ad library fetches an
                // ad over the network and reports failures to the listener, which this stub never
                // does.
                loaded = unitId != null && unitId.length() > 0;
                if (!loaded) {
                    Log.w(TAG, "Interstitial not loaded: no ad unit id");
                } else if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            Log.w(TAG, "Interstitial not shown: not loaded");
            return;
        }
        loaded = false;
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage("Ad")
                .setPositiveButton("Close", null)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
        dialog.show();
    }
}
