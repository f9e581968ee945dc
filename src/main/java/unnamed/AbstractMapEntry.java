/*
 * Base for read-only Map.Entry types: subclasses supply getKey and getValue, and this class
 * derives equality with any Map.Entry, the hash and the key=value text from those two. setValue
 * throws unless a subclass overrides it.
 */
package unnamed;

import java.util.Map;

import javax.annotation.CheckForNull;

public abstract class AbstractMapEntry<K, V> implements Map.Entry<K, V> {
    public AbstractMapEntry() {
    }

    @Override // java.util.Map.Entry
    public final boolean equals(@CheckForNull Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            if (Objects2.equal(getKey(), entry.getKey()) && Objects2.equal(getValue(), entry.getValue())) {
                return true;
            }
        }
        return false;
    }

    @Override // java.util.Map.Entry
    public final int hashCode() {
        K key = getKey();
        V value = getValue();
        // A null key or value contributes 0, so an entry whose key hashes to 5 and whose value is
        // null hashes to 5 ^ 0 = 5, the same as any equal Map.Entry built by the same rule.
        return (key == null ? 0 : key.hashCode()) ^ (value != null ? value.hashCode() : 0);
    }

    @Override // java.util.Map.Entry
    public V setValue(V v) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final String toString() {
        return getKey() + "=" + getValue();
    }

    public AbstractMapEntry(int i) {
    }
}
