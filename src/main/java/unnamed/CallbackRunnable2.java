/*
 * Defers delivery of one stored result to a target chosen by the numeric type. Types 0 to 2 pass
 * the stored exception to one of three error callbacks. Any other type cancels a future when a
 * wrapper's state is cancelled. The casts assume the type matches the kinds of target and data
 * given to the constructor, and a mismatch throws ClassCastException when run.
 */
package unnamed;

import com.example.unitv.ui.movies.VodStreamLoadListener;

import java.util.concurrent.Future;

public final class CallbackRunnable2 implements Runnable {
    public final Object target;
    public final int type;
    public final Object data;

    public CallbackRunnable2(Object target, int type, Object data) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                ((VodInfoLoader.VodInfoCallback) target).onError((Exception) data);
                break;
            case 1:
                ((VodStreamLoadListener) target).onError((Exception) data);
                break;
            case 2:
                ((VodStreamRepository.ErrorCallback) target).onError((Exception) data);
                break;
            default: {
                gc1 wrapper = (gc1) target;
                // Passing true to cancel lets the future interrupt a task that is already running.
                Future future = (x80) data;
                // Propagate a cancelled result to the inner future
                if (wrapper.p.a instanceof ResultStates.Cancelled)
                    future.cancel(true);
                break;
            }
        }
    }
}
