package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * Builds and configures the DoH VPN notification channel.
 */
public final class ChannelHelper {

    public static NotificationChannel createChannel(String channelId) {
        return new NotificationChannel(channelId, DohVpnConfig.settings.serviceName, NotificationManager.IMPORTANCE_LOW);
    }

    /** A silent, badge-less channel for the persistent VPN notification. */
    public static void configureChannel(NotificationChannel channel) {
        channel.setShowBadge(false);
        channel.setSound(null, null);
    }
}
