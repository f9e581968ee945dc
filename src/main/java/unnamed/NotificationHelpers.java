/*
 * Thin static wrappers, one platform call each, for registering broadcast receivers as not
 * exported, building notification channels, setting notification, job and bitmap options, and
 * creating an audio focus request builder.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.AudioFocusRequest;

import com.example.unitv.api.ForegroundTorService;

public final class NotificationHelpers {

    /**
     * RECEIVER_NOT_EXPORTED keeps other apps from sending broadcasts to this receiver; the flag
     * needs API 33 and the three-argument overload API 26.
     */
    public static void registerActivityReceiver(android.app.Activity activity, BroadcastReceiver receiver, IntentFilter filter) {
        activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void registerServiceReceiver(ForegroundTorService service, BroadcastReceiver receiver, IntentFilter filter) {
        service.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void clearPreferredColorSpace(BitmapFactory.Options options) {
        // With null the decoder picks the color space itself, from the image or the requested
        // config.
        options.inPreferredColorSpace = null;
    }

    public static void registerContextReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void setJobBatteryNotLow(JobInfo.Builder builder, boolean required) {
        builder.setRequiresBatteryNotLow(required);
    }

    public static void setWireGuardChannelDescription(NotificationChannel channel) {
        channel.setDescription("WireGuard VPN active");
    }

    public static void setNotificationColorized(Notification.Builder builder, boolean colorized) {
        builder.setColorized(colorized);
    }

    public static AudioFocusRequest.Builder newAudioFocusRequestBuilder(int gain) {
        return new AudioFocusRequest.Builder(gain);
    }

    /**
     * Argument order differs from the constructor: importance comes first here and last in the
     * call.
     */
    public static NotificationChannel createNotificationChannel(int importance, String id, String name) {
        return new NotificationChannel(id, name, importance);
    }

    public static NotificationChannel createTorChannel() {
        return new NotificationChannel("tor_service_channel", "Tor Service", NotificationManager.IMPORTANCE_LOW);
    }

    public static Notification.Builder clearSettingsText(Notification.Builder builder) {
        // Passing null clears any settings text set on the builder.
        return builder.setSettingsText(null);
    }

    /**
     * Same id as createTorChannel, so both name one channel and only the display name differs.
     */
    public static NotificationChannel createLocalizedTorChannel() {
        return new NotificationChannel("tor_service_channel", "Serviço Tor", NotificationManager.IMPORTANCE_LOW);
    }
}
