package unnamed;

import android.content.pm.PackageManager;
import android.window.OnBackInvokedDispatcher;

/** Runtime API compat helpers. */
public final class ApiCompat {

    /**
     * Overlay priority places this callback ahead of default-priority callbacks on the same
     * dispatcher.
     */
    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, BackCallback callback) {
        // 1000000 = OnBackInvokedDispatcher.PRIORITY_OVERLAY
        dispatcher.registerOnBackInvokedCallback(1000000, callback);
    }

    /**
     * PackageInfoFlags exists only from API 33, so call this only on those versions.
     */
    public static PackageManager.PackageInfoFlags packageInfoFlags() {
        // 4096 = PackageManager.GET_PERMISSIONS
        return PackageManager.PackageInfoFlags.of(4096L);
    }
}
