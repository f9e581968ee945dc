/*
 * Passes three calls, e, g and k, on to every listener held in a set whose entries are weakly
 * keyed. A listener that nothing else references can therefore leave the set without being
 * removed.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleEventDispatcher implements g80 {
    /**
     * Backed by a WeakHashMap, so being in this set does not keep a listener alive.
     */
    public final Set<l01<?>> listeners =
            Collections.newSetFromMap(new WeakHashMap<l01<?>, Boolean>());

    @Override
    public final void e() {
        // Iterates over what f61.e returns for the set and calls e on each element in that order.
        // The other two methods do the same for g and k.
        Iterator iterator = f61.e(this.listeners).iterator();

        while (iterator.hasNext()) {
            l01<?> listener = (l01) iterator.next();
            listener.e();
        }
    }

    @Override
    public final void g() {
        Iterator iterator = f61.e(this.listeners).iterator();

        while (iterator.hasNext()) {
            l01<?> listener = (l01) iterator.next();
            listener.g();
        }
    }

    @Override
    public final void k() {
        Iterator iterator = f61.e(this.listeners).iterator();

        while (iterator.hasNext()) {
            l01<?> listener = (l01) iterator.next();
            listener.k();
        }
    }
}
