package com.example.unitv.player;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

/**
 * Adaptive track selector optimized for IPTV/HLS streams
 * 
 * Features:
 * - Applies resolution caps based on device capability detection
 * - Supports manual quality selection override
 */
public class AdaptiveTrackSelector extends DefaultTrackSelector {
    private static final String TAG = "AdaptiveTrackSelector";
    
    // Device tier definitions
    public enum DeviceTier {
        LOW,    // under 2GB RAM or small heap - cap at 480p
        MID,    // 2GB+ RAM and 192MB+ heap - cap at 720p
        HIGH    // 3GB+ RAM and 256MB+ heap - cap at 1080p
    }

    private final Context context;
    private final DeviceTier deviceTier;
    /**
     * Starts at Long.MAX_VALUE, so until the first estimate arrives, manual mode's effective
     * bitrate is just the manual cap.
     */
    private long estimatedBandwidth = Long.MAX_VALUE;
    private boolean manualQualityEnabled = false;
    private int manualMaxWidth = Integer.MAX_VALUE;
    private long manualMaxBitrate = Long.MAX_VALUE;
    
    // Quality caps for different device tiers (in pixels)
    private static final int LOW_TIER_MAX_WIDTH = 854;   // 480p width
    private static final int MID_TIER_MAX_WIDTH = 1280;  // 720p width  
    private static final int HIGH_TIER_MAX_WIDTH = 1920; // 1080p width
    
    // Bitrate caps for different device tiers (in bps)
    private static final long LOW_TIER_MAX_BITRATE = 1500_000L;    // 1.5 Mbps
    private static final long MID_TIER_MAX_BITRATE = 3_000_000L;   // 3 Mbps
    private static final long HIGH_TIER_MAX_BITRATE = 5_000_000L;  // 5 Mbps

    /**
     * Create AdaptiveTrackSelector with automatic device tier detection
     */
    public AdaptiveTrackSelector(Context context) {
        super(context);
        // Holding the application context keeps an Activity from being retained by this selector.
        this.context = context.getApplicationContext();
        // Must be set before applyQualityLimits(), which reads deviceTier.
        this.deviceTier = detectDeviceTier();
        applyQualityLimits();
        Log.d(TAG, "AdaptiveTrackSelector initialized");
        Log.d(TAG, "Device tier: " + deviceTier);
    }

    /**
     * Create AdaptiveTrackSelector with explicit device tier
     */
    private AdaptiveTrackSelector(Context context, DeviceTier forceTier) {
        super(context);
        this.context = context.getApplicationContext();
        this.deviceTier = forceTier;
        applyQualityLimits();
    }

    /**
     * Factory method for known low-end devices
     */
    public static AdaptiveTrackSelector createForLowEndDevice(Context context) {
        return new AdaptiveTrackSelector(context, DeviceTier.LOW);
    }

    /**
     * Apply resolution and bitrate limits based on device tier
     */
    private void applyQualityLimits() {
        try {
            Parameters.Builder params = getParameters().buildUpon();
            
            // Set max video resolution based on device tier
            int maxWidth = getMaxWidthForTier(deviceTier);
            // Height is capped at 1080 for every tier, so width is the limit that varies. For
            // example, LOW allows 854 wide at any height up to 1080.
            int maxHeight = 1080;
            
            params.setMaxVideoSize(maxWidth, maxHeight);
            
            // Set max bitrate based on device tier
            long maxBitrate = getMaxBitrateForTier(deviceTier);
            // The cast is exact for every tier cap, since the largest, 5,000,000, fits in an int.
            params.setMaxVideoBitrate((int)maxBitrate);
            
            setParameters(params.build());
            Log.d(TAG, "Quality limits applied - Max width: " + maxWidth + 
                       ", Max bitrate: " + (maxBitrate / 1_000_000) + " Mbps, Tier: " + deviceTier);
        } catch (Exception e) {
            Log.e(TAG, "Error applying quality limits", e);
        }
    }

    /**
     * Detect device capability tier based on total RAM and heap size
     */
    private DeviceTier detectDeviceTier() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        
        if (am != null) {
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memInfo);
            
            // Bytes to MB, for example 4,294,967,296 bytes gives 4096.
            long totalMemoryMb = memInfo.totalMem / (1024 * 1024);
            int heapSizeMb = am.getMemoryClass();
            
            Log.d(TAG, "Total RAM: " + totalMemoryMb + "MB, Heap: " + heapSizeMb + "MB");
            
            // Classify based on available memory
            if (totalMemoryMb >= 3072 && heapSizeMb >= 256) {
                Log.d(TAG, "Device classified as HIGH tier");
                return DeviceTier.HIGH;
            } else if (totalMemoryMb >= 2048 && heapSizeMb >= 192) {
                Log.d(TAG, "Device classified as MID tier");
                return DeviceTier.MID;
            } else {
                Log.d(TAG, "Device classified as LOW tier (conservative)");
                return DeviceTier.LOW;
            }
        }
        
        // Without an ActivityManager the tier falls back to LOW.
        return DeviceTier.LOW; // Safe default
    }

    /**
     * Get maximum video bitrate for device tier
     */
    private long getMaxBitrateForTier(DeviceTier tier) {
        switch (tier) {
            case HIGH: return HIGH_TIER_MAX_BITRATE;
            case MID: return MID_TIER_MAX_BITRATE;
            case LOW:
            default: return LOW_TIER_MAX_BITRATE;
        }
    }

    /**
     * Get maximum video width for device tier
     */
    private int getMaxWidthForTier(DeviceTier tier) {
        switch (tier) {
            case HIGH: return HIGH_TIER_MAX_WIDTH;
            case MID: return MID_TIER_MAX_WIDTH;
            case LOW:
            default: return LOW_TIER_MAX_WIDTH;
        }
    }

    /**
     * Update bandwidth estimate (ignored while manual quality is enabled)
     */
    public void updateBandwidthEstimate(long bandwidthBps) {
        // Estimates that arrive in manual mode are dropped, so estimatedBandwidth keeps its last
        // automatic value.
        if (manualQualityEnabled) {
            // When manual quality is enabled, respect user's selection
            return;
        }
        
        // Example: 10,000,000 bps is stored as 8,000,000.
        this.estimatedBandwidth = (long)(bandwidthBps * 0.8f); // 80% efficiency
        Log.v(TAG, "Bandwidth estimate: " + (bandwidthBps / 1_000_000) + " Mbps -> effective: " + 
               (estimatedBandwidth / 1_000_000) + " Mbps");
    }

    /**
     * Set manual quality selection
     * Allows user to override automatic adaptation
     */
    public void setManualQuality(int maxWidth, long maxBitrateBps) {
        this.manualQualityEnabled = true;
        this.manualMaxWidth = maxWidth;
        this.manualMaxBitrate = maxBitrateBps;
        
        // Apply manual limits
        try {
            Parameters.Builder params = getParameters().buildUpon();
            // Manual mode keeps the same 1080 height cap as the tier limits.
            params.setMaxVideoSize(maxWidth, 1080);
            // maxBitrateBps is expected to fit in an int, because the cast discards higher bits.
            params.setMaxVideoBitrate((int)maxBitrateBps);
            setParameters(params.build());
        } catch (Exception e) {
            Log.e(TAG, "Error setting manual quality", e);
        }
        
        Log.d(TAG, "Manual quality enabled: " + maxWidth + "p @ " + (maxBitrateBps / 1_000_000) + " Mbps");
    }

    /**
     * Disable manual quality and return to automatic
     */
    public void disableManualQuality() {
        // The stored manual width and bitrate stay as they were. Only the tier limits are
        // reapplied.
        this.manualQualityEnabled = false;
        applyQualityLimits(); // Restore device tier limits
        Log.d(TAG, "Manual quality disabled - using adaptive mode");
    }

    /**
     * Check if manual quality is enabled
     */
    public boolean isManualQualityEnabled() {
        return manualQualityEnabled;
    }

    /**
     * Get current device tier
     */
    public DeviceTier getDeviceTier() {
        return deviceTier;
    }

    /**
     * Get effective max bitrate: in manual mode the lower of the manual cap and the
     * bandwidth estimate, otherwise the device tier cap
     */
    public long getEffectiveMaxBitrate() {
        // Automatic mode does not consult the bandwidth estimate.
        if (manualQualityEnabled) {
            return Math.min(manualMaxBitrate, estimatedBandwidth);
        }
        return getMaxBitrateForTier(deviceTier);
    }
}
