package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

/**
 * Static wrappers used by the WireGuard service.
 */
public final class ServiceCompatHelper {

    public static void startServiceCompat(Context context, Intent intent) {
        context.startForegroundService(intent);
    }

    /** The channel id must match the one WireGuardVpnService posts its notification on. */
    public static NotificationChannel createVpnChannel() {
        return new NotificationChannel("wg_vpn_channel", "WireGuard VPN", NotificationManager.IMPORTANCE_LOW);
    }
}
