package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Pooled update statements of the DAOs; kind picks the SQL (0 a category's adult flag, 2 clears
 * the football games, 5 moves series covers from an old URL prefix to a new one).
 */
public final class UpdateStatementPool extends SharedSQLiteStatement {
    public final int kind;

    public UpdateStatementPool(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public String createQuery() {
        switch (kind) {
            case 0:
                return "UPDATE Category SET isAdult = ? WHERE categoryId = ?";
            case 5:
                return "UPDATE Series SET cover = ?1 WHERE cover = ?2 OR cover LIKE ?2 || '%'";
            default:
                return "DELETE FROM FootballGame";
        }
    }
}
