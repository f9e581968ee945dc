package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Static wrappers for platform calls that need API 26.
 */
public final class ApiLevelHelper {

    /** Channels need no setup before creation; kept for the caller's call order. */
    public static void prepareNotificationChannel() {
    }

    public static void startForegroundService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
