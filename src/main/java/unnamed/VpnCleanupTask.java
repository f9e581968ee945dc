package unnamed;

/**
 * Posted once after the background VPN stop; clears VpnLifecycleObserver.initialized so that a
 * later stop in the background can post its cleanup again.
 */
public final class VpnCleanupTask implements Runnable {
    @Override
    public final void run() {
        VpnLifecycleObserver.initialized = false;
    }
}
