package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A Collection of {@link SupportStatement} that needs to be shared among threads.
 */
public abstract class SharedSQLiteStatement {

    public final TransactionalDatabase database;
    public final AtomicBoolean statementInUse;
    public final LazyHolder statement;

    public SharedSQLiteStatement(TransactionalDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        this.database = database;
        statementInUse = new AtomicBoolean(false);
        // Compiles the shared statement the first time it is needed.
        final class StatementFactory extends FunctionBase implements NoArgFunction {
            public StatementFactory() {
                super(0);
            }

            @Override
            public final Object invoke() {
                SharedSQLiteStatement owner = SharedSQLiteStatement.this;
                String query = owner.createQuery();
                return owner.database.compileStatement(query);
            }
        }
        // The cached statement is compiled on the first getValue call, not in the constructor.
        statement = new LazyHolder<>(new StatementFactory());
    }

    /**
     * SQLite query to compile.
     *
     * @return The query to compile.
     */
    public abstract String createQuery();

    /**
     * Gets a statement that is safe to use. It may be cached.
     * <p>
     * Only one thread at a time can have access to the cached statement for the lifetime of a
     * code path.
     *
     * @return A SupportStatement that is guaranteed to not be used by any other.
     */
    public final SupportStatement acquire() {
        database.assertNotMainThread();
        SupportStatement stmt;
        // Only the thread that flips the flag from false to true gets the cached statement. Any
        // concurrent caller compiles a fresh one, so the cached statement is never used by two
        // threads at once.
        if (statementInUse.compareAndSet(false, true)) {
            stmt = (SupportStatement) statement.getValue();
        } else {
            stmt = database.compileStatement(createQuery());
        }
        return stmt;
    }

    /**
     * Must be called if and only if the {@param statement} has been successfully acquired using
     * {@link #acquire()}.
     *
     * @param statement the statement that is returned.
     */
    public final void release(SupportStatement statement) {
        Intrinsics.checkNotNullParameter(statement, "statement");
        // Only releasing the cached statement clears the in-use flag. A freshly compiled statement
        // leaves the flag as it is. Calling this with the cached statement without holding it
        // would let two threads share it.
        if (statement == (SupportStatement) this.statement.getValue()) {
            statementInUse.set(false);
        }
    }
}
