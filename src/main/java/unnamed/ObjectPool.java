/*
 * Keeps at most 20 released objects in a deque. A release made while 20 are already held is
 * dropped.
 */
package unnamed;

import java.util.ArrayDeque;

public abstract class ObjectPool<T extends Poolable> {
    public final ArrayDeque pool = new ArrayDeque(20);

    public final void release(T t) {
        if (this.pool.size() < 20) {
            this.pool.offer(t);
        }
    }
}
