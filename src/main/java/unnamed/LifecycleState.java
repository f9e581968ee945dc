/*
 * Holds a shared initialized flag and activity callbacks that check each newly created activity is
 * non-null and then pass it to ActivityReporter's inject.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicBoolean;

public final class LifecycleState {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    public static final class LifecycleCallbacks extends ActivityCallbacksBase {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            NullChecks.checkParameter(activity, "activity");
            int flags = ActivityReporter.flags;
            ActivityReporter.Companion.inject(activity);
        }
    }
}
