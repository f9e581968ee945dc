/*
 * Records each dispatched operation event in a listener list and forwards completions and failures
 * to an event subject. The constructor dispatches INITIAL first, so the list is never empty after
 * construction.
 */
package unnamed;

public final class EventStore implements ListenableOperation {
    public final EventSubject<ListenableOperation.Event.Completed> events = new EventSubject<>();
    public final ListenerList<ListenableOperation.Event> listeners = new ListenerList<>();

    public EventStore() {
        dispatch(ListenableOperation.INITIAL);
    }

    public final void dispatch(ListenableOperation.Event event) {
        // Every event is added to the list before any notification, and only Completed and Failed
        // events reach the subject.
        this.listeners.add(event);
        if (event instanceof ListenableOperation.Event.Completed) {
            this.events.notifyCompleted((ListenableOperation.Event.Completed) event);
        } else if (event instanceof ListenableOperation.Event.Failed) {
            this.events.notifyFailed(((ListenableOperation.Event.Failed) event).error);
        }
    }
}
