/*
 * Routes Handler messages to one of four static handlers chosen by type, passing the stored target
 * and the message, and returns that handler's result as the handled flag.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.source.ConcatenatingMediaSource;
import androidx.media3.ui.PlayerNotificationManager;

public final class MessageCallback implements Handler.Callback {

    public final int type;

    public MessageCallback(int type, Object obj) {
        this.type = type;
        this.target = obj;
    }

    public final Object target;

    @Override
    public final boolean handleMessage(Message message) {
        // Types 0 to 2 are fixed; any other value, negative ones included, uses the notification
        // manager branch, so target must match the type or the cast fails.
        switch (type) {
            case 0:
                return ConcatenatingMediaSource.b((ConcatenatingMediaSource) target, message);
            case 1:
                return DownloadManager.b((DownloadManager) target, message);
            case 2:
                return ListenerSet.b((ListenerSet) target, message);
            default:
                return PlayerNotificationManager.a((PlayerNotificationManager) target, message);
        }
    }

}
