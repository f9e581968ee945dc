/*
 * Keeps resource converters grouped under string keys and searches them for target classes. The
 * keys list records the order in which each key was first seen, and findConverters walks the
 * buckets in that order. Both public methods are synchronized on the registry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ConverterRegistry {
    
    /**
     * Insertion-ordered and duplicate-free; it fixes the order in which the buckets are searched.
     */
    public final ArrayList keys;
    public final HashMap converters;

    public static final class ConverterEntry<T, R> {
        public final Class<T> sourceType;
        public final Class<R> targetType;
        public final ResourceDecoder<T, R> converter;

        public ConverterEntry(Class<T> sourceClass, Class<R> targetClass, ResourceDecoder<T, R> encoder) {
            this.sourceType = sourceClass;
            this.targetType = targetClass;
            this.converter = encoder;
        }

    }
    public ConverterRegistry() {
        keys = new ArrayList();
        converters = new HashMap();
    }

    /**
     * Returns the list stored in the map itself, so adding to it registers converters under the
     * key. A new key is appended once and gets an empty list.
     */
    public final synchronized List<ConverterEntry<?, ?>> getOrCreateConverters(String key) {
        List converters;
        if (!this.keys.contains(key)) {
            this.keys.add(key);
        }
        converters = (List) this.converters.get(key);
        if (converters == null) {
            converters = new ArrayList();
            this.converters.put(key, converters);
        }
        return converters;
    }

    /**
     * Collects distinct target classes in key order. An entry matches when its source type accepts
     * resourceType and its target type fits transcodeType. For example, with an entry from Bitmap
     * to Drawable, a call with Bitmap.class and Object.class adds Drawable.class once, however
     * many entries share it.
     */
    public final synchronized ArrayList findConverters(Class resourceType, Class transcodeType) {
    ArrayList matchingEntries;
    List converters;
    matchingEntries = new ArrayList();
    ArrayList keys = this.keys;
    int size = keys.size();
    for (int i = 0;i < size;) {
        String key = (String) keys.get(i);
        converters = (List) this.converters.get(key);
        // A key can sit in keys with no list in the map; it is skipped.
        if (converters == null) {
            
        } else {
            Iterator iterator = converters.iterator();
            while (iterator.hasNext()) {
                ConverterEntry converter = (ConverterEntry)iterator.next();
                boolean transcodeAssignable = converter.sourceType.isAssignableFrom(resourceType);
                boolean resourceMatch = false;
                if (transcodeAssignable &&
                    transcodeType.isAssignableFrom(converter.targetType)) {
                        resourceMatch = true;
                    }
                if (resourceMatch && !matchingEntries.contains(converter.targetType)) {
                    matchingEntries.add(converter.targetType);
                }
            }
        }
        i++;
    }      
    return matchingEntries;
    }
}
