/*
 * Room data access for the Reservation table. Three methods read rows through pooled
 * RoomSQLiteQuery objects and a Cursor, three run prebuilt shared statements and return how many
 * rows changed, and insert writes one Reservation through an insert adapter. Every method first
 * asserts that it is not inside a suspending transaction. Each write runs in its own transaction,
 * which is marked successful only after the statement returns, so an exception rolls it back.
 * Queries, cursors and statements are always closed or released in finally blocks.
 */
package unnamed;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import com.example.unitv.db.AppDatabase_Impl;
import com.example.unitv.model.Reservation;

import java.util.ArrayList;

public final class ReservationDaoImpl implements ReservationStore {
    /**
     * Database that supplies the transactions, the query pool and the statements used by every
     * method here.
     */
    public final AppDatabase_Impl database;
    public final InsertListAdapter insertAdapter;
    /**
     * Statement holders are built once and reused: acquire hands out the compiled statement, and
     * release must follow in a finally block.
     */
    public final DeleteByIdStatement deleteStatement;
    public final ClearStatement expireStatement;
    public final DeleteByIdStatement deleteByIdStatement;

    /**
     * Creates each adapter and statement holder on this database; the int arguments are handed to
     * those classes unchanged.
     */
    public ReservationDaoImpl(AppDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new InsertListAdapter(database, 3);
        this.deleteStatement = new DeleteByIdStatement(database, 5);
        this.expireStatement = new ClearStatement(database, 3);
        this.deleteByIdStatement = new DeleteByIdStatement(database, 6);
    }

    /**
     * Returns unexpired reservations whose startTime is strictly greater than time, earliest
     * first: for time 1000, a row at 1000 is left out and a row at 1001 is included.
     */
    @Override
    public final ArrayList findByUser(long time) {
        // acquire takes a pooled query sized for one bound argument, and the finally block must
        // return it with release.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Reservation WHERE startTime > ? AND isExpired = 0 ORDER BY startTime ASC", 1);
        query.bindLong(1, time);
        AppDatabase_Impl db = this.database;
        // Throws if called from within a suspending transaction, where this blocking call is not
        // allowed.
        db.assertNotSuspendingTransaction();
        // false means the cursor is not first copied into memory, and null passes no cancellation
        // signal; the cursor stays open until the finally block.
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            // Column positions are resolved once before the loop; a missing column throws
            // IllegalArgumentException instead of reading a wrong index.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
            int channelNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelName");
            int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
            int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endTime");
            int programTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "programTitle");
            int programDescriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "programDescription");
            int programDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "programDate");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
            int isExpiredIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isExpired");
            // The list is sized from the row count; when no rows match, the method returns an
            // empty list, not null.
            ArrayList list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                Reservation reservation = new Reservation();
                reservation.setId(cursor.getLong(idIndex));
                // Text columns are checked with isNull so that SQL NULL becomes a Java null, while
                // numeric columns are read directly.
                reservation.setChannelId(cursor.isNull(channelIdIndex) ? null : cursor.getString(channelIdIndex));
                reservation.setChannelName(cursor.isNull(channelNameIndex) ? null : cursor.getString(channelNameIndex));
                reservation.setStartTime(cursor.getLong(startTimeIndex));
                reservation.setEndTime(cursor.getLong(endTimeIndex));
                reservation.setProgramTitle(cursor.isNull(programTitleIndex) ? null : cursor.getString(programTitleIndex));
                reservation.setProgramDescription(cursor.isNull(programDescriptionIndex) ? null : cursor.getString(programDescriptionIndex));
                reservation.setProgramDate(cursor.isNull(programDateIndex) ? null : cursor.getString(programDateIndex));
                reservation.setCreatedAt(cursor.getLong(createdAtIndex));
                // isExpired is stored as an integer: 0 maps to false and any other value to true.
                reservation.setExpired(cursor.getInt(isExpiredIndex) != 0);
                list.add(reservation);
            }
            return list;
        } finally {
            // Runs on success and on exception, so the cursor is closed and the query goes back to
            // the pool before either the list or the error leaves the method.
            cursor.close();
            query.release();
        }
    }

    /**
     * Runs the statement held in deleteByIdStatement with value bound to its first parameter and
     * returns the number of rows it updated or deleted, which is 0 when none match.
     */
    @Override
    public final int countPending(long value) {
        AppDatabase_Impl db = this.database;
        db.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedStatement = this.deleteByIdStatement;
        // The shared statement is acquired outside the transaction and released only after
        // endTransaction, so it is held for the whole write.
        SupportSQLiteStatement statement = sharedStatement.acquire();
        statement.bindLong(1, value);
        db.beginTransaction();
        try {
            int count = statement.executeUpdateDelete();
            // Reached only if executeUpdateDelete did not throw; without this call, endTransaction
            // rolls the change back.
            db.setTransactionSuccessful();
            return count;
        } finally {
            db.endTransaction();
            sharedStatement.release(statement);
        }
    }

    /**
     * Writes one reservation in its own transaction and returns the new row id, which
     * executeInsert reports as -1 if the insert fails.
     */
    @Override
    public final long insert(Reservation reservation) {
        AppDatabase_Impl db = this.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        long rowId;
        try {
            InsertListAdapter adapter = this.insertAdapter;
            // The inner finally returns the statement to the adapter even when binding or
            // inserting throws, and does so before the outer finally ends the transaction.
            SupportSQLiteStatement statement = adapter.acquire();
            try {
                adapter.bind(statement, reservation);
                rowId = statement.executeInsert();
            } finally {
                adapter.release(statement);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return rowId;
    }

    /**
     * True only when an unexpired row has exactly this channelId and startTime. A null channelId
     * is bound as SQL NULL, and channelId = NULL never matches in SQL, so a null channelId always
     * gives false.
     */
    @Override
    public final boolean exists(String channelId, long startTime) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM Reservation WHERE channelId = ? AND startTime = ? AND isExpired = 0)", 2);
        if (channelId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, channelId);
        }
        query.bindLong(2, startTime);
        AppDatabase_Impl db = this.database;
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            // EXISTS yields a single row holding 0 or 1; if the cursor has no row, the answer is
            // false.
            return cursor.moveToFirst() ? cursor.getInt(0) != 0 : false;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns unexpired reservations whose startTime lies from from to to, both ends included,
     * earliest first: from 100 and to 200 keep rows at 100 and at 200. When from is greater than
     * to, the list is empty.
     */
    @Override
    public final ArrayList findBetween(long from, long to) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Reservation WHERE startTime >= ? AND startTime <= ? AND isExpired = 0 ORDER BY startTime ASC", 2);
        query.bindLong(1, from);
        query.bindLong(2, to);
        AppDatabase_Impl db = this.database;
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
            int channelNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelName");
            int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
            int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endTime");
            int programTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "programTitle");
            int programDescriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "programDescription");
            int programDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "programDate");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
            int isExpiredIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isExpired");
            // The row mapping matches findByUser column for column, so a change to the Reservation
            // columns must be made in both loops.
            ArrayList list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                Reservation reservation = new Reservation();
                reservation.setId(cursor.getLong(idIndex));
                reservation.setChannelId(cursor.isNull(channelIdIndex) ? null : cursor.getString(channelIdIndex));
                reservation.setChannelName(cursor.isNull(channelNameIndex) ? null : cursor.getString(channelNameIndex));
                reservation.setStartTime(cursor.getLong(startTimeIndex));
                reservation.setEndTime(cursor.getLong(endTimeIndex));
                reservation.setProgramTitle(cursor.isNull(programTitleIndex) ? null : cursor.getString(programTitleIndex));
                reservation.setProgramDescription(cursor.isNull(programDescriptionIndex) ? null : cursor.getString(programDescriptionIndex));
                reservation.setProgramDate(cursor.isNull(programDateIndex) ? null : cursor.getString(programDateIndex));
                reservation.setCreatedAt(cursor.getLong(createdAtIndex));
                reservation.setExpired(cursor.getInt(isExpiredIndex) != 0);
                list.add(reservation);
            }
            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Runs the statement held in expireStatement with key as its first parameter and value as its
     * second, and returns the number of rows changed; a null key is bound as SQL NULL.
     */
    @Override
    public final int indexOfSlot(String key, long value) {
        AppDatabase_Impl db = this.database;
        db.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedStatement = this.expireStatement;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        if (key == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, key);
        }
        statement.bindLong(2, value);
        db.beginTransaction();
        try {
            int count = statement.executeUpdateDelete();
            db.setTransactionSuccessful();
            return count;
        } finally {
            db.endTransaction();
            sharedStatement.release(statement);
        }
    }

    /**
     * Same pattern as countPending, but using the statement held in deleteStatement; value is
     * bound to its first parameter, and the number of rows changed is returned.
     */
    @Override
    public final int countByUser(long value) {
        AppDatabase_Impl db = this.database;
        db.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedStatement = this.deleteStatement;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        statement.bindLong(1, value);
        db.beginTransaction();
        try {
            int count = statement.executeUpdateDelete();
            db.setTransactionSuccessful();
            return count;
        } finally {
            db.endTransaction();
            sharedStatement.release(statement);
        }
    }
}
