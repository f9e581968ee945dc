package com.example.unitv.ui;

import android.app.NotificationChannel;
import android.view.WindowManager;

import com.example.unitv.api.ForegroundTorService;

/**
 * Wrapper methods for platform APIs that require newer API levels.
 */
@androidx.annotation.RequiresApi(api = android.os.Build.VERSION_CODES.O)
public final class ApiCompatHelper {

    /**
     * Holds static helpers only. The whole class is marked as needing API 26 (O), so callers must
     * check the level first.
     */
    private ApiCompatHelper() {
        // Prevent instantiation
    }

    /**
     * Creates a NotificationChannel.
     */
    public static NotificationChannel createNotificationChannel(String channelId, CharSequence channelName, int importance) {
        return new NotificationChannel(channelId, channelName, importance);
    }

    /**
     * Sets layoutInDisplayCutoutMode on the given layout params.
     */
    @androidx.annotation.RequiresApi(api = android.os.Build.VERSION_CODES.P)
    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int layoutInDisplayCutoutMode) {
        // Callers must also be on API 28 (P), as marked on this method.
        layoutParams.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }

    /**
     * Gets a system service from the given service.
     */
    public static Object getSystemService(ForegroundTorService service, Class<? extends Object> serviceClass) {
        // Returns whatever the service's own getSystemService gives for this class.
        return service.getSystemService(serviceClass);
    }
}
