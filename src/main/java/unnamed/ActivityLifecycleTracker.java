/*
 * Keeps VpnLifecycleObserver's count of started activities and a weak reference to the latest
 * started one, both updated under its stateLock so readers see them change together. The other
 * lifecycle callbacks do nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Counts the started activities and keeps the one in the foreground, for VpnLifecycleObserver.
 */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    @Override
    public final void onActivityStarted(Activity activity) {
        synchronized (VpnLifecycleObserver.stateLock) {
            VpnLifecycleObserver.activeCount++;
            // A weak reference still lets a stopped activity be garbage collected.
            VpnLifecycleObserver.foregroundActivity = new WeakReference<>(activity);
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        synchronized (VpnLifecycleObserver.stateLock) {
            VpnLifecycleObserver.activeCount--;
            // When moving from A to B, B starts before A stops. This check keeps A's stop from
            // clearing B.
            if (VpnLifecycleObserver.foregroundActivity.get() == activity) {
                VpnLifecycleObserver.foregroundActivity = new WeakReference<>(null);
            }
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }
}
