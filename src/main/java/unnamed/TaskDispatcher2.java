/*
 * Keeps a packed use counter and an optional queue of pending tasks for a dispatcher.
 * incrementUseCount and decrementUseCount adjust the counter, and runNextPendingTask runs one
 * queued task per call.
 */
package unnamed;

public abstract class TaskDispatcher2 extends TaskDispatcher {
    public long useCount;
    public boolean hasSharedUse;
    public TaskDeque<QueuedTask<?>> pendingTasks;

    // A primary use counts in the upper 32 bits, any other use in the lower bits.
    public final void incrementUseCount(boolean primary) {
        this.useCount += primary ? 4294967296L : 1L;
        if (primary) {
            return;
        }
        this.hasSharedUse = true;
    }

    public final boolean runNextPendingTask() {
        TaskDeque<QueuedTask<?>> queue = this.pendingTasks;
        // A missing queue and an empty queue both count as no work, and the method returns false.
        QueuedTask<?> task = queue == null ? null : queue.isEmpty() ? null : (QueuedTask<?>) queue.removeFirst();
        if (task == null) {
            return false;
        }
        task.run();
        return true;
    }

    public final void decrementUseCount() {
        long count = this.useCount - 4294967296L;
        this.useCount = count;
        // Only the primary part is removed: one primary use plus one other use (4294967297) drops
        // to 1 and does not shut down. shutdown requires the count to be at or below 0 after an
        // earlier non-primary use.
        if (count <= 0 && this.hasSharedUse) {
            shutdown();
        }
    }

    public void shutdown() {
    }
}
