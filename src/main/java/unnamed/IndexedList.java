/*
 * An AbstractList base whose size() and remove(int) are final and forward to computeSize and
 * removeAt. Subclasses implement those two plus get. The int constructor ignores its argument.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;

/** Mutable indexed list adapter. */
public abstract class IndexedList<E>
        extends AbstractList<E>
        implements List<E>, CollectionMarker {

    public IndexedList() {}

    public IndexedList(int marker) {}

    public abstract int computeSize();

    public abstract E removeAt(int index);

    @Override
    public final int size() {
        return computeSize();
    }

    @Override
    public final E remove(int index) {
        return removeAt(index);
    }
}
