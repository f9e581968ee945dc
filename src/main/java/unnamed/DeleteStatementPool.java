package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Pooled delete statements of the DAOs; kind picks the SQL (0 categories of a type, 3 one football
 * game, 7 all series; other kinds all football games).
 */
public final class DeleteStatementPool extends SharedSQLiteStatement {
    public final int kind;

    public DeleteStatementPool(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public String createQuery() {
        switch (kind) {
            case 0:
                return "DELETE FROM Category WHERE type = ?";
            case 3:
                return "DELETE FROM FootballGame WHERE id = ?";
            case 7:
                return "DELETE FROM Series";
            default:
                return "DELETE FROM FootballGame";
        }
    }
}
