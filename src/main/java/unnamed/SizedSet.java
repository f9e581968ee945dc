/*
 * Abstract set whose size() is whatever the subclass's count() returns; the int constructor
 * ignores its argument.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Set;

public abstract class SizedSet<E> extends AbstractSet<E> implements Set<E>, CountedSet {
    public SizedSet() {
    }

    public abstract int count();

    @Override
    public final int size() {
        return this.count();
    }

    public SizedSet(int i) {
    }
}
