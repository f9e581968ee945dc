package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.RandomAccess;

/**
 * A multimap that keeps the values of each key in a list, backed by an instance
 * of {@code Map<K, Collection<V>>}.
 */
public abstract class AbstractListMultimap<K, V>
    extends BaseMultimap<K, V> implements MultimapInterface<K, V>
{
    private static final long serialVersionUID = 6588350623831699109L;

    /**
     * Creates a new multimap that uses the provided map.
     *
     * @param map place to store the mapping from each key to its corresponding
     *        values
     */
    public AbstractListMultimap(Map<K, Collection<V>> map)
    {
        // The map must start empty, because totalSize counts only values added through put.
        Preconditions.checkArgument(map.isEmpty());
        this.map = map;
    }

    @Override
    public final boolean put(K key, V value) {
        Collection<V> values = map.get(key);
        if (values == null) {
            values = createCollection();
            // A new collection must accept its first value. Otherwise the key would map to an
            // empty collection, so this is an error.
            if (values.add(value)) {
                totalSize++;
                map.put(key, values);
                return true;
            } else {
                throw new AssertionError("New Collection violated the Collection spec");
            }
        } else if (values.add(value)) {
            totalSize++;
            return true;
        } else {
            // The collection rejected the value, so totalSize stays unchanged.
            return false;
        }
    }

    @Override
    public final List<V> get(K key) {
        List<V> list = (List) map.get(key);
        if (list == null) {
            // For a missing key, an empty collection is wrapped but not stored in the map.
            list = (List) createCollection();
        }
        return list instanceof RandomAccess
            ? new BaseMultimap.RandomAccessWrapper(key, list, null)
            : new BaseMultimap.WrappedList(key, list, null);
    }
}
