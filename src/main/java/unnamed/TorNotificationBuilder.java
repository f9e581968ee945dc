/*
 * Passes the context and channel id to NotificationBuilder; styleText exposes its static toText
 * conversion.
 */
package unnamed;

import android.content.Context;

/**
 * Notification builder for the Tor foreground service.
 */
public final class TorNotificationBuilder extends NotificationBuilder {

    public TorNotificationBuilder(Context context, String channelId) {
        super(context, channelId);
    }

    public static CharSequence styleText(String text) {
        return toText(text);
    }
}
