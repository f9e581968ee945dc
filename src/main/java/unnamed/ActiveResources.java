/*
 * Keeps the resources currently in use, one weak reference per key, all registered on one shared
 * queue. The constructor starts a single-thread executor running ActiveResourcesTask with this
 * instance. activate installs a reference and retires any it displaces; deactivate removes the
 * entry and, for cacheable entries still holding a resource, rewraps it for the listener. Map
 * changes happen under this object's monitor.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ActiveResources {

    public final Map<ResourceKey, ResourceWeakReference> activeResources;
    public final ReferenceQueue<WrappedResource<?>> referenceQueue;
    public final ExecutorService executor;
    /**
     * Read without a null check in deactivate, so it must be set before a cacheable entry holding
     * a resource is deactivated.
     */
    public ResourceReleaseListener listener;

    public ActiveResources() {
        ExecutorService executor =
                Executors.newSingleThreadExecutor(new SingleThreadFactory());
        this.activeResources = new HashMap<>();
        this.referenceQueue = new ReferenceQueue<>();
        this.executor = executor;
        // Hands this instance to ActiveResourcesTask on the executor's only thread, before the
        // constructor returns.
        executor.execute(new ActiveResourcesTask(0, this));
    }

    public synchronized void activate(ResourceKey key,
                                      WrappedResource<?> resource) {
        ResourceWeakReference ref =
                new ResourceWeakReference(key, resource, referenceQueue);
        ResourceWeakReference removed = activeResources.put(key, ref);
        // put returns the reference it displaced; nulling its resource and clearing it makes get()
        // on it yield null from now on.
        if (removed != null) {
            removed.resource = null;
            removed.clear();
        }
    }

    // Drops the entry and, if it was cacheable and still holds a resource,
    // hands that resource to the listener outside the lock.
    public void deactivate(ResourceWeakReference ref) {
        ResourceHolder<?> resource;
        synchronized (this) {
            activeResources.remove(ref.key);
            if (!ref.cacheable || ref.resource == null) {
                return;
            }
            resource = ref.resource;
        }
        WrappedResource<?> newResource = new WrappedResource<>(
                (ResourceHolder) resource, true, false, ref.key, listener);
        listener.onReleased(ref.key, newResource);
    }

    public static final class ResourceWeakReference
            extends WeakReference<WrappedResource<?>> {
        public final ResourceKey key;
        public final boolean cacheable;
        public ResourceHolder<?> resource;

        public ResourceWeakReference(ResourceKey key,
                                     WrappedResource<?> resource,
                                     ReferenceQueue<WrappedResource<?>> queue) {
            super(resource, queue);
            CursorHelper.checkNotNull(key, "Argument must not be null");
            this.key = key;
            // resource must be non-null; key and cacheable are copied here so they stay readable
            // after the referent is cleared.
            this.cacheable = resource.cacheable;
            this.resource = null;
        }
    }
}
