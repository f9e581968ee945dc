/*
 * Stores an immutable set holding exactly one non-null element. Membership, hashing, copying and
 * iteration all refer to that single element, and the list form is a one-element immutable list.
 */
package unnamed;

import java.util.Iterator;

import javax.annotation.CheckForNull;

public final class SingleElementSet<E>
extends BaseImmutableSet<E> {
    public final transient E element;

    public SingleElementSet(E e) {
        // getClass on a null element throws NullPointerException, so construction rejects null.
        e.getClass();
        this.element = e;
    }

    @Override
    public final ImmutableValueList<E> toList() {
        return ImmutableValueList.single(this.element);
    }

    @Override
    public final int copyInto(Object[] objectArray, int n) {
        // Writes at index n and returns the next free index, so n = 3 writes slot 3 and returns 4.
        objectArray[n] = this.element;
        return 1 + n;
    }

    @Override
    public final boolean contains(@CheckForNull Object object) {
        return this.element.equals(object);
    }

    @Override
    public final boolean isSubView() {
        return false;
    }

    @Override
    public final ReadOnlyIterator<E> readOnlyIterator() {
        return new IteratorSupport.SingleIterator<>(this.element);
    }

    @Override
    public final int hashCode() {
        // Equals the element's hash, which matches the Set rule that a set's hash is the sum of
        // its elements' hashes.
        return this.element.hashCode();
    }

    @Override
    public final Iterator iterator() {
        return this.readOnlyIterator();
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final String toString() {
        // Formats as the element inside brackets, so an element "a" prints as [a].
        return "[" + this.element.toString() + "]";
    }

    @Override
    public Object writeReplace() {
        return super.writeReplace();
    }
}
