/*
 * Hands a stored list to a StreamListLoader.Callback2 when run, so the delivery can be posted to
 * another thread.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class CallbackRunnable implements Runnable {
    public final StreamListLoader.Callback2 callback;
    public final List items;
    public final int mode;

    public CallbackRunnable(StreamListLoader.Callback2 callback, List items, int i) {
        this.mode = i;
        this.callback = callback;
        this.items = items;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                callback.onSuccess(this.items);
                break;
            case 1:
                // Only mode 1 guards against null: the callback gets a new empty list instead,
                // while mode 0 and every other mode pass a null list through.
                List sanitized =
                        this.items == null ? new ArrayList<>() : this.items;
                callback.onSuccess(sanitized);
                break;
            default:
                callback.onSuccess(this.items);
                break;
        }
    }
}
