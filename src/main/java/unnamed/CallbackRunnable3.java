/*
 * Runnable that reports one of two outcomes to a ListResultCallback, with the constructor used
 * fixing which.
 */
package unnamed;

import java.util.ArrayList;

public final class CallbackRunnable3 implements Runnable {

    /**
     * Only 0 and 1 are ever assigned; 0 leads to onResult and anything else reaches the default
     * branch.
     */
    public final int kind;
    public final StreamRepository.ListResultCallback callback;

    /** Success-style callback: invokes callback.onResult(new ArrayList<>()). */
    public CallbackRunnable3(StreamRepository.ListResultCallback callback) {
        this.kind = 0;
        this.callback = callback;
    }

    /** Failure-style callback: invokes callback.onFailure(). */
    public CallbackRunnable3(StreamRepository.ListResultCallback callback, Exception error) {
        this.kind = 1;
        this.callback = callback;
        // The exception itself is not used.
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                // A new list per run, so repeated runs never share one.
                callback.onResult(new ArrayList());
                break;
            default:
                callback.onFailure();
                break;
        }
    }
}
