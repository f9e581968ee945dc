/*
 * Queries the reservation loader for entries between two time values and posts the outcome back
 * through the manager's handler. A found list goes out wrapped in a TaskDispatcher, and any
 * exception goes out as a DeferredCallback instead. Only one constructor exists, so kind is always
 * 1, target is a ReservationManager and payload is its callback.
 */
package unnamed;

import android.os.Handler;

import java.util.ArrayList;

/**
 * kind 1 loads the reservations between two times.
 */
public final class AudioDispatchRunnable implements Runnable {
    public final int kind;
    public final long firstValue;
    public final long secondValue;
    public final Object payload;
    public final Object target;

    public AudioDispatchRunnable(ReservationManager target, long firstValue, long secondValue, ReservationManager.ReservationCallback payload) {
        this.kind = 1;
        this.target = target;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ReservationManager reservationManager = (ReservationManager) this.target;
        long first = this.firstValue;
        long second = this.secondValue;
        ReservationManager.ReservationCallback channelListListener = (ReservationManager.ReservationCallback) this.payload;
        Handler handler = reservationManager.handler;
        try {
            // Failures from the query or from posting the result are caught here, so the callback
            // is told of failure through the handler instead of the exception escaping run.
            ArrayList streams = reservationManager.loader.findBetween(first, second);
            handler.post(new TaskDispatcher(channelListListener, 8, streams));
        } catch (Exception e) {
            handler.post(new DeferredCallback(24, channelListListener));
        }
    }
}
