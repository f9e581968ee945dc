/*
 * Single-method callback that receives one typed result value.
 */
package unnamed;

public interface Callback2<T> {
    void onResult(T result);
}
