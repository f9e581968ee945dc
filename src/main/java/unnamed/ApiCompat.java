/*
 * Static wrappers that each make one Android platform or AndroidX call on a builder, a MediaFormat
 * or a CoordinatorLayout and return its result. They hold no state and need no call order. The
 * MediaFormat readers return a fixed default when the key is absent rather than throwing.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.media.AudioTrack;
import android.media.MediaFormat;
import android.util.AttributeSet;
import android.view.SurfaceControl;
import android.view.WindowInsets;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.eaigo.tv.site.R;

/** Runtime API compat helpers. */
public final class ApiCompat {

    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        // 1000000 = OnBackInvokedDispatcher.PRIORITY_OVERLAY
        dispatcher.registerOnBackInvokedCallback(1000000, callback);
    }

    public static PackageManager.PackageInfoFlags packageInfoFlags() {
        // 4096 = PackageManager.GET_PERMISSIONS
        return PackageManager.PackageInfoFlags.of(4096L);
    }

    public static void clearBubbleMetadata(Notification.Builder builder) {
        // Passing null removes any bubble metadata set earlier on this builder.
        builder.setBubbleMetadata(null);
    }

    public static SurfaceControl.Transaction createTransaction() {
        return new SurfaceControl.Transaction();
    }

    public static float getFrameRate(MediaFormat format) {
        // A frame rate absent from the format comes back as -1. getMaxInputSize uses the same
        // sentinel.
        return format.getFloat("frame-rate", -1.0f);
    }

    public static int getMaxInputSize(MediaFormat format) {
        return format.getInteger("max-input-size", -1);
    }

    /**
     * Has no body, so calling it has no effect.
     */
    public static void noOp() {
    }

    public static void saveCoordinatorAttributes(CoordinatorLayout coordinatorLayout, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray) {
        // The CoordinatorLayout style attribute is passed as the default style attribute and 0 as
        // the default style resource. This records where the view's attribute values came from so
        // they can be inspected.
        coordinatorLayout.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, R.attr.coordinatorLayoutStyle, 0);
    }

    public static void setMandatoryGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static void setOffloadedPlaybackEnabled(AudioTrack.Builder builder, boolean offload) {
        builder.setOffloadedPlayback(offload);
    }

    public static void setStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }

    public static int getEncoderDelay(MediaFormat format) {
        // An encoder delay absent from the format reads as 0, unlike the -1 used by the other
        // integer reader.
        return format.getInteger("encoder-delay", 0);
    }

    public static long getSubsampleOffsetUs(MediaFormat format) {
        // When the key is absent the result is Long.MAX_VALUE.
        return format.getLong("subsample-offset-us-long", Long.MAX_VALUE);
    }
}
