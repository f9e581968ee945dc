package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Static wrapper for starting a foreground service (API 26+).
 */
public final class ServiceStartHelpers {

    public static void startForegroundService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
