// Stand-in for the analytics service's entry point: registers kits (and the kits of kit groups),
// runs each once and logs it. A kit whose identifier is already registered is skipped, so the
// first registered instance stays in use.
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AdsManager {
    private static final String TAG = "Analytics";
    private static final Map<String, Kit> kits = new LinkedHashMap<String, Kit>();

    public static synchronized void init(Context context, Kit... toRegister) {
        Log.i(TAG, "Initializing analytics for " + context.getPackageName());
        for (Kit kit : toRegister) {
            register(kit);
        }
    }

    private static void register(Kit kit) {
        String identifier = kit.getIdentifier();
        if (kits.containsKey(identifier)) {
            Log.i(TAG, "Kit already registered: " + identifier);
            return;
        }
        kits.put(identifier, kit);
        kit.runInBackground();
        Log.i(TAG, "Initialized kit " + identifier + " [Version: " + kit.getVersion() + "]");
        if (kit instanceof KitGroup) {
            for (Kit child : ((KitGroup) kit).getKits()) {
                register(child);
            }
        }
    }

    /** The first registered kit of the given class, or null. */
    static synchronized <T extends Kit> T getKit(Class<T> type) {
        for (Kit kit : kits.values()) {
            if (type.isInstance(kit)) {
                return type.cast(kit);
            }
        }
        return null;
    }
}
