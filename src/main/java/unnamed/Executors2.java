/*
 * Two executors: MAIN_THREAD posts each runnable through CollectionUtils.mainHandler() so it runs
 * later, and DIRECT runs it at once on the calling thread.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * Shared {@link Executor} instances.
 */
public final class Executors2 {

    public static final Executor MAIN_THREAD = new Executor() {
        @Override
        public final void execute(Runnable runnable) {
            CollectionUtils.mainHandler().post(runnable);
        }
    };
    public static final Executor DIRECT = new Executor() {
        @Override
        public final void execute(Runnable runnable) {
            runnable.run();
        }
    };
}
