/*
 * Gathers notification settings in public fields and turns them into a platform Notification.
 * build() passes the icon, title, text, content intent, priority and ongoing state to
 * Notification.Builder on the stored channel. It adds each NotificationAction with a resource
 * icon, then ORs the template's flags onto the result.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Icon;

import java.util.ArrayList;
import java.util.List;

/**
 * Notification builder with public fields: callers set the title, text, icon (on
 * {@link #notification}), content intent, actions, flags and priority, then call build().
 */
public class NotificationBuilder {
    /**
     * This is 5 * 1024 = 5120 characters, and longer text keeps only its first 5120.
     */
    private static final int MAX_TEXT_LENGTH = 5 * 1024;

    private final Context context;
    private final String channelId;
    public final Notification notification = new Notification();
    public final List<NotificationAction> actions = new ArrayList<>();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public int priority;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /** Caps a text at the length notifications keep. */
    public static CharSequence toText(String text) {
        // Null text and text of 5120 characters or fewer are returned unchanged.
        if (text != null && text.length() > MAX_TEXT_LENGTH) {
            return text.subSequence(0, MAX_TEXT_LENGTH);
        }
        return text;
    }

    public static CharSequence text(String text) {
        return toText(text);
    }

    /**
     * Sets or clears the mask bits on the template's flags. For example, mask 2 on flags 0 gives
     * 2, and false turns it back to 0.
     */
    public void setFlag(int mask, boolean value) {
        if (value) {
            notification.flags |= mask;
        } else {
            notification.flags &= ~mask;
        }
    }

    @SuppressWarnings("deprecation")
    public Notification build() {
        Notification.Builder b = new Notification.Builder(context, channelId)
                .setSmallIcon(notification.icon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setPriority(priority)
                .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        for (NotificationAction a : actions) {
            b.addAction(new Notification.Action.Builder(
                    Icon.createWithResource(context, a.icon), a.title, a.actionIntent).build());
        }
        Notification n = b.build();
        // The builder takes only the ongoing bit from the flags, so ORing them back keeps any
        // other bits set through setFlag.
        n.flags |= notification.flags;
        return n;
    }
}
