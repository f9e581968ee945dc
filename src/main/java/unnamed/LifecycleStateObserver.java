/*
 * Mirrors lifecycle start and stop into the registry's f field: ON_START sets it true, ON_STOP
 * sets it false, and every other event leaves it unchanged.
 */
package unnamed;

public final class LifecycleStateObserver implements LifecycleEventObserver {
    public final SavedStateRegistry owner;

    public LifecycleStateObserver(SavedStateRegistry savedStateRegistry) {
        this.owner = savedStateRegistry;
    }

    @Override
    public final void onStateChanged(LifecycleHolder holder, Lifecycle.Event event) {
        SavedStateRegistry registry = this.owner;
        if (event == Lifecycle.Event.ON_START) {
            registry.f = true;
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            registry.f = false;
        }
    }
}
