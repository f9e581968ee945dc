package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;

import com.bumptech.glide.Glide;

/**
 * The system's memory state for the players: memoryInfo and memoryLow are read again by
 * refreshMemoryState; trimMemoryIfNeeded frees the image memory cache and runs a collection while
 * memory is low, at most once per MIN_CLEANUP_INTERVAL_MS (lastCleanupTime, elapsed realtime).
 */
public final class MemoryPressureMonitor {
    private static final long MIN_CLEANUP_INTERVAL_MS = 30_000L;
    private static MemoryPressureMonitor instance;

    private final Context context;
    private final ActivityManager activityManager;
    public final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
    public boolean memoryLow;
    public long lastCleanupTime;

    private MemoryPressureMonitor(Context context) {
        this.context = context.getApplicationContext();
        this.activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
        refreshMemoryState();
    }

    public static synchronized MemoryPressureMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new MemoryPressureMonitor(context);
        }
        return instance;
    }

    public void refreshMemoryState() {
        if (activityManager != null) {
            activityManager.getMemoryInfo(memoryInfo);
        }
        memoryLow = memoryInfo.lowMemory;
    }

    public void trimMemoryIfNeeded() {
        refreshMemoryState();
        long now = SystemClock.elapsedRealtime();
        if (!memoryLow || (lastCleanupTime != 0 && now - lastCleanupTime < MIN_CLEANUP_INTERVAL_MS)) {
            return;
        }
        lastCleanupTime = now;
        Glide.get(context).clearMemory();
        System.gc();
    }
}
