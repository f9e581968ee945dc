package unnamed;

/**
 * A compiled SQL statement.
 */
public interface SupportStatement extends SqliteStatementBinder {

    long lastInsertRowId();

    int changeCount();
}
