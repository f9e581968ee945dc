/*
 * A Runnable that removes one LifecycleHelper.LifecycleCallbacks object from an Application's
 * activity lifecycle callbacks when it runs. This lets the removal be posted or deferred instead
 * of done inline. Both references are held until then.
 */
package unnamed;

import android.app.Application;

/** Task that unregisters the activity lifecycle callbacks. */
public final class UnregisterLifecycleTask implements Runnable {
    public final Application application;
    public final LifecycleHelper.LifecycleCallbacks callbacks;

    public UnregisterLifecycleTask(Application app, LifecycleHelper.LifecycleCallbacks cb) {
        this.application = app;
        this.callbacks = cb;
    }

    @Override public final void run() {
                application.unregisterActivityLifecycleCallbacks(callbacks);
    }
}
