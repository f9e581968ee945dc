/*
 * Sends each runnable to the scheduler field under the default task context; the field must be set
 * before dispatch.
 */
package unnamed;

public class ScopedDispatcher extends BaseDispatcher {

    public Scheduler scheduler;

    @Override
    public final void dispatch(CoroutineContext context, Runnable runnable) {
        scheduler.submit(runnable, TaskContexts.DEFAULT);
    }
}
