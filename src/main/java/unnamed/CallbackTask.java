package unnamed;

/**
 * Failure answers posted to the main thread: kind 0 leaves an EPG row's reminder icon unmarked,
 * kind 1 reports a mobile-token reply without a token to its callback.
 */
public final class CallbackTask implements Runnable {
    public final Object target;
    public final int kind;

    public CallbackTask(ReservationIconBinder binder) {
        this.target = binder;
        this.kind = 0;
    }

    public CallbackTask(TokenCallback callback, int kind) {
        this.target = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            ((ReservationIconBinder) target).updateReservationIcon(Boolean.FALSE);
        } else {
            ((TokenCallback) target).onFailure(null, new Exception("No token in response"));
        }
    }
}
