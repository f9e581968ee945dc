package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Pooled Reservation statements of ReservationDaoImpl with one number bound: kind 5 deletes one
 * reservation by id, kind 6 marks every reservation that ended before the given time as expired.
 */
public final class DeleteByIdStatement extends SharedSQLiteStatement {
    public final int kind;

    public DeleteByIdStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public String createQuery() {
        return kind == 5 ? "DELETE FROM Reservation WHERE id = ?" : "UPDATE Reservation SET isExpired = 1 WHERE endTime < ?";
    }
}
