/*
 * Static helpers that forward to platform HTTP request, surface view and surface sync APIs, so
 * callers can reach them through one class.
 */
package unnamed;

import android.net.http.UrlRequest;
import android.view.SurfaceView;
import android.window.SurfaceSyncGroup;

public final class PlatformCompat {

    public static void applyHttpMethod(UrlRequest.Builder builder, String str) {
        builder.setHttpMethod(str);
    }

    /**
     * Returns the builder so calls can be chained.
     */
    public static UrlRequest.Builder allowDirectExecutor(UrlRequest.Builder builder) {
        return builder.setDirectExecutorAllowed(true);
    }

    public static void applySurfaceLifecycle(SurfaceView surfaceView) {
        surfaceView.setSurfaceLifecycle(2);
    }

    public static SurfaceSyncGroup createSurfaceSyncGroup() {
        // Each call creates a new sync group with the same fixed name.
        return new SurfaceSyncGroup("exo-sync-b-334901521");
    }
}
