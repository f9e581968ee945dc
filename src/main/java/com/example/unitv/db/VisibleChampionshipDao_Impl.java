/*
 * Implements VisibleChampionshipDao on a Room database, mapping VisibleChampionship objects to
 * rows of the VisibleChampionship table. The constructor builds the write adapters and shared
 * prepared statements once, and every write reuses them. Each write runs in its own transaction
 * that commits only when setTransactionSuccessful is reached, so an exception rolls it back. Reads
 * acquire a pooled RoomSQLiteQuery, map cursor columns by name into model objects, and close the
 * cursor and release the query in finally. Every method first asserts it is not running inside a
 * suspending transaction.
 */
package com.example.unitv.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.unitv.model.VisibleChampionship;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VisibleChampionshipDao_Impl implements VisibleChampionshipDao {
  private final RoomDatabase __db;

  // With INSERT OR REPLACE, a row that breaks a uniqueness constraint replaces the existing row
  // instead of failing, so writing the same championship again overwrites it.
  private final EntityInsertionAdapter<VisibleChampionship> __insertionAdapterOfVisibleChampionship;

  private final EntityDeletionOrUpdateAdapter<VisibleChampionship> __deletionAdapterOfVisibleChampionship;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOldEntries;

  public VisibleChampionshipDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVisibleChampionship = new EntityInsertionAdapter<VisibleChampionship>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `VisibleChampionship` (`competitionId`,`name`,`country`,`lastSyncedAt`,`updatedAt`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final VisibleChampionship entity) {
        // Bind positions follow the column list in createQuery: 1 competitionId, 2 name, 3
        // country, 4 lastSyncedAt, 5 updatedAt. Reordering one without the other writes values
        // into the wrong columns.
        statement.bindLong(1, entity.getCompetitionId());
        // A null name or country is bound as SQL NULL explicitly, because bindString does not take
        // null.
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getCountry() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCountry());
        }
        statement.bindLong(4, entity.getLastSyncedAt());
        statement.bindLong(5, entity.getUpdatedAt());
      }
    };
    // Deletion matches on competitionId alone, so the other fields of the passed object play no
    // part.
    this.__deletionAdapterOfVisibleChampionship = new EntityDeletionOrUpdateAdapter<VisibleChampionship>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `VisibleChampionship` WHERE `competitionId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final VisibleChampionship entity) {
        statement.bindLong(1, entity.getCompetitionId());
      }
    };
    // Compiled once and shared; a caller must pair each acquire with a release so the statement
    // can be reused.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM VisibleChampionship";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOldEntries = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM VisibleChampionship WHERE updatedAt < ?";
        return _query;
      }
    };
  }

  // All rows go in under one transaction: if any insert throws, none of the list is kept.
  @Override
  public void insertAll(final List<VisibleChampionship> championships) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVisibleChampionship.insert(championships);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final VisibleChampionship championship) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVisibleChampionship.insert(championship);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final VisibleChampionship championship) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from handle is discarded, so deleting a championship with no
      // matching row does nothing and raises no error.
      __deletionAdapterOfVisibleChampionship.handle(championship);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction in finally, so the shared statement is returned even
      // when the delete throws.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public void deleteOldEntries(final long cutoffTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldEntries.acquire();
    int _argIndex = 1;
    // The cutoff is bound before the transaction opens and stays on the shared statement until the
    // next acquire binds it again.
    _stmt.bindLong(_argIndex, cutoffTime);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOldEntries.release(_stmt);
    }
  }

  @Override
  public List<VisibleChampionship> getAllVisibleChampionships() {
    // Rows come newest updatedAt first; rows with equal updatedAt come back in no defined order.
    final String _sql = "SELECT * FROM VisibleChampionship ORDER BY updatedAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by column name once, before the loop, and a missing column throws
      // rather than letting the loop read the wrong one.
      final int _cursorIndexOfCompetitionId = CursorUtil.getColumnIndexOrThrow(_cursor, "competitionId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfLastSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncedAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      // getCount sizes the list up front, so adding the rows never grows it.
      final List<VisibleChampionship> _result = new ArrayList<VisibleChampionship>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VisibleChampionship _item = new VisibleChampionship();
        _item.setCompetitionId(_cursor.getInt(_cursorIndexOfCompetitionId));
        // The isNull check keeps a SQL NULL as Java null instead of reading it through getString.
        _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
        _item.setCountry(_cursor.isNull(_cursorIndexOfCountry) ? null : _cursor.getString(_cursorIndexOfCountry));
        _item.setLastSyncedAt(_cursor.getLong(_cursorIndexOfLastSyncedAt));
        _item.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Integer> getAllVisibleCompetitionIds() {
    // There is no ORDER BY, so the ids come back in no guaranteed order.
    final String _sql = "SELECT competitionId FROM VisibleChampionship";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Integer _item;
        // A NULL competitionId would be added to the list as a null element rather than skipped.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public VisibleChampionship getChampionshipById(final int competitionId) {
    final String _sql = "SELECT * FROM VisibleChampionship WHERE competitionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, competitionId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCompetitionId = CursorUtil.getColumnIndexOrThrow(_cursor, "competitionId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfLastSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncedAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final VisibleChampionship _result;
      // No matching row makes moveToFirst false and the method returns null; if several rows
      // matched, only the first is read.
      if (_cursor.moveToFirst()) {
        _result = new VisibleChampionship();
        _result.setCompetitionId(_cursor.getInt(_cursorIndexOfCompetitionId));
        _result.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
        _result.setCountry(_cursor.isNull(_cursorIndexOfCountry) ? null : _cursor.getString(_cursorIndexOfCountry));
        _result.setLastSyncedAt(_cursor.getLong(_cursorIndexOfLastSyncedAt));
        _result.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount() {
    final String _sql = "SELECT COUNT(*) FROM VisibleChampionship";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row, so the 0 fallback applies only if the cursor is somehow
      // empty.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getLastUpdateTime() {
    // LIMIT 1 after a descending sort gives the largest updatedAt. An empty table returns 0L,
    // which callers cannot tell apart from a row whose updatedAt is 0.
    final String _sql = "SELECT updatedAt FROM VisibleChampionship ORDER BY updatedAt DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The empty list means none of this class's mappings uses a type converter; every column is read
  // and written as a number or a string.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
