/*
 * A Map that is also a CountedSet and exposes the object backing it.
 */
package unnamed;

import java.util.Map;

public interface TypedMap<K, V> extends Map<K, V>, CountedSet {
    Object getBackingObject();
}
