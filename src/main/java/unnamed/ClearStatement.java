package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Pooled Reservation statement of ReservationDaoImpl (kind 3): cancels the reservation of a
 * channel and start time by marking it expired.
 */
public final class ClearStatement extends SharedSQLiteStatement {
    public final int kind;

    public ClearStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public String createQuery() {
        return "UPDATE Reservation SET isExpired = 1 WHERE channelId = ? AND startTime = ?";
    }
}
