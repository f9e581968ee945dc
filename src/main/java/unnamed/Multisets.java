/*
 * Supplies the equality, iteration, view and entry logic for a multiset whose counts live in a
 * backing array keyed by element. The iterator repeats each entry's element as many times as its
 * count, and its remove either lowers one count or drops the whole entry. The entry and element
 * views, and the entry base, cast themselves to MultisetViews.Entries, MultisetViews.Elements or
 * CountArray.Entry and reach into the owning CountMultiset. They therefore only work through those
 * subclasses.
 */
package unnamed;

import java.util.Objects;

import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

import javax.annotation.CheckForNull;

public final class Multisets {
    /**
     * Two multisets are equal when their total sizes match, their numbers of distinct entries
     * match, and every entry of obj has the same count in multiset. For example, {a x2, b} equals
     * {b, a x2} but not {a, b x2}, because b's counts of 1 and 2 differ.
     */
    public static boolean equalsImpl(Multiset<?> multiset, @CheckForNull Object obj) {
        if (obj != multiset) {
            if (obj instanceof Multiset) {
                Multiset<?> multiset2 = (Multiset) obj;
                // With equal totals and equal distinct counts, matching every entry of obj is
                // enough, so the loop runs in only one direction.
                if (multiset.size() == multiset2.size() && multiset.entrySet().size() == multiset2.entrySet().size()) {
                    for (Object o : multiset2.entrySet()) {
                        Multiset.MultisetEntry entry = (Multiset.MultisetEntry) o;
                        if (multiset.count(entry.getElement()) != entry.getCount()) {
                            return false;
                        }
                    }
                    return true;
                }
            }
            return false;
        }
        // An object is equal to itself without any counting.
        return true;
    }

    public static final class MultisetIterator<E> implements Iterator<E> {
        public final CountMultiset backingMultiset;
        /**
         * Allows exactly one remove() after each next().
         */
        public boolean canRemove;
        /**
         * The number of copies of currentEntry that next() will still return.
         */
        public int countRemaining;
        /**
         * The entry's count still held in the backing multiset. Each remove() lowers it by one.
         */
        public int currentCount;

        @CheckForNull
        public Multiset.MultisetEntry<E> currentEntry;
        public final Iterator<Multiset.MultisetEntry<E>> entryIterator;

        public MultisetIterator(CountMultiset backingMultiset, Iterator it) {
            this.backingMultiset = backingMultiset;
            this.entryIterator = it;
        }

        @Override
        public final boolean hasNext() {
            return this.countRemaining > 0 || this.entryIterator.hasNext();
        }

        @Override
        public final E next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            // A new entry is fetched only after every copy of the current one has been returned.
            // An entry with count 3 yields its element on three calls, and the fourth call
            // advances.
            if (this.countRemaining == 0) {
                Multiset.MultisetEntry<E> entry = this.entryIterator.next();
                this.currentEntry = entry;
                int count = entry.getCount();
                this.currentCount = count;
                this.countRemaining = count;
            }
            this.countRemaining--;
            this.canRemove = true;
            Multiset.MultisetEntry<E> multisetEntry = this.currentEntry;
            Objects.requireNonNull(multisetEntry);
            return multisetEntry.getElement();
        }

        @Override
        public final void remove() {
            Preconditions.checkState(this.canRemove, "no calls to next() since the last call to remove()");
            // When one copy is left, the whole entry is removed through the entry iterator.
            // Otherwise a single copy is removed from the backing multiset by element, and the
            // entry stays in place.
            if (this.currentCount == 1) {
                this.entryIterator.remove();
            } else {
                CountMultiset countMultiset = this.backingMultiset;
                Multiset.MultisetEntry<E> multisetEntry = this.currentEntry;
                Objects.requireNonNull(multisetEntry);
                countMultiset.remove(multisetEntry.getElement());
            }
            // Starting from count 3, the first two removals take one copy each, and the third sees
            // 1 and drops the entry.
            this.currentCount--;
            this.canRemove = false;
        }
    }

    /**
     * Entry view over the owner's counts. Each method assumes this is a MultisetViews.Entries
     * whose owner is a CountMultiset.
     */
    public static abstract class EntrySetView<E> extends AbstractSet2.Base<Multiset.MultisetEntry<E>> {
        @Override
        public final void clear() {
            ((CountMultiset) ((MultisetViews.Entries) this).owner).clear();
        }

        @Override
        public final boolean contains(@CheckForNull Object obj) {
            if (obj instanceof Multiset.MultisetEntry) {
                Multiset.MultisetEntry multisetEntry = (Multiset.MultisetEntry) obj;
                // An entry is contained only if its count is positive and equals the stored count
                // exactly, so asking for (a, 2) when a has count 3 gives false.
                if (multisetEntry.getCount() > 0) {
                    MultisetViews.Entries entries = (MultisetViews.Entries) this;
                    Object element = multisetEntry.getElement();
                    if (((CountMultiset) entries.owner).backing.get(element) == multisetEntry.getCount()) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public final boolean remove(@CheckForNull Object obj) {
            if (obj instanceof Multiset.MultisetEntry) {
                Multiset.MultisetEntry multisetEntry = (Multiset.MultisetEntry) obj;
                Object element = multisetEntry.getElement();
                int count = multisetEntry.getCount();
                // Removal is all or nothing: the entry goes only when the given count equals the
                // stored count, and the owner's size then falls by that count. A zero-count entry
                // removes nothing.
                if (count != 0) {
                    CountMultiset owner = (CountMultiset) ((MultisetViews.Entries) this).owner;
                    Checks.checkNonNegative(count, "oldCount");
                    Checks.checkNonNegative(0, "newCount");
                    // An absent element gives index -1 and ends in false, because count is
                    // non-zero here.
                    int index = owner.backing.indexOf(element);
                    if (index == -1) {
                        if (count == 0) {
                            return true;
                        }
                    } else if (owner.backing.valueAt(index) == count) {
                        owner.backing.removeEntry(index);
                        owner.size -= (long) count;
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Distinct-element view that forwards its queries to the owning multiset.
     */
    public static abstract class ElementSetView<E> extends AbstractSet2.Base<E> {
        @Override
        public final void clear() {
            ((CountMultiset) ((MultisetViews.Elements) this).owner).clear();
        }

        @Override
        public final boolean contains(@CheckForNull Object obj) {
            return ((MultisetViews.Elements) this).owner.contains(obj);
        }

        @Override
        public final boolean containsAll(Collection<?> collection) {
            return ((MultisetViews.Elements) this).owner.containsAll(collection);
        }

        @Override
        public final boolean isEmpty() {
            return ((MultisetViews.Elements) this).owner.isEmpty();
        }

        @Override
        public final boolean remove(@CheckForNull Object obj) {
            // Asking to remove Integer.MAX_VALUE copies drops every copy of the element. The
            // result is true only when removeCount returns a positive value.
            return ((CountMultiset) ((MultisetViews.Elements) this).owner).removeCount(Integer.MAX_VALUE, obj) > 0;
        }

        @Override
        public final int size() {
            // Gives the number of distinct elements, taken from the owner's entry set rather than
            // from the owner's total count.
            return ((MultisetViews.Entries) ((MultisetViews.Elements) this).owner.entrySet()).size();
        }
    }

    public static abstract class AbstractMultisetEntry<E> implements Multiset.MultisetEntry<E> {
        @Override
        public final boolean equals(@CheckForNull Object obj) {
            if (obj instanceof Multiset.MultisetEntry) {
                Multiset.MultisetEntry multisetEntry = (Multiset.MultisetEntry) obj;
                CountArray.Entry entry = (CountArray.Entry) this;
                // Entries are equal only when both count and element match, so (a, 2) differs from
                // (a, 3).
                if (entry.getCount() == multisetEntry.getCount() && Objects2.equal(entry.element, multisetEntry.getElement())) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public final int hashCode() {
            CountArray.Entry entry = (CountArray.Entry) this;
            Object obj = entry.element;
            // A null element hashes as 0, so (null, 3) hashes to 3.
            return (obj == null ? 0 : obj.hashCode()) ^ entry.getCount();
        }

        @Override
        public final String toString() {
            CountArray.Entry entry = (CountArray.Entry) this;
            String strValueOf = String.valueOf((Object) entry.element);
            int count = entry.getCount();
            // A count of 1 prints just the element, while (x, 4) prints "x x 4".
            if (count == 1) {
                return strValueOf;
            }
            return strValueOf + " x " + count;
        }
    }
}
