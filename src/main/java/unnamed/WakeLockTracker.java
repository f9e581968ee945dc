/*
 * Keeps a singleton and a weak map from wake lock to tag, so collected locks drop out.
 */
package unnamed;

import android.os.PowerManager;

import java.util.WeakHashMap;

public final class WakeLockTracker {
    public static final WakeLockTracker INSTANCE = new WakeLockTracker();

    public static final WeakHashMap<PowerManager.WakeLock, String> wakeLockTags = new WeakHashMap<>();
}
