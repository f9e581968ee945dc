/*
 * Wraps a Callable as a RunnableFuture: run hands the work to an inner CallableTask, and that
 * task's success or failure completes this future through set or setException. The task field
 * holds the inner task until the future finishes or run returns, and is then cleared so the
 * callable is no longer referenced. When the future ends by a cancellation marked as interrupting,
 * afterDone first interrupts the running task.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;

import javax.annotation.CheckForNull;

public final class CallableFuture<V extends Object> extends FutureBase.Trusted<V> implements RunnableFuture<V> {
    @CheckForNull
    public volatile CallableTask task;

    public final class CallableTask extends InterruptibleRunnable<V> {
        private final Callable<V> callable;
        public CallableTask(Callable<V> callable) {
            super();
            if(callable == null) {
                // A null callable fails here, when the future is built, not later when run is
                // called.
                throw null;
            }

            this.callable = callable;
        }

        @Override
        public final void afterFailure(Throwable error) {
            CallableFuture.this.setException(error);
        }

        @Override
        public final void afterSuccess(V result) {
            CallableFuture.this.set(result);
        }

        @Override
        public final boolean isDone() {
            return CallableFuture.this.isDone();
        }

        @Override
        public final V runInterruptibly() throws Exception {
            return this.callable.call();
        }

        @Override
        public final String toPendingString() {
            return this.callable.toString();
        }
    }

    public CallableFuture(Callable<V> callable) {
        super();
        this.task = new CallableTask(callable);
    }

    @Override
    public final void afterDone() {
        // taskId holds the future's completion state; only a Cancellation whose wasInterrupted is
        // set leads to an interrupt.
        Object state = this.taskId;
        if(state instanceof FutureState.Cancellation && ((FutureState.Cancellation)state).wasInterrupted) {
            // The volatile field is read once into a local, so the null check and the call use the
            // same value.
            InterruptibleRunnable current = this.task;
            if(current != null) {
                current.interruptTask();
            }
        }

        this.task = null;
    }

    @Override
    @CheckForNull
    public final String pendingToString() {
        CallableTask current = this.task;
        // While the task is still held, the pending text shows the callable's toString; once it is
        // cleared, the base class text is used.
        return current == null ? super.pendingToString() : "task=[" + current + "]";
    }

    @Override
    public final void run() {
        InterruptibleRunnable current = this.task;
        if(current != null) {
            current.run();
        }

        this.task = null;
    }
}
