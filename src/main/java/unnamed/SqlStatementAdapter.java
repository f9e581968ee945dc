/*
 * Wraps a compiled SQLiteStatement for the SupportStatement interface; each call executes the
 * statement, as an insert returning the new row ID or as an update/delete returning affected rows.
 */
package unnamed;

import android.database.sqlite.SQLiteStatement;

public final class SqlStatementAdapter extends SqliteProgramBinder implements SupportStatement {
    public final SQLiteStatement statement;

    public SqlStatementAdapter(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    @Override
    public final long lastInsertRowId() {
        return statement.executeInsert();
    }

    @Override
    public final int changeCount() {
        return statement.executeUpdateDelete();
    }
}
