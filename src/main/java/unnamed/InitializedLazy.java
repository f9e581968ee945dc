/*
 * Lazy holder whose value is already supplied at construction, so getValue just returns it.
 */
package unnamed;

import java.io.Serializable;

public final class InitializedLazy<T> implements Lazy<T>, Serializable {
  private final T value;

  public InitializedLazy(T value) {
    this.value = value;
  }

  @Override
  public final T getValue() {
    return value;
  }

  @Override
  public final String toString() {
    // A null value prints as null.
    return String.valueOf(value);
  }
}
