package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs the commands handed to it one at a time, in order, on the given executor. Each command is
 * wrapped in TaskDispatcher kind 20, which calls scheduleNext when the command ends.
 */
public final class ExecutionGuard implements Executor {
    public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    public final Executor executor;
    public Runnable active;

    public ExecutionGuard(Executor executor) {
        this.executor = executor;
    }

    @Override
    public final synchronized void execute(Runnable command) {
        tasks.add(new TaskDispatcher(command, 20, this));
        if (active == null) {
            scheduleNext();
        }
    }

    public final synchronized void scheduleNext() {
        active = tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }
}
