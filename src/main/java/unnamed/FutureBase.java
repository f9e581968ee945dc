package unnamed;

/** A future's state: value holds the result, or a Cancellation once it was cancelled. */
public class FutureBase {
    public volatile Object value;

    public static final class Cancellation {
    }
}
