/*
 * Abstract Serializable root whose own serialized form is pinned to version zero.
 */
package unnamed;

import java.io.Serializable;

public abstract class SerializableBase<T> implements Serializable {
    private static final long serialVersionUID = 0L;
}
