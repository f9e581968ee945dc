/*
 * Table observer that, when watched tables are invalidated, runs the live data's invalidation
 * runnable on the main thread, directly if already there, else posted through ExecutorHub.
 */
package unnamed;

import android.os.Looper;

import java.util.Set;

public final class InvalidationObserver extends TableTracker.Observer {

    public final TrackingLiveData<Object> request;

    public InvalidationObserver(String[] tableNames, TrackingLiveData<Object> request) {
        super(tableNames);
        this.request = request;
    }

    @Override
    public final void onTablesInvalidated(Set<String> tables) {
        Intrinsics.checkNotNullParameter(tables, "tables");
        // The tables set is not used further, so every invalidation of the watched tables runs the
        // same runnable.
        ExecutorHub hub = ExecutorHub.getInstance();
        TaskRunnable runnable = request.invalidationRunnable;
        // Run directly on the main thread, otherwise post to it
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            runnable.run();
        } else {
            hub.postToMainThread(runnable);
        }
    }
}
