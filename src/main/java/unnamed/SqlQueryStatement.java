/*
 * Supplies one of eighteen fixed SQL statements to Room's SharedSQLiteStatement, chosen by type.
 * Some clear whole tables, some delete by key or age, and some update rows. Statements with ?
 * placeholders need their values bound, in order, before they run. Any type other than 0 to 16
 * gets the worktag delete.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SqlQueryStatement extends SharedSQLiteStatement {
    public final int type;
    public SqlQueryStatement(RoomDatabase roomDatabase, int type) {
        super(roomDatabase);
        this.type = type;
    }

    @Override
    public final String createQuery() {
        switch (this.type) {
            case 0:
                return "DELETE FROM Category";
            case 1:
                return "DELETE FROM FootballCompetition";
            case 2:
                // The bound value is a cutoff: rows whose lastUpdated is below it are removed.
                return "DELETE FROM FootballGame WHERE lastUpdated < ?";
            case 3:
                return "DELETE FROM LiveStream";
            case 4:
                return "DELETE FROM Reservation WHERE isExpired = 1";
            case 5:
                return "DELETE FROM SystemIdInfo where work_spec_id=? AND generation=?";
            case 6:
                return "DELETE FROM VisibleChampionship WHERE updatedAt < ?";
            case 7:
                return "DELETE FROM VodStream";
            case 8:
                // Removes the oldest rows first. The bound limit sets how many, so binding 10
                // deletes the ten entries with the earliest timestamps.
                return "DELETE FROM WatchHistoryEntry WHERE id IN (SELECT id FROM WatchHistoryEntry ORDER BY timestamp ASC LIMIT ?)";
            case 9:
                return "DELETE FROM WatchHistoryEntry WHERE type = ?";
            case 10:
                return "DELETE FROM WatchProgress WHERE streamId = ?";
            case 11:
                // The completion flag is bound first and the streamId second, matching the order
                // of the placeholders.
                return "UPDATE WatchProgress SET isCompleted = ? WHERE streamId = ?";
            case 12:
                return "DELETE FROM WorkProgress";
            case 13:
                // Rows in states 2, 3 and 5 keep their value; every other row gets -1.
                return "UPDATE workspec SET schedule_requested_at=-1 WHERE state NOT IN (2, 3, 5)";
            case 14:
                return "DELETE FROM workspec WHERE id=?";
            case 15:
                return "UPDATE workspec SET output=? WHERE id=?";
            case 16:
                return "UPDATE workspec SET run_attempt_count=0 WHERE id=?";
            default:
                return "DELETE FROM worktag WHERE work_spec_id=?";
        }
    }
}
