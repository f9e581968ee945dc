/*
 * Wraps a VodStreamCallback and an exception as a Runnable whose run passes the exception to the
 * callback's onError.
 */
package unnamed;

public final class ErrorDispatchRunnable implements Runnable {
    public final int kind;
    public final Exception error;
    public final VodStreamRepository.VodStreamCallback listener;

    public ErrorDispatchRunnable(VodStreamRepository.VodStreamCallback listener, Exception error, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.error = error;
    }

    @Override
    public final void run() {
        // Both branches make the same call, so kind does not change what happens.
        switch (this.kind) {
            case 0:
                this.listener.onError(this.error);
                return;
            default:
                this.listener.onError(this.error);
                return;
        }
    }
}
