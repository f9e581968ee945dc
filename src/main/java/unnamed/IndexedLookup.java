/*
 * Extends Lookup with a get that returns a LookupResult for an int index.
 */
package unnamed;

public interface IndexedLookup<T> extends Lookup<T> {
    LookupResult get(int i);
}
