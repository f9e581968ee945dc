/*
 * Holds one volatile flag, so a value set by setThreadLocalFlag on one thread is seen by others;
 * handleResult and getOrThrow test it first, and handleResult passes its key to Checks.verify.
 */
package unnamed;

public final class GuardedFuture<T> extends AbstractFutureBase<T> {

    private volatile boolean threadLocalIsSet;

    @Override
    public final void handleResult(Object key) {
        if (threadLocalIsSet) {
            throw null;
        }
        Checks.verify(key);
        throw null;
    }

    public final void getOrThrow() {
        if (threadLocalIsSet) {
            throw null;
        }
        throw null;
    }

    public final void setThreadLocalFlag() {
        threadLocalIsSet = true;
        throw null;
    }
}
