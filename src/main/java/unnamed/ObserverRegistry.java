/*
 * Holds a weakly referenced set of LifecycleComponent objects and forwards start, stop and destroy
 * to each of them. It remembers the last state, so a component added later is brought to that
 * state at once, with destroyed taking priority over stopped.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class ObserverRegistry implements ItemCallback {
    public boolean stopped;
    public boolean destroyed;
    /**
     * The set is backed by a WeakHashMap, so a component with no other references drops out
     * without onItemRemoved being called.
     */
    public final Set<LifecycleComponent> observers = Collections.newSetFromMap(new WeakHashMap<>());

    public final void destroy() {
        this.destroyed = true;
        // The loop runs over a list taken from the set rather than the set itself, so components
        // added or removed during a callback do not disturb it.
        ArrayList list = CollectionUtils.copyToList(this.observers);
        int size = list.size();
        int i = 0;
        while (i < size) {
            Object o = list.get(i);
            i++;
            ((LifecycleComponent) o).destroy();
        }
    }

    @Override
    public final void onItemRemoved(LifecycleComponent g) {
        this.observers.remove(g);
    }

    @Override
    public final void onItemAdded(LifecycleComponent g) {
        this.observers.add(g);
        if (this.destroyed) {
            g.destroy();
        } else if (this.stopped) {
            g.stop();
        } else {
            g.start();
        }
    }

    public final void stop() {
        this.stopped = true;
        ArrayList list = CollectionUtils.copyToList(this.observers);
        int size = list.size();
        int i = 0;
        while (i < size) {
            Object o = list.get(i);
            i++;
            ((LifecycleComponent) o).stop();
        }
    }

    public final void start() {
        // destroyed is never cleared, so after destroy, later additions are still destroyed on
        // arrival.
        this.stopped = false;
        ArrayList list = CollectionUtils.copyToList(this.observers);
        int size = list.size();
        int i = 0;
        while (i < size) {
            Object o = list.get(i);
            i++;
            ((LifecycleComponent) o).start();
        }
    }
}
