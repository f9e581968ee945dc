/*
 * Delivers lifecycle events to an EventRegistry by posting a DispatchTask at the front of a
 * Handler queue. Before queueing, dispatch runs the previous task itself, so events reach the
 * registry in call order. The task's done flag turns the handler's later run of it into a no-op.
 */
package unnamed;

import android.os.Handler;

public final class EventDispatcher {
    public final EventRegistry registry;
    public final Handler handler;
    public DispatchTask pending;
    
    public EventDispatcher(EventOwner owner) {
        registry = new EventRegistry(owner);
        // The no-argument Handler uses the Looper of the constructing thread.
        handler = new Handler();
    }

    public final void dispatch(LifecycleModel.LifecycleEvent event) {
        // Ejecuta la tarea pendiente antes de encolar la nueva
        DispatchTask prev = pending;
        if (prev != null) {
            prev.run();
        }

        DispatchTask task = new DispatchTask(registry, event);
        pending = task;
        handler.postAtFrontOfQueue(task);
    }

    public static final class DispatchTask implements Runnable {
        public final EventRegistry registry;
        public final LifecycleModel.LifecycleEvent event;
        /**
         * Set after the first delivery, so a task delivers at most once, whether dispatch or the
         * handler runs it.
         */
        public boolean done;

        public DispatchTask(EventRegistry registry, LifecycleModel.LifecycleEvent event) {
            NullChecks.checkNotNull(registry, "registry");
            NullChecks.checkNotNull(event, "event");
            this.registry = registry;
            this.event = event;
        }

        @Override public final void run() {
            if (!done) {
                registry.dispatch(event);
                done = true;
            }
        }
    }
}
