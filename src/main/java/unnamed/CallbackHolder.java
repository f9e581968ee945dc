package unnamed;

/**
 * Wraps a TaggedValue as a registry callback and adds no behavior of its own.
 */
public class CallbackHolder implements CallbackRegistry.Callback {
    public final TaggedValue callback;

    public CallbackHolder(TaggedValue callback) {
        this.callback = callback;
    }

    /** A Runnable waiting to run once; TaskRunnable kind 3 runs it and then clears it. */
    public static final class PendingCallback {
        public Runnable callback;
    }
}
