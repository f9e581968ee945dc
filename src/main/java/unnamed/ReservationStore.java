/*
 * Declares reservation storage: range and per-user queries, counts, insertion, existence checks
 * and slot lookup, all left to implementers.
 */
package unnamed;

import com.example.unitv.model.Reservation;

import java.util.ArrayList;

public interface ReservationStore {
    ArrayList findBetween(long l, long l2);

    ArrayList findByUser(long l);

    int countByUser(long l);

    long insert(Reservation reservation);

    boolean exists(String str, long l);

    int countPending(long l);

    int indexOfSlot(String timeSlot, long date);
}
