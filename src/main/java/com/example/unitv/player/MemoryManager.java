/*
 * Keeps one process-wide monitor that samples system RAM through ActivityManager, tracks whether
 * free memory has fallen under the low (20%) or critical (10%) fraction, and notifies weakly held
 * callbacks only when those states change. checkMemoryStatus is the one place that state is
 * updated. The GC helpers, state queries, getStats and logMemoryStatus all call it first, so each
 * of those calls both reads and advances the transition tracking. GC requests are throttled
 * through lastGcTime, which the aggressive pre-playback path also sets, and every GC run is added
 * to statistics that resetStats clears.
 */
package com.example.unitv.player;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.SystemClock;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Centralized memory manager.
 * Monitors memory usage and triggers optimizations when needed.
 */
public class MemoryManager {
    private static final String TAG = "MemoryManager";
    
    // Memory thresholds (as percentages)
    private static final float LOW_MEMORY_THRESHOLD = 0.2f;      // 20% free is low
    private static final float CRITICAL_MEMORY_THRESHOLD = 0.1f;  // 10% free is critical
    
    // GC intervals (in milliseconds)
    private static final long MIN_GC_INTERVAL_MS = 5000;         // Don't GC more than once per 5 seconds
    /**
     * 30 * 1024 * 1024 is 31,457,280 bytes, which fits in int before it is widened to long.
     */
    private static final long GC_TRIGGER_BYTES = 30 * 1024 * 1024; // Less than 30MB available triggers GC
    
    /**
     * Created lazily by getInstance and never cleared, so the first Context passed decides which
     * application context is held for the life of the process.
     */
    private static MemoryManager instance;
    private final Context context;
    private final ActivityManager activityManager;
    /**
     * Reused for every sample. After checkMemoryStatus it holds the latest system figures, which
     * requestOptimizedGc and aggressiveGcBeforePlayback read directly instead of resampling.
     */
    private final ActivityManager.MemoryInfo memInfo;
    
    // State tracking
    private long lastGcTime = 0;
    /**
     * Flags from the previous sample. checkMemoryStatus compares the old and new values, so
     * callbacks fire on transitions only, not on every sample while memory stays low.
     */
    private boolean isLowMemory = false;
    private boolean isCriticalMemory = false;
    /**
     * Held weakly so that a listener with no other references can be collected without
     * unregistering. Cleared references are skipped on notify and pruned on register and
     * unregister.
     */
    private final List<WeakReference<MemoryCallback>> callbacks = new ArrayList<>();
    
    // Statistics
    private long peakUsedMemory = 0;
    /**
     * Used bytes from the most recent sample. resetStats leaves it intact, unlike peakUsedMemory.
     */
    private long lastCheckedMemory = 0;
    private int lowMemoryCount = 0;
    private int criticalMemoryCount = 0;
    private long totalGcTime = 0;
    private int gcCount = 0;
    
    /**
     * Invoked synchronously on whichever thread triggered the sample. onMemoryRecovered fires only
     * on leaving the critical state; going from low back to normal sends nothing.
     */
    public interface MemoryCallback {
        void onLowMemory();
        void onCriticalMemory();
        void onMemoryRecovered();
    }
    
    private MemoryManager(Context context) {
        // Only the application context is kept, so passing an Activity does not keep that Activity
        // reachable through the singleton.
        this.context = context.getApplicationContext();
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        this.memInfo = new ActivityManager.MemoryInfo();
        Log.d(TAG, "MemoryManager initialized");
    }
    
    /**
     * Synchronized so that concurrent first calls create only one instance; the Context argument
     * of every later call is ignored.
     */
    public static synchronized MemoryManager getInstance(Context context) {
        if (instance == null) {
            instance = new MemoryManager(context);
        }
        return instance;
    }
    
    /**
     * Memory status snapshot
     */
    public static class MemoryStatus {
        public final long totalMemory;
        public final long availableMemory;
        public final long usedMemory;
        public final float freePercentage;
        
        MemoryStatus(long total, long available, long used, float freePct) {
            this.totalMemory = total;
            this.availableMemory = available;
            this.usedMemory = used;
            this.freePercentage = freePct;
        }
    }
    
    /**
     * Heap stats snapshot
     */
    public static class HeapStats {
        public final long usedBytes;
        public final long maxBytes;
        
        HeapStats(long used, long max) {
            this.usedBytes = used;
            this.maxBytes = max;
        }
        
        public float usedPercentage() {
            // Returns 0 instead of dividing when maxBytes is not positive. For example, 96MB used
            // of a 256MB maximum gives 0.375.
            return maxBytes > 0 ? (float) usedBytes / maxBytes : 0;
        }
    }
    
    /**
     * Native memory stats
     */
    public static class NativeMemoryStats {
        public final int totalPssKb;
        public final int privateDirtyKb;
        public final int sharedDirtyKb;
        
        NativeMemoryStats(int pss, int privateDirty, int sharedDirty) {
            this.totalPssKb = pss;
            this.privateDirtyKb = privateDirty;
            this.sharedDirtyKb = sharedDirty;
        }
        
        public long totalPssBytes() {
            // The 1024L factor widens the multiplication to long, so large kilobyte counts cannot
            // overflow int.
            return totalPssKb * 1024L;
        }
    }
    
    /**
     * Overall memory statistics
     */
    public static class MemoryStats {
        public final long peakUsedMemory;
        public final long currentUsedMemory;
        public final HeapStats heapStats;
        public final NativeMemoryStats nativeStats;
        public final int lowMemoryCount;
        public final int criticalMemoryCount;
        public final int gcCount;
        public final long totalGcTime;
        public final boolean isLowMemory;
        public final boolean isCriticalMemory;
        
        MemoryStats(long peak, long current, HeapStats heap, NativeMemoryStats nativeStatsArg,
                    int lowCount, int critCount, int gc, long gcTime, boolean low, boolean crit) {
            this.peakUsedMemory = peak;
            this.currentUsedMemory = current;
            this.heapStats = heap;
            this.nativeStats = nativeStatsArg;
            this.lowMemoryCount = lowCount;
            this.criticalMemoryCount = critCount;
            this.gcCount = gc;
            this.totalGcTime = gcTime;
            this.isLowMemory = low;
            this.isCriticalMemory = crit;
        }
    }
    
    /**
     * Get current memory status from system
     */
    public MemoryStatus checkMemoryStatus() {
        // Fills the shared memInfo in place, so any later read of memInfo sees this sample.
        activityManager.getMemoryInfo(memInfo);
        
        long totalMem = memInfo.totalMem;
        long availableMem = memInfo.availMem;
        long usedMem = totalMem - availableMem;
        // Example: totalMem 4096MB and availMem 600MB give about 0.146, which is below 0.2 (low)
        // but not below 0.1 (critical).
        float freePct = (float) availableMem / totalMem;
        
        // Update state
        boolean wasLowMemory = isLowMemory;
        boolean wasCriticalMemory = isCriticalMemory;
        
        isLowMemory = freePct < LOW_MEMORY_THRESHOLD;
        // Critical implies low, since any fraction under 0.1 is also under 0.2.
        isCriticalMemory = freePct < CRITICAL_MEMORY_THRESHOLD;
        
        // Update statistics
        if (usedMem > peakUsedMemory) {
            peakUsedMemory = usedMem;
        }
        lastCheckedMemory = usedMem;
        
        // Notify callbacks
        if (!wasLowMemory && isLowMemory) {
            // Counted only on entering the low state. A drop straight from normal to critical
            // counts both a low and a critical event and notifies both, low first.
            lowMemoryCount++;
            Log.w(TAG, "LOW MEMORY: " + (freePct * 100) + "% free, " +
                  (usedMem / (1024 * 1024)) + "MB used");
            notifyLowMemory();
        }
        
        // Entering critical calls onCriticalMemory, and leaving it calls onMemoryRecovered even
        // when memory is still low. A swing from 8% to 15% free therefore reports recovery while
        // isLowMemory stays true.
        if (!wasCriticalMemory && isCriticalMemory) {
            criticalMemoryCount++;
            Log.e(TAG, "CRITICAL MEMORY: " + (freePct * 100) + "% free, " +
                  (availableMem / (1024 * 1024)) + "MB available");
            notifyCriticalMemory();
        } else if (wasCriticalMemory && !isCriticalMemory) {
            notifyMemoryRecovered();
        }
        
        return new MemoryStatus(totalMem, availableMem, usedMem, freePct);
    }
    
    /**
     * Optimize memory - only run GC if enough time has passed AND memory is low
     */
    public boolean requestOptimizedGc() {
        // elapsedRealtime is monotonic and includes deep sleep, so wall-clock changes cannot
        // shorten or stretch the 5-second throttle.
        long now = SystemClock.elapsedRealtime();
        
        // Don't GC too frequently
        if (now - lastGcTime < MIN_GC_INTERVAL_MS) {
            // Example: lastGcTime 9000 and now 12000 give 3000ms, which is under 5000, so the
            // method returns with no sampling and no GC.
            return false;
        }
        
        // Check if we actually need GC
        checkMemoryStatus();
        
        // Only GC if memory is low or available memory is below the trigger
        if (!isLowMemory && memInfo.availMem >= GC_TRIGGER_BYTES) {
            // GC goes ahead when either condition holds: the low state (under 20% free) or less
            // than 30MB available. memInfo here was just refreshed by the preceding
            // checkMemoryStatus.
            return false;
        }
        
        Log.d(TAG, "Proactive GC triggered - available: " + (memInfo.availMem / (1024 * 1024)) + "MB");
        long startTime = SystemClock.elapsedRealtime();
        System.gc();
        System.runFinalization();
        long gcTime = SystemClock.elapsedRealtime() - startTime;
        // Stamped with the time captured before the GC, so the next throttle window counts from
        // the request rather than from when the collection finished.
        lastGcTime = now;
        totalGcTime += gcTime;
        gcCount++;
        Log.d(TAG, "GC completed in " + gcTime + "ms");
        
        // Re-check memory
        checkMemoryStatus();
        // This second sample can fire state-change callbacks if the collection moved free memory
        // across a threshold.
        return true;
    }
    
    /**
     * Force aggressive GC - call before starting playback
     */
    public void aggressiveGcBeforePlayback() {
        Log.d(TAG, "Running aggressive GC before playback");
        long startTime = SystemClock.elapsedRealtime();
        
        // Run GC multiple times to be aggressive
        System.gc();
        System.runFinalization();
        try {
            // The pause between the two collect-and-finalize rounds gives finalizers from the
            // first round time to release objects before the second round. On interrupt the flag
            // is restored and the second round still runs.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        System.gc();
        System.runFinalization();
        
        long gcTime = SystemClock.elapsedRealtime() - startTime;
        // Setting lastGcTime makes requestOptimizedGc refuse requests for the next 5 seconds.
        lastGcTime = SystemClock.elapsedRealtime();
        totalGcTime += gcTime;
        gcCount++;
        
        // memInfo is not resampled in this method, so the logged available figure is whatever the
        // last checkMemoryStatus recorded.
        Log.d(TAG, "Aggressive GC completed in " + gcTime + "ms, " +
              "available: " + (memInfo.availMem / (1024 * 1024)) + "MB");
    }
    
    /**
     * Check if memory is in low state
     */
    public boolean isLowMemoryState() {
        // Samples first, so calling this query can itself fire low, critical or recovery
        // callbacks.
        checkMemoryStatus();
        return isLowMemory;
    }
    
    /**
     * Check if memory is in critical state
     */
    public boolean isCriticalMemoryState() {
        checkMemoryStatus();
        return isCriticalMemory;
    }
    
    /**
     * Get current heap usage
     */
    public HeapStats getHeapStats() {
        Runtime rt = Runtime.getRuntime();
        // totalMemory minus freeMemory is the Java heap currently in use, and maxMemory is the
        // ceiling the heap may grow to.
        long used = rt.totalMemory() - rt.freeMemory();
        long max = rt.maxMemory();
        return new HeapStats(used, max);
    }
    
    /**
     * Get native memory usage
     */
    public NativeMemoryStats getNativeMemoryStats() {
        Debug.MemoryInfo dbgMemInfo = new Debug.MemoryInfo();
        // Debug.getMemoryInfo reports this process's memory in kilobytes, including native
        // allocations and not only the Java heap.
        Debug.getMemoryInfo(dbgMemInfo);
        return new NativeMemoryStats(
            dbgMemInfo.getTotalPss(),
            dbgMemInfo.getTotalPrivateDirty(),
            dbgMemInfo.getTotalSharedDirty()
        );
    }
    
    /**
     * Get statistics summary
     */
    public MemoryStats getStats() {
        // Because of this fresh sample, currentUsedMemory in the result reflects this call and
        // peakUsedMemory includes it.
        checkMemoryStatus();
        Runtime rt = Runtime.getRuntime();
        HeapStats heapStats = getHeapStats();
        NativeMemoryStats nativeStats = getNativeMemoryStats();
        return new MemoryStats(
            peakUsedMemory,
            lastCheckedMemory,
            heapStats,
            nativeStats,
            lowMemoryCount,
            criticalMemoryCount,
            gcCount,
            totalGcTime,
            isLowMemory,
            isCriticalMemory
        );
    }
    
    /**
     * Reset statistics
     */
    public void resetStats() {
        // lastCheckedMemory and the low and critical flags are kept, so transition tracking
        // carries on and a state already entered is not counted again.
        peakUsedMemory = 0;
        lowMemoryCount = 0;
        criticalMemoryCount = 0;
        totalGcTime = 0;
        gcCount = 0;
        Log.d(TAG, "Statistics reset");
    }
    
    /**
     * Register callback for memory events
     */
    public void registerCallback(MemoryCallback callback) {
        // Clean up any null references
        callbacks.removeIf(ref -> ref.get() == null);
        // Registering the same callback twice adds two entries, and each notification then calls
        // it twice; a single unregisterCallback removes both.
        callbacks.add(new WeakReference<>(callback));
    }
    
    /**
     * Unregister callback
     */
    public void unregisterCallback(MemoryCallback callback) {
        // Matches by identity rather than equals, and prunes cleared references in the same pass.
        callbacks.removeIf(ref -> ref.get() == callback || ref.get() == null);
    }
    
    /**
     * Notify all callbacks of low memory
     */
    private void notifyLowMemory() {
        // Callbacks run synchronously inside this loop. The loop walks a copy, so registering or
        // unregistering from within a callback takes effect from the next notification.
        for (WeakReference<MemoryCallback> ref : new ArrayList<>(callbacks)) {
            MemoryCallback cb = ref.get();
            if (cb != null) {
                cb.onLowMemory();
            }
        }
    }
    
    /**
     * Notify all callbacks of critical memory
     */
    private void notifyCriticalMemory() {
        for (WeakReference<MemoryCallback> ref : new ArrayList<>(callbacks)) {
            MemoryCallback cb = ref.get();
            if (cb != null) {
                cb.onCriticalMemory();
            }
        }
    }
    
    /**
     * Notify all callbacks of memory recovery
     */
    private void notifyMemoryRecovered() {
        for (WeakReference<MemoryCallback> ref : new ArrayList<>(callbacks)) {
            MemoryCallback cb = ref.get();
            if (cb != null) {
                cb.onMemoryRecovered();
            }
        }
    }
    
    /**
     * Log current memory status
     */
    public void logMemoryStatus() {
        // Samples first, so logging can also fire state-change callbacks and raise the recorded
        // peak.
        MemoryStatus status = checkMemoryStatus();
        HeapStats heap = getHeapStats();
        Log.d(TAG, "=== MEMORY STATUS ===");
        Log.d(TAG, "Total RAM: " + (status.totalMemory / (1024 * 1024)) + "MB");
        Log.d(TAG, "Available: " + (status.availableMemory / (1024 * 1024)) + "MB (" +
              (status.freePercentage * 100) + "%)");
        Log.d(TAG, "Used: " + (status.usedMemory / (1024 * 1024)) + "MB");
        Log.d(TAG, "Heap Used: " + (heap.usedBytes / (1024 * 1024)) + "MB / " +
              (heap.maxBytes / (1024 * 1024)) + "MB");
        Log.d(TAG, "GC Count: " + gcCount + ", Total GC Time: " + totalGcTime + "ms");
        Log.d(TAG, "Low Memory Events: " + lowMemoryCount);
        Log.d(TAG, "Critical Memory Events: " + criticalMemoryCount);
        Log.d(TAG, "=====================");
    }
}
