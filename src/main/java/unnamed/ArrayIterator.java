/*
 * Walks a caller-supplied array front to back as a read-only iterator. next advances the shared
 * index and turns running off the end into NoSuchElementException.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayIterator<T> implements Iterator<T>, CountedSet {
    public final T[] array;
    public int index;

    public ArrayIterator(T[] array) {
        super();
        s50.f(array, "array");
        this.array = array;
    }

    @Override
    public final boolean hasNext() {
        return index < array.length;
    }

    @Override
    public final T next() {
        try {
            return array[index++];
        } catch (ArrayIndexOutOfBoundsException e) {
            // Undo the post-increment so index stays at array.length after a failed call and
            // hasNext keeps returning false.
            index--;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
