/*
 * An entry-set view backed by an hb0 map. Size, emptiness, clearing, containsAll and iteration all
 * go straight to that map, so changes show in both directions. Adding entries is always rejected.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class EntrySetView<K, V> extends a0 {
    public final hb0<K, V> map;

    @Override
    public final boolean add(Object element) {
        // The argument is handed to s50.f before the UnsupportedOperationException is thrown.
        s50.f((Map.Entry) element, "element");
        throw new UnsupportedOperationException();
    }

    public EntrySetView(hb0<K, V> map) {
        this.map = map;
    }

    @Override
    public final boolean addAll(Collection elements) {
        s50.f(elements, "elements");
        throw new UnsupportedOperationException();
    }

    @Override
    public final int b() {
        return this.map.size();
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean containsAll(Collection elements) {
        s50.f(elements, "elements");
        // containsAll is answered for the whole collection at once by the map's l.
        return this.map.l(elements);
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator<Map.Entry<K, V>> iterator() {
        hb0<K, V> map = this.map;
        // getClass makes a null map fail here with NullPointerException, before the iterator is
        // built.
        map.getClass();
        return new hb0.b<>(map);
    }

    @Override
    public final boolean removeAll(Collection elements) {
        s50.f(elements, "elements");
        // map.j runs before the bulk removal is handed to the superclass a0. retainAll follows the
        // same order.
        this.map.j();
        return super.removeAll(elements);
    }

    @Override
    public final boolean retainAll(Collection elements) {
        s50.f(elements, "elements");
        this.map.j();
        return super.retainAll(elements);
    }
}
