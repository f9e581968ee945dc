/*
 * Keeps xd0 observers in a copy-on-write list and maps each one to an Entry. Creating an Entry
 * registers an e80 listener with a b80 owner. remove undoes both steps and then runs the onEmpty
 * callback, even when the observer was never registered.
 */
package unnamed;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ObserverRegistry2 {

    public final CopyOnWriteArrayList<xd0> listeners = new CopyOnWriteArrayList<>();
    public final HashMap entries = new HashMap();
    public final Runnable onEmpty;

    public ObserverRegistry2(Runnable onEmpty) {
        this.onEmpty = onEmpty;
    }

    /**
     * Removes the observer, detaches its lifecycle observer and runs the
     * change callback.
     */
    public final void remove(xd0 observer) {
        listeners.remove(observer);
        Entry entry = (Entry) entries.remove(observer);
        if (entry != null) {
            entry.owner.c(entry.listener);
            // The entry is already out of the map, so this drops its last hold on the listener
            // after it has been handed to the owner's c.
            entry.listener = null;
        }
        onEmpty.run();
    }

    public static final class Entry {
        public final b80 owner;
        public e80 listener;

        public Entry(b80 lifecycle, e80 observer) {
            this.owner = lifecycle;
            this.listener = observer;
            // Registration happens inside the constructor, so building an Entry attaches the
            // listener to the owner as a side effect.
            lifecycle.a(observer);
        }
    }
}
