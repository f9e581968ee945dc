/*
 * Builds one Media3 DefaultLoadControl at construction and hands it out through getLoadControl, so
 * an instance's buffering policy never changes. Heavy-stream mode doubles the minimum and maximum
 * buffer durations, while the start and rebuffer thresholds and the 64MB byte target stay fixed.
 * The device memory check runs during construction, and its result is stored and logged.
 */
package com.example.unitv.player;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import androidx.media3.exoplayer.DefaultLoadControl;

public class OptimizedLoadControl {
    
    private static final String TAG = "OptimizedLoadControl";
    
    // Buffer settings
    private static final int MIN_BUFFER_MS = 30000;  // 30 seconds minimum
    private static final int MAX_BUFFER_MS = 120000;  // 2 minutes maximum
    /**
     * Playback starts once 5 seconds are buffered but resumes after a stall only once 15 seconds
     * are buffered, so recovery waits longer in exchange for fewer repeated stalls.
     */
    private static final int BUFFER_FOR_PLAYBACK_MS = 5000;  // 5 seconds to start playback
    private static final int BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS = 15000;  // 15 seconds after rebuffer
    
    // Memory target for better buffer management
    private static final int TARGET_BUFFER_BYTES = 64 * 1024 * 1024;  // 64MB target buffer
    
    private final Context context;
    private final DefaultLoadControl loadControl;
    private final boolean isLowMemoryDevice;
    private final boolean isHeavyStreamMode;
    
    public OptimizedLoadControl(Context context) {
        this(context, false);
    }
    
    public OptimizedLoadControl(Context context, boolean isHeavyStream) {
        this.context = context.getApplicationContext();
        // Runs after context is assigned, because the check reads it; placed above that assignment
        // it would find context null.
        this.isLowMemoryDevice = isLowMemoryDevice();
        this.isHeavyStreamMode = isHeavyStream;
        
        // Heavy streams get twice the buffer durations
        int minBufferMs = isHeavyStream ? 60000 : MIN_BUFFER_MS;  // 60 seconds for heavy streams
        int maxBufferMs = isHeavyStream ? 240000 : MAX_BUFFER_MS; // 4 minutes for heavy streams
        
        // DefaultLoadControl requires the minimum buffer to be at least both playback thresholds,
        // which 30000 and 60000 meet against 5000 and 15000. The byte target also caps buffering,
        // so at 8 Mbit/s, 64MB holds about 67 seconds and stops well short of the 240-second
        // maximum.
        this.loadControl = new DefaultLoadControl.Builder()
                .setBufferDurationsMs(
                    minBufferMs,
                    maxBufferMs,
                    BUFFER_FOR_PLAYBACK_MS,
                    BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS
                )
                .setTargetBufferBytes(TARGET_BUFFER_BYTES)
                .build();
        
        Log.d(TAG, "OptimizedLoadControl initialized");
        Log.d(TAG, "Low memory device: " + isLowMemoryDevice);
        Log.d(TAG, "Heavy stream mode: " + isHeavyStream);
        Log.d(TAG, "Buffer settings - Min: " + minBufferMs + "ms, Max: " + maxBufferMs + "ms");
    }
    
    public DefaultLoadControl getLoadControl() {
        return loadControl;
    }
    
    private boolean isLowMemoryDevice() {
        ActivityManager activityManager = 
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            int memoryClass = activityManager.getMemoryClass();
            // getMemoryClass is the per-app heap limit in MB, so a 128MB heap counts as low even
            // on a device with plenty of RAM. The total-RAM check below runs only when this check
            // does not already return true.
            if (memoryClass <= 128) {
                Log.d(TAG, "Low memory device detected: " + memoryClass + "MB heap");
                return true;
            }
        }
        
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            am.getMemoryInfo(memInfo);
            long totalMem = memInfo.totalMem;
            // The long factor keeps the product from overflowing int. With 512MB as the cutoff, a
            // device with 480MB total RAM returns true.
            if (totalMem < 512 * 1024 * 1024L) {
                Log.d(TAG, "Low memory device: " + (totalMem / (1024 * 1024)) + "MB total");
                return true;
            }
        }
        
        return false;
    }
    
    public boolean isHeavyStreamMode() {
        return isHeavyStreamMode;
    }
}
