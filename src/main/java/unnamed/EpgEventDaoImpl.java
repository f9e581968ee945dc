/*
 * Implements the guide DAO over Room. Inserts go through one prepared insert adapter inside a
 * transaction. Reads acquire pooled RoomSQLiteQuery objects and map cursor columns by name into
 * new EpgEvent objects. Clearing reuses one shared DELETE statement. Every method first asserts
 * that it is not inside a suspending transaction, and every cursor, query and statement is closed
 * or released in a finally block, so each goes back to its pool even when the work throws.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.unitv.model.EpgEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-generated shape of EpgEventDao. An id of 0 is bound as NULL so SQLite assigns it.
 */
public final class EpgEventDaoImpl implements EpgEventDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<EpgEvent> insertAdapter;
    private final SharedSQLiteStatement clearStatement;

    public EpgEventDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<EpgEvent>(database) {
            @Override
            protected String createQuery() {
                // OR ABORT makes a constraint clash, such as an id that is already present, throw.
                // In insertAll that skips setTransactionSuccessful, so the whole batch is rolled
                // back.
                return "INSERT OR ABORT INTO `EpgEvent` (`id`,`channel`,`start`,`stop`,`title`,`desc`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement st, EpgEvent e) {
                // The bind indexes must follow the column order in createQuery.
                st.bindLong(1, e.id);
                bindText(st, 2, e.channel);
                bindText(st, 3, e.start);
                bindText(st, 4, e.stop);
                bindText(st, 5, e.title);
                bindText(st, 6, e.desc);
            }
        };
        this.clearStatement = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM EpgEvent";
            }
        };
    }

    /**
     * Sends null text to bindNull, so a missing field is stored as SQL NULL.
     */
    private static void bindText(SupportSQLiteStatement st, int index, String value) {
        if (value == null) {
            st.bindNull(index);
        } else {
            st.bindString(index, value);
        }
    }

    @Override
    public void insertAll(List<EpgEvent> events) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(events);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public ArrayList<EpgEvent> getEventsForChannel(String channel) {
        // start is compared as text, so the order is the string order of the stored values.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM EpgEvent WHERE channel = ? ORDER BY start ASC", 1);
        // A null channel binds NULL. Because "channel = NULL" is never true in SQL, the result is
        // then an empty list.
        if (channel == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, channel);
        }
        database.assertNotSuspendingTransaction();
        Cursor c = DBUtil.query(database, query, false, null);
        try {
            // Columns are looked up by name, so this throws if the table lacks any of them.
            int iId = CursorUtil.getColumnIndexOrThrow(c, "id");
            int iChannel = CursorUtil.getColumnIndexOrThrow(c, "channel");
            int iStart = CursorUtil.getColumnIndexOrThrow(c, "start");
            int iStop = CursorUtil.getColumnIndexOrThrow(c, "stop");
            int iTitle = CursorUtil.getColumnIndexOrThrow(c, "title");
            int iDesc = CursorUtil.getColumnIndexOrThrow(c, "desc");
            // The list is sized in advance to the cursor's row count.
            ArrayList<EpgEvent> result = new ArrayList<>(c.getCount());
            while (c.moveToNext()) {
                EpgEvent e = new EpgEvent();
                e.id = c.getLong(iId);
                e.channel = c.isNull(iChannel) ? null : c.getString(iChannel);
                e.start = c.isNull(iStart) ? null : c.getString(iStart);
                e.stop = c.isNull(iStop) ? null : c.getString(iStop);
                e.title = c.isNull(iTitle) ? null : c.getString(iTitle);
                e.desc = c.isNull(iDesc) ? null : c.getString(iDesc);
                result.add(e);
            }
            return result;
        } finally {
            // Closing the cursor and then releasing the query returns the query to Room's shared
            // pool; it must not be used after release.
            c.close();
            query.release();
        }
    }

    @Override
    public int getCount() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM EpgEvent", 0);
        database.assertNotSuspendingTransaction();
        Cursor c = DBUtil.query(database, query, false, null);
        try {
            // An empty cursor gives 0.
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
            query.release();
        }
    }

    @Override
    public void clear() {
        database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction starts and released only after it ends,
        // so the shared statement is held for the whole delete.
        SupportSQLiteStatement st = clearStatement.acquire();
        database.beginTransaction();
        try {
            st.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            clearStatement.release(st);
        }
    }
}
