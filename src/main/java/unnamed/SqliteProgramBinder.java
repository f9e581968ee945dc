/*
 * Adapts an Android SQLiteProgram to the SqliteStatementBinder interface. Each bind and close call
 * is forwarded to the wrapped program with the same index and value.
 */
package unnamed;

import android.database.sqlite.SQLiteProgram;

public class SqliteProgramBinder implements SqliteStatementBinder {

    public final SQLiteProgram delegate;

    public SqliteProgramBinder(SQLiteProgram delegate) {
        Intrinsics.f(delegate, "delegate");
        this.delegate = delegate;
    }

    @Override
    public final void bindNull(int index) {
        // Bind indices are 1-based, as SQLiteProgram requires, so the first placeholder is index
        // 1.
        this.delegate.bindNull(index);
    }

    @Override
    public final void close() {
        // Closes the wrapped program, after which it cannot be bound again.
        this.delegate.close();
    }

    @Override
    public final void bindDouble(int index, double value) {
        this.delegate.bindDouble(index, value);
    }

    @Override
    public final void bindLong(int index, long value) {
        this.delegate.bindLong(index, value);
    }

    @Override
    public final void bindBlob(int index, byte[] value) {
        this.delegate.bindBlob(index, value);
    }

    @Override
    public final void bindString(int index, String str) {
        Intrinsics.f(str, "value");
        this.delegate.bindString(index, str);
    }
}
