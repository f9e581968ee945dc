/*
 * Implements FootballCompetitionDao on a Room database. Writes go through one insertion adapter or
 * two shared DELETE statements, and reads go through pooled RoomSQLiteQuery objects whose cursors
 * are mapped column by column into FootballCompetition objects. Each write runs inside a
 * transaction that commits only if setTransactionSuccessful is reached before endTransaction. Each
 * call first asserts it is not inside a suspending transaction. Pooled statements and cursors are
 * handed back in finally blocks, so an exception during execution or mapping still returns them.
 */
package com.example.unitv.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.unitv.model.FootballCompetition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FootballCompetitionDao_Impl implements FootballCompetitionDao {
  private final RoomDatabase __db;

  /**
   * Binds one FootballCompetition per execution of an INSERT OR REPLACE, so an entity that
   * conflicts with an existing row on a unique constraint replaces that row instead of raising an
   * error.
   */
  private final EntityInsertionAdapter<FootballCompetition> __insertionAdapterOfFootballCompetition;

  /**
   * Pooled statement behind clear(); each use must acquire it and hand it back with release when
   * finished.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Pooled statement behind deleteOldCompetitions(); its single placeholder is rebound on every
   * call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOldCompetitions;

  /**
   * Builds the adapter and both DELETE statements once, with fixed SQL, so each later call only
   * binds values and executes.
   */
  public FootballCompetitionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFootballCompetition = new EntityInsertionAdapter<FootballCompetition>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `FootballCompetition` (`id`,`name`,`countryId`,`countryName`,`lastUpdated`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FootballCompetition entity) {
        // Bind indexes 1 to 5 follow the column list in createQuery, so adding or reordering a
        // column means changing both together.
        statement.bindLong(1, entity.getId());
        // Name and countryName are the only String fields and may be null, so they go through
        // bindNull; the other three are primitives and bind directly.
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        statement.bindLong(3, entity.getCountryId());
        if (entity.getCountryName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCountryName());
        }
        statement.bindLong(5, entity.getLastUpdated());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM FootballCompetition";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOldCompetitions = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The comparison is strict: with a cutoff of 1000, a row stamped 999 is deleted and one
        // stamped 1000 survives.
        final String _query = "DELETE FROM FootballCompetition WHERE lastUpdated < ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<FootballCompetition> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in inside one transaction, so if any row fails,
      // setTransactionSuccessful is never reached and none of the batch is committed.
      __insertionAdapterOfFootballCompetition.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only when the transaction was marked successful; after an exception
      // it rolls back.
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final FootballCompetition item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFootballCompetition.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released only after it ends, so
    // it is not handed to another caller while still in use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // The deleted row count is discarded; an already empty table is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public void deleteOldCompetitions(final long timestamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldCompetitions.acquire();
    int _argIndex = 1;
    // The cutoff is bound once per call before the transaction opens; release afterwards lets the
    // next call bind its own value.
    _stmt.bindLong(_argIndex, timestamp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOldCompetitions.release(_stmt);
    }
  }

  @Override
  public List<FootballCompetition> getAllCompetitions() {
    // Rows sort by country and then by name within a country; SQLite puts NULL first in ascending
    // order, so competitions without a country lead the list.
    final String _sql = "SELECT * FROM FootballCompetition ORDER BY countryName ASC, name ASC";
    // The pooled query object takes no arguments here and is released in the finally block once
    // the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Passing false and null reads the cursor directly, without copying it into memory first and
    // without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once before the loop; getColumnIndexOrThrow fails at once if
      // the result lacks a mapped column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
      final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
      // The list is presized from the row count and is empty, not null, when the table has no
      // rows.
      final List<FootballCompetition> _result = new ArrayList<FootballCompetition>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FootballCompetition _item;
        _item = new FootballCompetition();
        final int _tmpId;
        // id and countryId are read as int to match their setters, while lastUpdated is read as
        // long.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        // isNull is checked first so that a SQL NULL becomes a Java null.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final int _tmpCountryId;
        _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
        _item.setCountryId(_tmpCountryId);
        final String _tmpCountryName;
        if (_cursor.isNull(_cursorIndexOfCountryName)) {
          _tmpCountryName = null;
        } else {
          _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
        }
        _item.setCountryName(_tmpCountryName);
        final long _tmpLastUpdated;
        _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
        _item.setLastUpdated(_tmpLastUpdated);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on success and on exception alike, so a mapping failure still closes the cursor and
      // returns the pooled query.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FootballCompetition getCompetitionById(final int id) {
    final String _sql = "SELECT * FROM FootballCompetition WHERE id = ?";
    // One argument slot is reserved for the id bound just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
      final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
      final FootballCompetition _result;
      // Only the first matching row is mapped; any further rows are ignored.
      if (_cursor.moveToFirst()) {
        _result = new FootballCompetition();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final int _tmpCountryId;
        _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
        _result.setCountryId(_tmpCountryId);
        final String _tmpCountryName;
        if (_cursor.isNull(_cursorIndexOfCountryName)) {
          _tmpCountryName = null;
        } else {
          _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
        }
        _result.setCountryName(_tmpCountryName);
        final long _tmpLastUpdated;
        _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
        _result.setLastUpdated(_tmpLastUpdated);
      } else {
        // An unknown id yields null rather than an exception, so callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FootballCompetition> getCompetitionsByCountry(final String countryName) {
    final String _sql = "SELECT * FROM FootballCompetition WHERE countryName = ? ORDER BY name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds SQL NULL, and countryName = NULL is never true, so passing null
    // returns an empty list rather than the competitions with no country.
    if (countryName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, countryName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
      final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
      final List<FootballCompetition> _result = new ArrayList<FootballCompetition>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FootballCompetition _item;
        _item = new FootballCompetition();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final int _tmpCountryId;
        _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
        _item.setCountryId(_tmpCountryId);
        final String _tmpCountryName;
        if (_cursor.isNull(_cursorIndexOfCountryName)) {
          _tmpCountryName = null;
        } else {
          _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
        }
        _item.setCountryName(_tmpCountryName);
        final long _tmpLastUpdated;
        _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
        _item.setLastUpdated(_tmpLastUpdated);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getDistinctCountries() {
    final String _sql = "SELECT DISTINCT countryName FROM FootballCompetition ORDER BY countryName ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The query selects a single column, so index 0 is read directly without a name lookup.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // DISTINCT keeps one NULL entry if any competition has no country, and it sorts to the
        // front, so the returned list can contain null.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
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
  public int getCompetitionCount() {
    final String _sql = "SELECT COUNT(*) FROM FootballCompetition";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always returns one row; the 0 branch only covers a cursor that has none.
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
  public List<FootballCompetition> getPage(final int limit, final int offset) {
    // Pages are ordered by name alone, so competitions with equal names have no fixed relative
    // order and may move between pages; with limit 20 and offset 40 the call returns the 41st to
    // 60th rows.
    final String _sql = "SELECT * FROM FootballCompetition ORDER BY name ASC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // limit and offset are bound in the order their placeholders appear; SQLite treats a negative
    // LIMIT as no limit.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
      final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
      final List<FootballCompetition> _result = new ArrayList<FootballCompetition>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FootballCompetition _item;
        _item = new FootballCompetition();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final int _tmpCountryId;
        _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
        _item.setCountryId(_tmpCountryId);
        final String _tmpCountryName;
        if (_cursor.isNull(_cursorIndexOfCountryName)) {
          _tmpCountryName = null;
        } else {
          _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
        }
        _item.setCountryName(_tmpCountryName);
        final long _tmpLastUpdated;
        _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
        _item.setLastUpdated(_tmpLastUpdated);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The SQL is built per call because the number of placeholders depends on the list: ids [3, 7,
   * 9] give NOT IN (?,?,?) bound to 3, 7 and 9.
   */
  @Override
  public void deleteCompetitionsNotInIds(final List<Integer> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM FootballCompetition WHERE id NOT IN (");
    final int _inputSize = ids.size();
    // An empty list yields NOT IN (), which SQLite accepts and treats as true for every row, so
    // the whole table is deleted.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled fresh on each call instead of being taken from a shared pool.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : ids) {
      // A null element binds NULL, and id NOT IN (..., NULL) is never true, so a list containing
      // null deletes no rows.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // All arguments are bound before the transaction opens, so only the execution happens inside
    // it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because every mapped column is a primitive or a String.
    return Collections.emptyList();
  }
}
