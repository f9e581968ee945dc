/*
 * Wraps a ValueProvider so the value is computed on the first get() and reused afterwards, using
 * double-checked locking on this object.
 */
package unnamed;

public final class LazyValue implements ValueProvider<Object> {
    /**
     * Volatile, so a value written inside the lock is fully visible to readers outside it. Null
     * means not yet computed, so a null result is never cached.
     */
    public volatile Object value;
    public final ValueProvider provider;

    public LazyValue(ValueProvider provider) {
        this.provider = provider;
    }

    @Override // unnamed.ValueProvider
    public final Object get() {
        // Double-checked locking: compute the value once
        Object obj = this.value;
        if (obj == null) {
            synchronized (this) {
                obj = this.value;
                if (obj == null) {
                    obj = this.provider.get();
                    Checks.checkNotNull(obj, "Argument must not be null");
                    this.value = obj;
                }
            }
        }
        return obj;
    }
}
