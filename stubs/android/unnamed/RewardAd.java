// Stand-in for the ad service's rewarded ad: loads asynchronously, on the main looper, when the ad
// unit id is non-empty; show() displays a placeholder dialog whose "Close" button grants the reward.
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class RewardAd {
    private static final String TAG = "Ads";

    public interface OnRewardedListener {
        void onRewarded();
    }

    private final Activity activity;
    private final String adUnitId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private AlertDialog dialog;

    public RewardAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        load();
    }

    public void load() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loaded = adUnitId != null && adUnitId.length() > 0;
                if (!loaded) {
                    Log.w(TAG, "Rewarded ad not loaded: no ad unit id");
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(final OnRewardedListener listener) {
        if (!loaded) {
            Log.w(TAG, "Rewarded ad not shown: not loaded");
            return;
        }
        loaded = false;
        dialog = new AlertDialog.Builder(activity)
                .setMessage("Ad")
                .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The button handler dismisses the dialog after this returns.
                        listener.onRewarded();
                    }
                })
                .create();
        dialog.show();
    }

    /** Shows the placeholder again if pause() hid it. */
    public void resume() {
        if (dialog != null && dialog.isShowing()) {
            dialog.show();
        }
    }

    /** Hides a showing placeholder while the host is paused. */
    public void pause() {
        if (dialog != null && dialog.isShowing()) {
            dialog.hide();
        }
    }

    /** Drops a pending load and dismisses a showing placeholder without granting the reward. */
    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        loaded = false;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
