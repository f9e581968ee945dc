/*
 * LiveData that tracks table invalidations. While it has active observers, it sits in the
 * tracker's observers set and queues a refresh on a database executor. It leaves the set when it
 * becomes inactive. The atomic flags and two runnables are shared with the invalidation observer
 * and tasks built in the constructor.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressLint(value={"RestrictedApi"})
public final class TrackingLiveData<T> extends LiveDataBase<T> {

    public final TransactionalDatabase database;
    public final InvalidationTracker registry;
    public final boolean useTransactionExecutor;
    public final InvalidationSource invalidationObserver;
    public final InvalidationObserver observer;
    public final AtomicBoolean needsRefresh;
    public final AtomicBoolean computing;
    public final AtomicBoolean invalidated;
    public final ErrorResultTask refreshRunnable;
    public final TaskRunnable invalidationRunnable;

    public TrackingLiveData(TransactionalDatabase database, InvalidationTracker container, InvalidationSource source, String[] strings) {
    super();
    Intrinsics.checkNotNullParameter(container, "container");
    this.database = database;
    this.registry = container;
    // Always true, so onActive always takes the transaction executor branch.
    this.useTransactionExecutor = true;
    this.invalidationObserver = source;
    this.observer = new InvalidationObserver(strings, this);
    // needsRefresh starts true while computing and invalidated start false.
    this.needsRefresh = new AtomicBoolean(true);
    this.computing = new AtomicBoolean(false);
    this.invalidated = new AtomicBoolean(false);
    this.refreshRunnable = new ErrorResultTask(1, this);
    this.invalidationRunnable = new TaskRunnable(22, this);
    }



    @Override
    public final void onActive() {
        InvalidationTracker tracker = this.registry;
        // The getClass() call throws if the tracker is null before the cast and set mutation.
        tracker.getClass();
        ((Set)tracker.observers).add(this);

        Executor executor;
        if (useTransactionExecutor) {
            executor = database.getTransactionExecutor();
        } else {
            executor = database.getQueryExecutor();
        }
        // Each activation queues another refresh, so becoming active again recomputes on the
        // executor.
        executor.execute(refreshRunnable);
    }

    @Override
    public final void onInactive() {
        InvalidationTracker registry = this.registry;
        registry.getClass();
        ((Set)registry.observers).remove(this);
    }

}
