/*
 * Moves a running work item into the foreground and completes future when done. Unless future
 * already holds a failure, it looks up the WorkSpec for workId and rejects a missing or finished
 * one. It then asks the processor to start foreground for that work and starts the service with a
 * notify intent. Any throwable becomes the future's exception.
 */
package unnamed;

import android.content.Context;

import java.util.UUID;

public final class WorkForegroundRunnable implements Runnable {
    public final EventSubject future;
    public final UUID workId;
    public final ForegroundInfo foregroundInfo;
    public final Context context;
    public final WorkOwner owner;

    public WorkForegroundRunnable(WorkOwner owner, EventSubject future, UUID workId, ForegroundInfo foregroundInfo, Context context) {
        this.owner = owner;
        this.future = future;
        this.workId = workId;
        this.foregroundInfo = foregroundInfo;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            if (!(future.value instanceof Result.Failure)) {
                String string = workId.toString();
                WorkSpec workSpec = owner.workStore.findWorkSpec(string);
                // Checked before anything starts, so a finished or unknown work item never reaches
                // startForeground.
                if (workSpec == null || workSpec.target.isFinished()) {
                    throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                }
                ((WorkProcessor) owner.processor).startForeground(string, foregroundInfo);
                context.startService(ForegroundIntents.createNotifyIntent(context, WorkSpecs.getGenerationalId(workSpec), foregroundInfo));
            }
            future.set(null);
        } catch (Throwable th) {
            future.setException(th);
        }
    }
}
