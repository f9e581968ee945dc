/*
 * Read-only multimap backed by a map from each key to a list of its values, with the total value
 * count stored in size rather than summed on each call. The base class builds the entry and value
 * views through createEntries and createValues, and both views read straight from that map. asMap
 * and keySet are answered from the backing map itself, so the createAsMap and createKeySet hooks
 * throw instead. Every mutating call throws UnsupportedOperationException. SerializationFields
 * gets reflective handles to the map and size fields, which are transient here.
 */
package unnamed;

import com.google.j2objc.annotations.Weak;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.annotation.CheckForNull;

public abstract class CollectionMultimap<K extends Object, V extends Object> extends MultimapBase<K, V> implements Serializable {
    /**
     * Entries view whose size is the stored total; a membership test looks up the entry's key
     * rather than scanning every entry.
     */
    public static final class EntriesView<K extends Object, V extends Object> extends AbstractListBase<Map.Entry<K, V>> {
        @Weak
        final CollectionMultimap<K, V> multimap;
        private static final long serialVersionUID = 0L;

        public EntriesView(CollectionMultimap<K, V> multimap) {
            super();
            this.multimap = multimap;
        }

        @Override
        public final boolean contains(@CheckForNull Object object) {
            if (object instanceof Map.Entry) {
                Map.Entry entry = (Map.Entry)object;
                // A missing key gives null and thus false, so for {a=[1,2]} the entry (a,2) is
                // found but (b,1) and (a,3) are not.
                Collection collection = (Collection)this.multimap.asMap().get(entry.getKey());
                if (collection != null && collection.contains(entry.getValue())) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public final UnmodifiableIterator<Map.Entry<K, V>> createIterator() {
            // The raw cast only bridges the generic types; nothing is converted at run time.
            return (UnmodifiableIterator<Map.Entry<K, V>>) (UnmodifiableIterator) new EntryIterator(this.multimap);
        }

        @Override
        public final Iterator iterator() {
            return this.createIterator();
        }

        @Override
        public final int size() {
            // Returns the stored total, so it is right only while size equals the summed lengths
            // of the value lists.
            return this.multimap.size;
        }

        @Override
        public Object writeReplace() {
            return super.writeReplace();
        }
    }

    public static final class Values<K extends Object, V extends Object> extends AbstractListBase<V> {
        @Weak
        public final transient CollectionMultimap<K, V> multimap;
        private static final long serialVersionUID = 0L;

        public Values(CollectionMultimap<K, V> multimap) {
            super();
            this.multimap = multimap;
        }

        @Override
        public final int copyIntoArray(Object[] array, int offset) {
            // Copies each key's value list in map order, and each call returns the next free
            // index; lists [x,y] and [z] copied from offset 0 fill slots 0 to 2 and return 3.
            Iterator iterator = this.multimap.map.values().createIterator();
            while(iterator.hasNext()) {
                offset = ((AbstractListBase)iterator.next()).copyIntoArray(array, offset);
            }

            return offset;
        }

        @Override
        public final boolean contains(@CheckForNull Object object) {
            // Delegates to the multimap, which answers false for null before any search.
            return this.multimap.containsValue(object);
        }

        @Override
        public final UnmodifiableIterator<V> createIterator() {
            return (UnmodifiableIterator<V>) new ValueIterator(this.multimap);
        }

        @Override
        public final Iterator iterator() {
            return this.createIterator();
        }

        @Override
        public final int size() {
            return this.multimap.size;
        }

        @Override
        public Object writeReplace() {
            return super.writeReplace();
        }
    }

    public static final class SerializationFields {
        public static final MapSerializer.FieldHolder<? super CollectionMultimap<?, ?>> mapField;
        public static final MapSerializer.FieldHolder<? super CollectionMultimap<?, ?>> sizeField;

        static {
            // A missing field makes class initialization fail with an AssertionError rather than
            // returning a holder that cannot work.
            MapSerializer.FieldHolder mapHolder;
            try {
                mapHolder = new MapSerializer.FieldHolder(CollectionMultimap.class.getDeclaredField("map"));
            }
            catch(NoSuchFieldException e) {
                throw new AssertionError(e);
            }

            mapField = mapHolder;
            MapSerializer.FieldHolder sizeHolder;
            try {
                sizeHolder = new MapSerializer.FieldHolder(CollectionMultimap.class.getDeclaredField("size"));
            }
            catch(NoSuchFieldException e) {
                throw new AssertionError(e);
            }

            sizeField = sizeHolder;
        }
    }

    /**
     * Maps each key to its value list; transient, so default serialization does not write it.
     */
    public final transient ImmutableMapBuilderBase<K, ? extends AbstractListBase<V>> map;
    /**
     * Total number of values across all keys, which size() and both views report.
     */
    public final transient int size;
    private static final long serialVersionUID = 0L;

    /**
     * The caller must pass a size equal to the total length of the value lists; the constructor
     * does not compute or check it.
     */
    public CollectionMultimap(ImmutableMapBuilderBase<K, ? extends AbstractListBase<V>> map, int size) {
        super(0);
        this.map = map;
        this.size = size;
    }

    @Override
    public final Collection entries() {
        // Narrows the base result to AbstractListBase, which the collection built by createEntries
        // is.
        return (AbstractListBase)super.entries();
    }

    @Override
    public Map asMap() {
        return this.mapView();
    }

    @Override
    public final boolean containsValue(@CheckForNull Object object) {
        // Answers false for null at once, without calling the base search.
        return object != null && super.containsValue(object);
    }

    @Override
    @Deprecated
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Map<K, Collection<V>> createAsMap() {
        // Throws because asMap here returns the backing map through mapView and never builds a
        // separate view.
        throw new AssertionError("should never be called");
    }

    @Override
    public final Collection createEntries() {
        return new EntriesView<>(this);
    }

    @Override
    public final Set<K> createKeySet() {
        // Throws because keySet is answered from the backing map's cached key set.
        throw new AssertionError("unreachable");
    }

    @Override
    public final Collection createValues() {
        return new Values<>(this);
    }

    @Override
    public final Iterator entryIterator() {
        return new EntryIterator(this);
    }

    public ImmutableMapBuilderBase<K, Collection<V>> mapView() {
        // An unchecked cast that shows the backing map with collection-typed values; no copy is
        // made.
        return (ImmutableMapBuilderBase<K, Collection<V>>) (ImmutableMapBuilderBase) this.map;
    }

    /**
     * Each subclass supplies the value list for a key.
     */
    @Override
    public abstract ValueList get(Object key);

    @Override
    public final Set keySet() {
        // The key set is cached on the backing map: the first call creates and stores it, and
        // later calls return that same instance.
        ImmutableMapBuilderBase<K, ? extends AbstractListBase<V>> map = this.map;
        KeySetView keySet = map.cachedKeySet;
        if (keySet == null) {
            keySet = map.createKeySet();
            map.cachedKeySet = keySet;
        }
        return keySet;
    }

    @Override
    @Deprecated
    public final boolean put(K key, V value) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean remove(@CheckForNull Object key, @CheckForNull Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final Collection values() {
        return (AbstractListBase)super.values();
    }
}
