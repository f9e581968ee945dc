/*
 * Gives static helpers that call newer Android platform APIs directly. They cover reading and
 * clearing MediaFormat keys, notification action and audio attribute builders, TLS session
 * tickets, window inset builders and a codec performance point. The integer getters return the
 * default passed to getInteger when the key is missing. A format without "bitrate" gives -1, while
 * missing padding or rotation gives 0, so a caller can tell an absent bitrate from a real value.
 */
package unnamed;

import android.app.Notification;
import android.graphics.Insets;
import android.media.AudioAttributes;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.net.ssl.SSLSockets;
import android.view.WindowInsets;

import javax.net.ssl.SSLSocket;

public final class CompatHelper {
    public static int getPcmEncoding(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("exo-pcm-encoding", -1);
    }

    public static int getEncoderPadding(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("encoder-padding", 0);
    }

    public static int getRotationDegrees(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("rotation-degrees", 0);
    }

    public static int getBitrate(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("bitrate", -1);
    }

    public static int getWidth(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("width", -1);
    }

    public static int getCaptionServiceNumber(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("caption-service-number", -1);
    }

    public static void removeCodecsString(MediaFormat mediaFormat) {
        mediaFormat.removeKey("codecs-string");
    }

    public static void disableContextualAction(Notification.Action.Builder builder) {
        builder.setContextual(false);
    }

    public static void muteHapticChannels(AudioAttributes.Builder builder, boolean mute) {
        builder.setHapticChannelsMuted(mute);
    }

    /**
     * SSLSockets.setUseSessionTickets throws IllegalArgumentException for a socket that the
     * platform provider did not create.
     */
    public static void enableSessionTickets(SSLSocket socket) {
        SSLSockets.setUseSessionTickets(socket, true);
    }

    public static void applyTappableElementInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }

    public static void applySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    /**
     * Describes fixed-size 1280x720 video decoded at 60 frames per second.
     */
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint() {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
    }
}
