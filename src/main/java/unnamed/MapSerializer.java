package unnamed;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Serialization helpers for collection-valued maps.
 */
public final class MapSerializer {

    /**
     * Holds a {@link Field} and makes it accessible.
     * @param <T>
     */
    public static final class FieldHolder<T> {
        public final Field field;

        public FieldHolder(Field field) {
            this.field = field;
            // Access is opened once here, so later reads and writes through field also work on
            // private members.
            this.field.setAccessible(true);
        }
    }

    /**
     * <p>Write the multimap to a stream.</p>
     * <p>Writes the number of keys, then for each key the key itself,
     * the number of its values and each value.</p>
     * @param multimap Map to write
     * @param objectOutputStream Target stream
     * @throws IOException If writing to the stream fails
     */
    public static void writeMultimap(CollectionMap multimap, ObjectOutputStream objectOutputStream) throws IOException {
        // Stream layout: key count, then per key the key, its value count and the values; a reader
        // must read in this same order.
        objectOutputStream.writeInt(multimap.asMap().size());
        for (Map.Entry entry : (Set<Map.Entry>) multimap.asMap().entrySet()) {
            objectOutputStream.writeObject(entry.getKey());
            // Count precedes the values so a reader knows how many to read; an empty collection
            // writes 0 and no items.
            objectOutputStream.writeInt(((Collection) entry.getValue()).size());
            for (Object item : (Collection) entry.getValue()) {
                objectOutputStream.writeObject(item);
            }
        }
    }
}
