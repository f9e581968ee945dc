package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.example.unitv.model.Reservation;

import java.util.List;

/**
 * The programme reminders of the live TV screen: the Room reservation store and the main-thread
 * handler its lookups answer on (handler and mainHandler are the same).
 */
public final class ReservationManager {
    public final ReservationStore loader;
    public final Handler handler;
    public final Handler mainHandler;

    public ReservationManager(Context context) {
        loader = DatabaseProvider.getInstance(context).database.reservationDao();
        handler = new Handler(Looper.getMainLooper());
        mainHandler = handler;
    }

    /** Receives the reservations of a lookup, on the main thread. */
    public interface ReservationCallback {
        void onReservations(List<Reservation> reservations);
    }
}
