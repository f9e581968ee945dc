/*
 * Exposes an ArrayMap's backing array as a map view, reading each item by index straight from the
 * owner's array.
 */
package unnamed;

public final class ArrayAccessor extends ArrayMap<Object, Object>.ArrayMapView<Object> {
    public final ArrayMap owner;

    public ArrayAccessor(ArrayMap owner) {
        owner.super();
        this.owner = owner;
    }

    @Override
    public final Object getItem(int index) {
        return this.owner.backingArray()[index];
    }
}
