package unnamed;

import android.app.NotificationChannel;

/**
 * Configures the Tor service notification channel.
 */
public final class ChannelConfigurator {

    public static void configure(NotificationChannel channel) {
        channel.setDescription("Tor network connection");
        channel.setShowBadge(false);
    }
}
