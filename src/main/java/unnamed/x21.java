/*
 * Lazily maps a sequence: each iterator() call wraps source in a fresh xm$a iterator, and next()
 * passes every element through transform's invoke. Nothing is computed until asked, and each new
 * iterator starts over from the beginning.
 */
package unnamed;

import java.util.Iterator;

public final class x21<T, R> implements is0<R> {
    public final xm source;
    public final bz0 transform;

    public x21(xm source, bz0 transform) {
        this.source = source;
        this.transform = transform;
    }

    @Override
    public final Iterator<R> iterator() {

        final class MappedIterator implements Iterator<R>, v60 {
            public final Iterator<T> sourceIterator;

            {
                this.sourceIterator = (Iterator<T>) new xm$a(source);
            }

            @Override
            public final boolean hasNext() {
                return this.sourceIterator.hasNext();
            }

            @Override
            public final R next() {
                return (R) transform.invoke(this.sourceIterator.next());
            }

            @Override
            public final void remove() {
                // The mapped view is read-only, so removal always throws.
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }
        return new MappedIterator();
    }
}
