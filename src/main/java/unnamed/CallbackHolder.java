/*
 * Wraps a TaggedValue so it can be registered as a CallbackRegistry.Callback.
 */
package unnamed;

public class CallbackHolder implements CallbackRegistry.Callback {
    public final TaggedValue callback;

    public CallbackHolder(TaggedValue callback) {
        this.callback = callback;
    }
}
