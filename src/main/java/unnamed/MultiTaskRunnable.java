/*
 * Runnable that runs one of four unrelated jobs chosen by kind. Kind 0 stops an activity by
 * reflection for recreation. Kind 1 hands a WorkSpec to a tracker's scheduler. Kind 2 adds a
 * running, constrained WorkSpec to a ForegroundDispatcher's tracking under its lock. Any other
 * kind waits for a prerequisite future and then starts a worker unless its wrapper was cancelled.
 * The two-argument constructor always means kind 0.
 */
package unnamed;

import java.lang.reflect.Method;

public final class MultiTaskRunnable implements Runnable {
    public final int kind;

    public final Object target;

    public final Object argument;

    /**
     * Parameter order here is argument then target, the reverse of the three-argument constructor.
     */
    public MultiTaskRunnable(Object argument, Object target) {
        this.kind = 0;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // In this case target is the value passed to the stop method, and argument is the
                // object it is invoked on.
                Object stopArgument = this.target;
                Object receiver = this.argument;
                // Stops the activity reflectively; only a genuine "Unable to stop" failure is rethrown
                try {
                    // Prefers the three-argument stop method that carries a reason string and
                    // falls back to the two-argument performStop.
                    Method method = ActivityRecreator.performStopWithReason;
                    if (method != null) {
                        method.invoke(receiver, new Object[]{stopArgument, Boolean.FALSE, "AppCompat recreation"});
                    } else {
                        ActivityRecreator.performStop.invoke(receiver, new Object[]{stopArgument, Boolean.FALSE});
                    }
                } catch (RuntimeException e) {
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null
                            && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                } catch (Throwable ignored) {
                }
                return;
            case 1:
                Logger2 logger = Logger2.get();
                int trackerFlag = DelayedScheduleTracker.unusedFlag;
                WorkSpec workSpec = (WorkSpec) this.argument;
                logger.getClass();
                DelayedScheduleTracker tracker = (DelayedScheduleTracker) this.target;
                tracker.scheduler.schedule(workSpec);
                return;
            case 2:
                WorkSpec runningSpec = ((ForegroundDispatcher) this.target).workManager.processor.getRunningWorkSpec((String) this.argument);
                // A null result means the id is not running, and specs without constraints need no
                // tracking; either way nothing changes.
                if (runningSpec != null && runningSpec.hasConstraints()) {
                    Object lock = ((ForegroundDispatcher) this.target).lock;
                    // The map, the list and the constraints tracker update change together under
                    // one lock, so the tracker always gets a list that matches the map.
                    synchronized (lock) {
                        ((ForegroundDispatcher) this.target).workSpecById.put(WorkSpecKeys.keyOf(runningSpec), runningSpec);
                        ((ForegroundDispatcher) this.target).trackedWorkSpecs.add(runningSpec);
                        ForegroundDispatcher dispatcher = (ForegroundDispatcher) this.target;
                        dispatcher.constraintsTracker.update(dispatcher.trackedWorkSpecs);
                    }
                    return;
                }
                return;
            default:
                WorkerWrapper workerWrapper = (WorkerWrapper) this.target;
                // If the wrapper's future is already cancelled, the worker is never started.
                if (!(workerWrapper.future.value instanceof FutureBase.Cancelled)) {
                    try {
                        ((ListenableFuture) this.argument).get();
                        Logger2 workerLogger = Logger2.get();
                        int wrapperFlag = WorkerWrapper.unusedFlag;
                        String workerClassName = workerWrapper.workSpec.workerClassName;
                        workerLogger.getClass();
                        // Links the wrapper's future to the future returned by startWork, so it
                        // completes when the worker does.
                        workerWrapper.future.setFuture(workerWrapper.worker.startWork());
                        return;
                    } catch (Throwable throwable) {
                        ((WorkerWrapper) this.target).future.setException(throwable);
                        return;
                    }
                }
                return;
        }
    }

    public MultiTaskRunnable(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
}
