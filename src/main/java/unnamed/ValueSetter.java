/*
 * Single-method callback that accepts one value of type T.
 */
package unnamed;

public interface ValueSetter<T> {
    void setValue(T value);
}
