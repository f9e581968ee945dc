/*
 * Writes run inside a database transaction, and reads go through DBUtil cursors that are closed in
 * finally. The insert adapter and both delete statements are built once in the constructor and
 * reused by every call. Each delete acquires its shared statement, binds one parameter, runs it
 * and releases it back for the next call.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.unitv.model.WatchHistoryEntry;

import java.util.ArrayList;

/**
 * Room-generated shape of WatchHistoryStore (AppDatabase.watchHistoryDao()). Inserts use
 * MultiEntityInsertionAdapter's WatchHistoryEntry statement (index 5), deletes SqlQueryStatement's
 * 8 (oldest n) and 9 (by type).
 */
public final class LoadCallback implements WatchHistoryStore {
    private final RoomDatabase database;
    private final MultiEntityInsertionAdapter insertAdapter;
    private final SqlQueryStatement deleteOldest;
    private final SqlQueryStatement deleteByType;

    public LoadCallback(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new MultiEntityInsertionAdapter(database, 5);
        this.deleteOldest = new SqlQueryStatement(database, 8);
        this.deleteByType = new SqlQueryStatement(database, 9);
    }

    @Override
    public void addEntry(WatchHistoryEntry entry) {
        // Room throws here if the call is made inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(entry);
            // Marked successful only after the insert returns, so if it throws, endTransaction
            // rolls the insert back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Records that item itemId of the given type ("vod", "series") was watched now. */
    @Override
    public void updateTitle(int itemId, String type) {
        WatchHistoryEntry entry = new WatchHistoryEntry();
        entry.setType(type);
        entry.setItemId(itemId);
        // The current time gives the entry the newest timestamp, so getEntries lists it first.
        entry.setTimestamp(System.currentTimeMillis());
        addEntry(entry);
    }

    @Override
    public int getCount() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM WatchHistoryEntry", 0);
        database.assertNotSuspendingTransaction();
        Cursor c = DBUtil.query(database, query, false, null);
        try {
            // An empty cursor gives 0.
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
            // Releasing returns the query object to Room's pool; it runs in finally, so it happens
            // even when reading fails.
            query.release();
        }
    }

    /** Newest first. */
    @Override
    public ArrayList getEntries() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM WatchHistoryEntry ORDER BY timestamp DESC", 0);
        database.assertNotSuspendingTransaction();
        Cursor c = DBUtil.query(database, query, false, null);
        try {
            // Column indexes are looked up by name once, before the loop; a missing column throws
            // IllegalArgumentException.
            int iId = CursorUtil.getColumnIndexOrThrow(c, "id");
            int iType = CursorUtil.getColumnIndexOrThrow(c, "type");
            int iItem = CursorUtil.getColumnIndexOrThrow(c, "itemId");
            int iTime = CursorUtil.getColumnIndexOrThrow(c, "timestamp");
            // The list is pre-sized to the row count, so it does not grow while rows are added.
            ArrayList<WatchHistoryEntry> list = new ArrayList<>(c.getCount());
            while (c.moveToNext()) {
                WatchHistoryEntry e = new WatchHistoryEntry();
                e.setId(c.getLong(iId));
                // Only type is checked for NULL; getLong and getInt on a NULL column return 0.
                e.setType(c.isNull(iType) ? null : c.getString(iType));
                e.setItemId(c.getInt(iItem));
                e.setTimestamp(c.getLong(iTime));
                list.add(e);
            }
            return list;
        } finally {
            c.close();
            query.release();
        }
    }

    /** Deletes the n oldest entries. */
    @Override
    public void removeAt(int n) {
        // removeAt(3) binds 3 as the single parameter of statement 8.
        run(deleteOldest, n, null);
    }

    /** Deletes every entry of the given type. */
    @Override
    public void removeByTitle(String type) {
        // The 0 is never bound, because a non-null type selects bindString.
        run(deleteByType, 0, type);
    }

    private void run(SharedSQLiteStatement statement, long number, String text) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement st = statement.acquire();
        // The parameter is the text when it is non-null and the number otherwise, so a null type
        // binds 0 in its place.
        if (text != null) {
            st.bindString(1, text);
        } else {
            st.bindLong(1, number);
        }
        database.beginTransaction();
        try {
            st.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // The statement is released in finally, so the shared object can be acquired again
            // even after a failed update.
            statement.release(st);
        }
    }
}
