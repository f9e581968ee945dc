/*
 * A mutable rectangle held as four float edge coordinates.
 */
package unnamed;

public final class FloatRect extends ValueHolder implements Cloneable {
    public float left;
    public float top;
    public float right;
    public float bottom;
}
