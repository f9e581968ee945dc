/*
 * Adapts a ListIterator over F into a ListIterator over T, passing each element through transform;
 * the forward path comes from TransformingIterator. Backward moves and index queries go to the
 * backing iterator, which must really be a ListIterator or the casts throw ClassCastException. add
 * and set always throw UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;
import java.util.ListIterator;

public abstract class ConvertingListIterator<F, T> extends TransformingIterator<F, T> implements ListIterator<T> {
    public ConvertingListIterator(Iterator<? extends F> backingIterator) {
        super(backingIterator);
    }

    @Override
    public final void add(T element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasPrevious() {
        return ((ListIterator<? extends F>) this.backingIterator).hasPrevious();
    }

    @Override
    public final int nextIndex() {
        return ((ListIterator<? extends F>) this.backingIterator).nextIndex();
    }

    @Override
    public final T previous() {
        return (T) transform((F) ((ListIterator<? extends F>) this.backingIterator).previous());
    }

    @Override
    public final int previousIndex() {
        return ((ListIterator<? extends F>) this.backingIterator).previousIndex();
    }

    @Override
    public final void set(T element) {
        throw new UnsupportedOperationException();
    }
}
