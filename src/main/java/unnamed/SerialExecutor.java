/*
 * Runs submitted tasks one at a time, in submission order, on a wrapped executor. execute queues
 * each command inside a Task and starts it only when nothing is active. Each Task starts the next
 * when it finishes, so the queue drains as a chain, with lock guarding both tasks and active.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor {
    public final Object lock;
    public final Executor executor;
    public final ArrayDeque<SerialExecutor.Task> tasks;
    public Runnable active;

    public SerialExecutor(Executor executor) {
        this.executor = executor;
        this.tasks = new ArrayDeque<>();
        this.lock = new Object();
    }

    /**
     * Counts only tasks still waiting; the running one has already been removed from the queue.
     */
    public final boolean hasPending() {
        synchronized (lock) {
            return !this.tasks.isEmpty();
        }
    }

    @Override
    public final void execute(final Runnable command) {
        synchronized (lock) {
            ArrayDeque<Task> queue = this.tasks;
            queue.add(new Task(this, command));
            if (this.active == null) {
                this.runNext();
            }
        }

    }

    /**
     * Callers must hold lock; active becomes null when the queue is empty, which lets the next
     * execute start work directly.
     */
    public final void runNext() {
        this.active = this.tasks.poll();
        Runnable next = this.active;
        if (next != null) {
            this.executor.execute(next);
        }

    }

    public static final class Task implements Runnable {
        public final Runnable runnable;
        public final SerialExecutor outer;

        public Task(SerialExecutor outer, final Runnable runnable) {
            this.outer = outer;
            this.runnable = runnable;
        }

        @Override
        public final void run() {
            try {
                this.runnable.run();
            } finally {
                synchronized (outer.lock) {
                    outer.runNext();
                }
            }

        }
    }
}
