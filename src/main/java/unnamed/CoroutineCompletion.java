/*
 * Completes a job from a resumed result, so it can serve as the final callback of a suspended
 * computation. resumeWith turns a failed outcome into a FailedResult. It then retries tryComplete
 * against the current state until completion finishes, is left pending or is found already done.
 * The job has no context of its own, and completion exceptions go straight to the error reporter.
 */
package unnamed;

public abstract class CoroutineCompletion<T>
extends JobBase
implements Resumable<T> {
    @Override
    public final String cancellationMessage() {
        return getClass().getSimpleName().concat(" was cancelled");
    }

    @Override
    public final JobContext getContext() {
        // This completion carries no job context, so callers must accept a null context.
        return null;
    }

    @Override
    public final void handleCompletionException(InitializationException initializationException) {
        // The null first argument reports the exception without any context.
        ErrorReporter.report(null, initializationException);
    }

    @Override
    public final void onCompleted(Object object) {
        if (object instanceof FailedResult) {
            FailedResult failedResult = (FailedResult) object;
            Throwable throwable = failedResult.cause;
            failedResult.getClass();
            FailedResult.handledUpdater.get(failedResult);
        }
    }

    @Override
    public final void resumeWith(Object object) {
        // A failure is wrapped as a FailedResult with false as its second argument, so later state
        // checks can tell it apart from a normal value.
        Throwable throwable = Outcome.exceptionOrNull(object);
        if (throwable != null) {
            object = new FailedResult(throwable, false);
        }
        do {
            Object object2;
            // Loop rule: RETRY reads the state again and tries again, PENDING means another path
            // finishes the job, and any other value is the new state handed to afterCompletion.
            if ((object2 = this.tryComplete(this.currentState(), object)) != Objects2.ALREADY_COMPLETE) {
                if (object2 == Objects2.RETRY) continue;
                if (object2 == Objects2.PENDING) {
                    return;
                }
                this.afterCompletion(object2);
                return;
            }
            String string = "Job " + this + " is already complete or completing, but is being completed with " + object;
            FailedResult failedResult = object instanceof FailedResult ? (FailedResult) object : null;
            // A second completion is an error; when that value was a failure, its cause is
            // attached to the thrown exception.
            throw new IllegalStateException(string, failedResult != null ? failedResult.cause : null);
        } while (true);
    }
}
