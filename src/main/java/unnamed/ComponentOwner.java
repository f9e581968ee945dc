/*
 * Lazily builds a lifecycle registry and a saved-state controller, and exposes them with a
 * view-model store passed in at construction. Each getter calls ensureInitialized first, so the
 * two controllers come into being on first access and are then reused.
 */
package unnamed;

public final class ComponentOwner implements ViewModelCreationExtrasProvider, SavedStateRegistryOwner, ViewModelStoreOwner {

    public EventRegistry lifecycleRegistry = null;
    
    public SavedStateController savedStateController = null;
    
    public final ViewModelStore viewModelStore;

    @Override
    public final Registry getDefaultViewModelCreationExtras() {
        return Registry.Companion.DEFAULT;
    }

    @Override
    public final Lifecycle getLifecycle() {
        ensureInitialized();
        return lifecycleRegistry;
    }

    @Override
    public final SavedStateRegistry getSavedStateRegistry() {
        ensureInitialized();
        return savedStateController.savedStateRegistry;
    }

    @Override
    public final ViewModelStore getViewModelStore() {
        ensureInitialized();
        return viewModelStore;
    }

    /**
     * The null check makes this idempotent; both controllers are created together, so
     * lifecycleRegistry being set means savedStateController is too.
     */
    public final void ensureInitialized() {
        if (lifecycleRegistry == null) {
            lifecycleRegistry = new EventRegistry(this);
            savedStateController = new SavedStateController(this);
        }
    }

    /**
     * Unlike the getters, this does not initialize, so a getter or ensureInitialized must have run
     * before any lifecycle event is sent.
     */
    public final void handleLifecycleEvent(Lifecycle.LifecycleEvent event) {
        lifecycleRegistry.handleLifecycleEvent(event);
    }
    
    public ComponentOwner(ViewModelStore viewModelStore) {
        this.viewModelStore = viewModelStore;
    }
}
