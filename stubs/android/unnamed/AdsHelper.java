// Stand-in for the analytics service's event-logging kit: logs events with android.util.Log
// (tag "Analytics") instead of sending them.
package unnamed;

import android.util.Log;

public class AdsHelper extends Kit {
    private static final String TAG = "Analytics";
    private static AdsHelper unregistered;

    /** The first AdsHelper registered with AdsManager.init, or one created on first use if none was. */
    public static synchronized AdsHelper getInstance() {
        AdsHelper registered = AdsManager.getKit(AdsHelper.class);
        if (registered != null) {
            return registered;
        }
        if (unregistered == null) {
            unregistered = new AdsHelper();
        }
        return unregistered;
    }

    public void logEvent(AnalyticsEvent event) {
        Log.i(TAG, "Logged event {" + event + "}");
    }

    @Override
    protected Object runInBackground() {
        return null;
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public String getIdentifier() {
        return "unnamed:ads-helper";
    }
}
