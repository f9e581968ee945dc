/*
 * Stops the work tied to one start/stop token on the work processor. With stopWork set, it removes
 * the worker for the token's work-spec id under the processor lock and stops that worker after the
 * lock is released. Otherwise it hands the token to the processor's own stopWork.
 */
package unnamed;

public final class StopWorkRunnable
implements Runnable {
    public final WorkManagerImpl workManager;
    public final StartStopToken token;
    public final boolean stopWork;

    static {
        // Builds the log tag once, when the class is first loaded.
        Logger2.tag("StopWorkRunnable");
    }

    public StopWorkRunnable(WorkManagerImpl workManagerImpl, StartStopToken token, boolean bl) {
        this.workManager = workManagerImpl;
        this.token = token;
        this.stopWork = bl;
    }

    @Override
    public final void run() {
        if (this.stopWork) {
            Processor processor = this.workManager.processor;
            StartStopToken startStopToken = this.token;
            processor.getClass();
            String string = startStopToken.id.workSpecId;
            WorkerWrapper workerWrapper;
            Object object = processor.lock;
            synchronized (object) {
                Logger2.get().getClass();
                // The token entries for this id are removed only when a worker was found, and both
                // maps change under the same lock so they stay in step.
                workerWrapper = (WorkerWrapper) processor.workers.remove(string);
                if (workerWrapper != null) {
                    processor.tokensById.remove(string);
                }
            }
            // Stopping runs outside the synchronized block, so the lock is not held while the
            // worker shuts down.
            Processor.stopWorker(workerWrapper);
        } else {
            this.workManager.processor.stopWork(this.token);
        }
        Logger2 logger = Logger2.get();
        WorkId workId = this.token.id;
        logger.getClass();
    }
}
