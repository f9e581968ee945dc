/*
 * Implements WatchProgressDao over a RoomDatabase. The insert method runs the shared insertion
 * statement inside a transaction, and findByEpisodeId reads the first row whose streamId matches,
 * or returns null.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.example.unitv.model.WatchProgress;

/**
 * Room-generated shape of WatchProgressDao; the insert uses MultiEntityInsertionAdapter's
 * WatchProgress statement (index 6).
 */
public final class WatchProgressDaoImpl implements WatchProgressDao {
    private final RoomDatabase database;
    private final MultiEntityInsertionAdapter insertAdapter;

    public WatchProgressDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new MultiEntityInsertionAdapter(database, 6);
    }

    @Override
    public void insert(WatchProgress progress) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(progress);
            // Without this mark, endTransaction rolls back, so an insert that throws leaves no
            // row.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public WatchProgress findByEpisodeId(int streamId) {
        // The id is matched against the streamId column, and LIMIT 1 keeps only the first match.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM WatchProgress WHERE streamId = ? LIMIT 1", 1);
        query.bindLong(1, streamId);
        database.assertNotSuspendingTransaction();
        Cursor c = DBUtil.query(database, query, false, null);
        try {
            // When no row matches, the method returns null instead of throwing.
            if (!c.moveToFirst()) {
                return null;
            }
            // Columns are looked up by name, so their order in the table does not matter.
            // isCompleted is stored as an integer, and any non-zero value reads as true.
            return new WatchProgress(c.getInt(CursorUtil.getColumnIndexOrThrow(c, "streamId")),
                    c.getLong(CursorUtil.getColumnIndexOrThrow(c, "lastWatchedPosition")),
                    c.getLong(CursorUtil.getColumnIndexOrThrow(c, "totalDuration")),
                    c.getLong(CursorUtil.getColumnIndexOrThrow(c, "lastWatchedTime")),
                    c.getInt(CursorUtil.getColumnIndexOrThrow(c, "isCompleted")) != 0);
        } finally {
            // The finally block closes the cursor and releases the pooled query even when reading
            // a column throws.
            c.close();
            query.release();
        }
    }
}
