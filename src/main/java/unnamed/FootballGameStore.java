/*
 * Implements the GameDao storage calls for FootballGame rows on a Room database, and separately
 * drives a Wi‑Fi signal icon; each instance plays only one of these roles, chosen by its
 * constructor. All five fields are typed Object and are cast on use, so the DAO methods work only
 * on an instance built from AppDatabase_Impl, and updateWifiSignalIcon only on one built from an
 * Activity and ImageView. Each write follows the same order: check the thread, begin a
 * transaction, execute, mark it successful, then end it in finally, so any exception rolls the
 * change back. Reads run a bound query and turn each cursor row into a FootballGame with one
 * shared column mapping.
 */
package unnamed;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.widget.ImageView;

import com.eaigo.tv.site.R;
import com.example.unitv.db.AppDatabase_Impl;
import com.example.unitv.model.FootballGame;
import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The same five Object fields hold different kinds of objects depending on which constructor ran.
 * Calling a method from the other role fails on its first cast with a ClassCastException.
 */
public final class FootballGameStore implements GameDao {
    /**
     * An AppDatabase_Impl in the DAO role, or the ImageView whose drawable updateWifiSignalIcon
     * replaces in the icon role.
     */
    public final Object database;
    /**
     * A CategoryInsertAdapter (1) used by insert and insertAll, or a plain Handler in the icon
     * role.
     */
    public final Object handler;
    /**
     * An UpdateStatementPool used by clear, or a NotificationRunnable in the icon role.
     */
    public final Object clearStatement;
    /**
     * A SqlQueryStatement that deleteByTimestamp borrows its statement from, or the system
     * WifiManager in the icon role.
     */
    public final Object wifiManager;
    /**
     * A DeleteStatementPool (3) that deleteById borrows its statement from, or the system
     * ConnectivityManager in the icon role.
     */
    public final Object connectivityManager;

    /**
     * Deletes every row whose competitionId is absent from the given list and keeps the listed
     * competitions; nothing is inserted or updated. Elements must be Integer, or the cast in the
     * loop throws. For example, ids [3, 7] run "DELETE FROM FootballGame WHERE competitionId NOT
     * IN (?,?)" with 3 and 7 bound.
     */
    @Override
    public void updateAll(ArrayList games) {
        AppDatabase_Impl __db = (AppDatabase_Impl) this.database;
        // Room guard that throws if this blocking call runs inside a suspending transaction; every
        // DAO method here checks it before touching the database.
        __db.assertNotSuspendingTransaction();
        StringBuilder builder = new StringBuilder();
        builder.append("DELETE FROM FootballGame WHERE competitionId NOT IN (");
        int length = games.size();
        // Writes one comma-separated "?" per element, so the placeholder count always equals the
        // number of binds made in the loop below.
        StringUtil.appendPlaceholders(builder, length);
        builder.append(")");
        // Compiled on each call rather than taken from a shared pool, because the SQL text changes
        // with the list size.
        SupportSQLiteStatement _stmt = __db.compileStatement(builder.toString());
        // SQLite bind positions start at 1, not 0.
        int argIndex = 1;
        Iterator _iterator = games.iterator();
        while (_iterator.hasNext()) {
            Integer competitionId = (Integer) _iterator.next();
            // A null element is bound as SQL NULL. Under SQL rules, NOT IN with a NULL in its list
            // is never true, so no row is deleted in that case.
            if (competitionId == null) {
                _stmt.bindNull(argIndex);
            } else {
                _stmt.bindLong(argIndex, competitionId.intValue());
            }
            argIndex++;
        }
        // The statement is bound before the transaction starts; only the execution runs inside it.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts one game inside its own transaction through the insert adapter. How a clash with an
     * existing row is handled is decided by that adapter.
     */
    @Override
    public void insert(FootballGame game) {
        AppDatabase_Impl __db = (AppDatabase_Impl) this.database;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            ((CategoryInsertAdapter) this.handler).insert(game);
            // Reached only when the insert did not throw; otherwise endTransaction in finally
            // rolls back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts the whole list in one transaction, so one failing row rolls back every row of this
     * call.
     */
    @Override
    public void insertAll(ArrayList games) {
        AppDatabase_Impl __db = (AppDatabase_Impl) this.database;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            ((CategoryInsertAdapter) this.handler).insert(games);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs the shared statement from the SqlQueryStatement held in the wifiManager field, with
     * startOfDay bound to its first placeholder.
     */
    @Override // unnamed.GameDao
    public void deleteByTimestamp(long startOfDay) {
        AppDatabase_Impl __db = (AppDatabase_Impl) this.database;
        __db.assertNotSuspendingTransaction();
        SharedSQLiteStatement _stmt = (SqlQueryStatement) this.wifiManager;
        // Borrows the pooled compiled statement. It must go back through release, which the
        // finally block does after the transaction ends, even if the execution throws.
        SupportSQLiteStatement _stmtTemp = _stmt.acquire();
        _stmtTemp.bindLong(1, startOfDay);
        __db.beginTransaction();
        try {
            _stmtTemp.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            _stmt.release(_stmtTemp);
        }
    }

    /**
     * Runs the pooled statement held in the connectivityManager field, with gameId bound to its
     * first placeholder. It uses the same borrow, transaction and release order as
     * deleteByTimestamp.
     */
    @Override
    public void deleteById(long gameId) {
        AppDatabase_Impl __db = (AppDatabase_Impl) this.database;
        __db.assertNotSuspendingTransaction();
        SharedSQLiteStatement _stmt = (DeleteStatementPool) this.connectivityManager;
        SupportSQLiteStatement _stmtTemp = _stmt.acquire();
        _stmtTemp.bindLong(1, gameId);
        __db.beginTransaction();
        try {
            _stmtTemp.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            _stmt.release(_stmtTemp);
        }
    }

    /**
     * Runs the pooled statement held in clearStatement with nothing bound, inside a transaction.
     * The statement is released after the transaction ends.
     */
    @Override
    public void clear() {
        AppDatabase_Impl __db = (AppDatabase_Impl) this.database;
        __db.assertNotSuspendingTransaction();
        SharedSQLiteStatement _stmt = (UpdateStatementPool) this.clearStatement;
        SupportSQLiteStatement _stmtTemp = _stmt.acquire();
        __db.beginTransaction();
        try {
            _stmtTemp.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            _stmt.release(_stmtTemp);
        }
    }

    /**
     * Returns reserved rows (reserved = 1) whose startTime compares greater than the bound 0,
     * sorted by startTime ascending. The list is empty, never null, when nothing matches.
     */
    @Override // unnamed.GameDao
    public ArrayList getAll() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM FootballGame WHERE reserved = 1 AND startTime > ? ORDER BY startTime ASC", 1);
        statement.bindLong(1, 0L);
        AppDatabase_Impl __db = (AppDatabase_Impl) this.database;
        __db.assertNotSuspendingTransaction();
        // Opens a cursor over the bound query; both the cursor and the query are released in the
        // finally block below.
        Cursor _result = DBUtil.query(__db, statement, false, null);
        try {
            // Column positions are looked up once by name before the loop. A column missing from
            // the result throws instead of reading the wrong field.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_result, "id");
            int _cursorIndexOfHomeTeamId = CursorUtil.getColumnIndexOrThrow(_result, "homeTeamId");
            int _cursorIndexOfAwayTeamId = CursorUtil.getColumnIndexOrThrow(_result, "awayTeamId");
            int _cursorIndexOfHomeTeam = CursorUtil.getColumnIndexOrThrow(_result, "homeTeam");
            int _cursorIndexOfAwayTeam = CursorUtil.getColumnIndexOrThrow(_result, "awayTeam");
            int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_result, "startTime");
            int _cursorIndexOfGameTime = CursorUtil.getColumnIndexOrThrow(_result, "gameTime");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_result, "status");
            int _cursorIndexOfCompetitionId = CursorUtil.getColumnIndexOrThrow(_result, "competitionId");
            int _cursorIndexOfHomeScore = CursorUtil.getColumnIndexOrThrow(_result, "homeScore");
            int _cursorIndexOfAwayScore = CursorUtil.getColumnIndexOrThrow(_result, "awayScore");
            int _cursorIndexOfJustEnded = CursorUtil.getColumnIndexOrThrow(_result, "justEnded");
            int _cursorIndexOfHasLineups = CursorUtil.getColumnIndexOrThrow(_result, "hasLineups");
            int _cursorIndexOfHasMissingPlayers = CursorUtil.getColumnIndexOrThrow(_result, "hasMissingPlayers");
            int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_result, "streamId");
            int _cursorIndexOfReserved = CursorUtil.getColumnIndexOrThrow(_result, "reserved");
            int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_result, "lastUpdated");
            // Sized from the row count so the list does not have to grow while rows are added.
            ArrayList arrayList = new ArrayList(_result.getCount());
            // Each row becomes a new FootballGame. The same column-to-setter mapping is repeated
            // in getById, queryByRange and getCached, so a schema change must be made in all four.
            while (_result.moveToNext()) {
                FootballGame footballGame = new FootballGame();
                footballGame.setId(_result.getInt(_cursorIndexOfId));
                footballGame.setHomeTeamId(_result.getInt(_cursorIndexOfHomeTeamId));
                footballGame.setAwayTeamId(_result.getInt(_cursorIndexOfAwayTeamId));
                // Text columns are null-checked so a NULL stays null. Plain int columns such as id
                // and the team ids are read directly with getInt.
                String homeTeamName = _result.isNull(_cursorIndexOfHomeTeam) ? null : _result.getString(_cursorIndexOfHomeTeam);
                footballGame.setHomeTeam(homeTeamName);
                String awayTeamName = _result.isNull(_cursorIndexOfAwayTeam) ? null : _result.getString(_cursorIndexOfAwayTeam);
                footballGame.setAwayTeam(awayTeamName);
                String startTimeText = _result.isNull(_cursorIndexOfStartTime) ? null : _result.getString(_cursorIndexOfStartTime);
                footballGame.setStartTime(startTimeText);
                String gameTimeText = _result.isNull(_cursorIndexOfGameTime) ? null : _result.getString(_cursorIndexOfGameTime);
                footballGame.setGameTime(gameTimeText);
                String statusText = _result.isNull(_cursorIndexOfStatus) ? null : _result.getString(_cursorIndexOfStatus);
                footballGame.setStatus(statusText);
                footballGame.setCompetitionId(_result.getInt(_cursorIndexOfCompetitionId));
                // Scores are kept as Integer so a NULL score stays null instead of turning into 0.
                Integer homeScore = _result.isNull(_cursorIndexOfHomeScore) ? null : Integer.valueOf(_result.getInt(_cursorIndexOfHomeScore));
                footballGame.setHomeScore(homeScore);
                Integer awayScore = _result.isNull(_cursorIndexOfAwayScore) ? null : Integer.valueOf(_result.getInt(_cursorIndexOfAwayScore));
                footballGame.setAwayScore(awayScore);
                // Flags are stored as integers: 0 gives false and any other value gives true, so a
                // stored 2 also reads as true.
                boolean justEnded = _result.getInt(_cursorIndexOfJustEnded) != 0;
                footballGame.setJustEnded(justEnded);
                boolean hasLineups = _result.getInt(_cursorIndexOfHasLineups) != 0;
                footballGame.setHasLineups(hasLineups);
                boolean hasMissingPlayers = _result.getInt(_cursorIndexOfHasMissingPlayers) != 0;
                footballGame.setHasMissingPlayers(hasMissingPlayers);
                footballGame.setStreamId(_result.getInt(_cursorIndexOfStreamId));
                boolean reserved = _result.getInt(_cursorIndexOfReserved) != 0;
                footballGame.setReserved(reserved);
                // lastUpdated is read as a long, so values beyond the int range keep their full
                // value.
                footballGame.setLastUpdated(_result.getLong(_cursorIndexOfLastUpdated));
                arrayList.add(footballGame);
            }
            return arrayList;
        } finally {
            // Runs on both the return and the exception path: the cursor is closed and the
            // acquired query goes back to Room's pool.
            _result.close();
            statement.release();
        }
    }

    /**
     * Returns the game with the given id, or null when no row matches.
     */
    @Override // unnamed.GameDao
    public FootballGame getById(int id) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM FootballGame WHERE id = ?", 1);
        statement.bindLong(1, id);
        AppDatabase_Impl __db = (AppDatabase_Impl) this.database;
        __db.assertNotSuspendingTransaction();
        Cursor _result = DBUtil.query(__db, statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_result, "id");
            int _cursorIndexOfHomeTeamId = CursorUtil.getColumnIndexOrThrow(_result, "homeTeamId");
            int _cursorIndexOfAwayTeamId = CursorUtil.getColumnIndexOrThrow(_result, "awayTeamId");
            int _cursorIndexOfHomeTeam = CursorUtil.getColumnIndexOrThrow(_result, "homeTeam");
            int _cursorIndexOfAwayTeam = CursorUtil.getColumnIndexOrThrow(_result, "awayTeam");
            int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_result, "startTime");
            int _cursorIndexOfGameTime = CursorUtil.getColumnIndexOrThrow(_result, "gameTime");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_result, "status");
            int _cursorIndexOfCompetitionId = CursorUtil.getColumnIndexOrThrow(_result, "competitionId");
            int _cursorIndexOfHomeScore = CursorUtil.getColumnIndexOrThrow(_result, "homeScore");
            int _cursorIndexOfAwayScore = CursorUtil.getColumnIndexOrThrow(_result, "awayScore");
            int _cursorIndexOfJustEnded = CursorUtil.getColumnIndexOrThrow(_result, "justEnded");
            int _cursorIndexOfHasLineups = CursorUtil.getColumnIndexOrThrow(_result, "hasLineups");
            int _cursorIndexOfHasMissingPlayers = CursorUtil.getColumnIndexOrThrow(_result, "hasMissingPlayers");
            int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_result, "streamId");
            int _cursorIndexOfReserved = CursorUtil.getColumnIndexOrThrow(_result, "reserved");
            int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_result, "lastUpdated");
            FootballGame _item = null;
            // Only the first row is mapped. With id as the lookup key at most one row is expected,
            // and any extra rows are ignored.
            if (_result.moveToFirst()) {
                FootballGame footballGame = new FootballGame();
                footballGame.setId(_result.getInt(_cursorIndexOfId));
                footballGame.setHomeTeamId(_result.getInt(_cursorIndexOfHomeTeamId));
                footballGame.setAwayTeamId(_result.getInt(_cursorIndexOfAwayTeamId));
                String homeTeamName = _result.isNull(_cursorIndexOfHomeTeam) ? null : _result.getString(_cursorIndexOfHomeTeam);
                footballGame.setHomeTeam(homeTeamName);
                String awayTeamName = _result.isNull(_cursorIndexOfAwayTeam) ? null : _result.getString(_cursorIndexOfAwayTeam);
                footballGame.setAwayTeam(awayTeamName);
                String startTimeText = _result.isNull(_cursorIndexOfStartTime) ? null : _result.getString(_cursorIndexOfStartTime);
                footballGame.setStartTime(startTimeText);
                String gameTimeText = _result.isNull(_cursorIndexOfGameTime) ? null : _result.getString(_cursorIndexOfGameTime);
                footballGame.setGameTime(gameTimeText);
                String statusText = _result.isNull(_cursorIndexOfStatus) ? null : _result.getString(_cursorIndexOfStatus);
                footballGame.setStatus(statusText);
                footballGame.setCompetitionId(_result.getInt(_cursorIndexOfCompetitionId));
                Integer homeScore = _result.isNull(_cursorIndexOfHomeScore) ? null : Integer.valueOf(_result.getInt(_cursorIndexOfHomeScore));
                footballGame.setHomeScore(homeScore);
                Integer awayScore = _result.isNull(_cursorIndexOfAwayScore) ? null : Integer.valueOf(_result.getInt(_cursorIndexOfAwayScore));
                footballGame.setAwayScore(awayScore);
                boolean justEnded = _result.getInt(_cursorIndexOfJustEnded) != 0;
                footballGame.setJustEnded(justEnded);
                boolean hasLineups = _result.getInt(_cursorIndexOfHasLineups) != 0;
                footballGame.setHasLineups(hasLineups);
                boolean hasMissingPlayers = _result.getInt(_cursorIndexOfHasMissingPlayers) != 0;
                footballGame.setHasMissingPlayers(hasMissingPlayers);
                footballGame.setStreamId(_result.getInt(_cursorIndexOfStreamId));
                boolean reserved = _result.getInt(_cursorIndexOfReserved) != 0;
                footballGame.setReserved(reserved);
                footballGame.setLastUpdated(_result.getLong(_cursorIndexOfLastUpdated));
                _item = footballGame;
            }
            return _item;
        } finally {
            _result.close();
            statement.release();
        }
    }

    /**
     * Returns one competition's games with startTime inside the closed range, sorted by startTime
     * ascending. Both ends are inclusive: a range of 100 to 200 keeps rows at 100 and at 200. If
     * startTime is greater than endTime, the list is empty.
     */
    @Override // unnamed.GameDao
    public ArrayList queryByRange(int competitionId, long startTime, long endTime) {
        // Placeholders bind in order: 1 is competitionId, 2 is the lower bound and 3 is the upper
        // bound.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM FootballGame WHERE competitionId = ? AND startTime >= ? AND startTime <= ? ORDER BY startTime ASC", 3);
        statement.bindLong(1, competitionId);
        statement.bindLong(2, startTime);
        statement.bindLong(3, endTime);
        AppDatabase_Impl __db = (AppDatabase_Impl) this.database;
        __db.assertNotSuspendingTransaction();
        Cursor _result = DBUtil.query(__db, statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_result, "id");
            int _cursorIndexOfHomeTeamId = CursorUtil.getColumnIndexOrThrow(_result, "homeTeamId");
            int _cursorIndexOfAwayTeamId = CursorUtil.getColumnIndexOrThrow(_result, "awayTeamId");
            int _cursorIndexOfHomeTeam = CursorUtil.getColumnIndexOrThrow(_result, "homeTeam");
            int _cursorIndexOfAwayTeam = CursorUtil.getColumnIndexOrThrow(_result, "awayTeam");
            int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_result, "startTime");
            int _cursorIndexOfGameTime = CursorUtil.getColumnIndexOrThrow(_result, "gameTime");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_result, "status");
            int _cursorIndexOfCompetitionId = CursorUtil.getColumnIndexOrThrow(_result, "competitionId");
            int _cursorIndexOfHomeScore = CursorUtil.getColumnIndexOrThrow(_result, "homeScore");
            int _cursorIndexOfAwayScore = CursorUtil.getColumnIndexOrThrow(_result, "awayScore");
            int _cursorIndexOfJustEnded = CursorUtil.getColumnIndexOrThrow(_result, "justEnded");
            int _cursorIndexOfHasLineups = CursorUtil.getColumnIndexOrThrow(_result, "hasLineups");
            int _cursorIndexOfHasMissingPlayers = CursorUtil.getColumnIndexOrThrow(_result, "hasMissingPlayers");
            int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_result, "streamId");
            int _cursorIndexOfReserved = CursorUtil.getColumnIndexOrThrow(_result, "reserved");
            int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_result, "lastUpdated");
            ArrayList arrayList = new ArrayList(_result.getCount());
            while (_result.moveToNext()) {
                FootballGame footballGame = new FootballGame();
                footballGame.setId(_result.getInt(_cursorIndexOfId));
                footballGame.setHomeTeamId(_result.getInt(_cursorIndexOfHomeTeamId));
                footballGame.setAwayTeamId(_result.getInt(_cursorIndexOfAwayTeamId));
                String homeTeamName = _result.isNull(_cursorIndexOfHomeTeam) ? null : _result.getString(_cursorIndexOfHomeTeam);
                footballGame.setHomeTeam(homeTeamName);
                String awayTeamName = _result.isNull(_cursorIndexOfAwayTeam) ? null : _result.getString(_cursorIndexOfAwayTeam);
                footballGame.setAwayTeam(awayTeamName);
                String startTimeText = _result.isNull(_cursorIndexOfStartTime) ? null : _result.getString(_cursorIndexOfStartTime);
                footballGame.setStartTime(startTimeText);
                String gameTimeText = _result.isNull(_cursorIndexOfGameTime) ? null : _result.getString(_cursorIndexOfGameTime);
                footballGame.setGameTime(gameTimeText);
                String statusText = _result.isNull(_cursorIndexOfStatus) ? null : _result.getString(_cursorIndexOfStatus);
                footballGame.setStatus(statusText);
                footballGame.setCompetitionId(_result.getInt(_cursorIndexOfCompetitionId));
                Integer homeScore = _result.isNull(_cursorIndexOfHomeScore) ? null : Integer.valueOf(_result.getInt(_cursorIndexOfHomeScore));
                footballGame.setHomeScore(homeScore);
                Integer awayScore = _result.isNull(_cursorIndexOfAwayScore) ? null : Integer.valueOf(_result.getInt(_cursorIndexOfAwayScore));
                footballGame.setAwayScore(awayScore);
                boolean justEnded = _result.getInt(_cursorIndexOfJustEnded) != 0;
                footballGame.setJustEnded(justEnded);
                boolean hasLineups = _result.getInt(_cursorIndexOfHasLineups) != 0;
                footballGame.setHasLineups(hasLineups);
                boolean hasMissingPlayers = _result.getInt(_cursorIndexOfHasMissingPlayers) != 0;
                footballGame.setHasMissingPlayers(hasMissingPlayers);
                footballGame.setStreamId(_result.getInt(_cursorIndexOfStreamId));
                boolean reserved = _result.getInt(_cursorIndexOfReserved) != 0;
                footballGame.setReserved(reserved);
                footballGame.setLastUpdated(_result.getLong(_cursorIndexOfLastUpdated));
                arrayList.add(footballGame);
            }
            return arrayList;
        } finally {
            _result.close();
            statement.release();
        }
    }

    /**
     * Returns every stored game with no filter, sorted by startTime ascending. The query takes no
     * arguments, so nothing is bound.
     */
    @Override // unnamed.GameDao
    public ArrayList getCached() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM FootballGame ORDER BY startTime ASC", 0);
        AppDatabase_Impl __db = (AppDatabase_Impl) this.database;
        __db.assertNotSuspendingTransaction();
        Cursor _result = DBUtil.query(__db, statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_result, "id");
            int _cursorIndexOfHomeTeamId = CursorUtil.getColumnIndexOrThrow(_result, "homeTeamId");
            int _cursorIndexOfAwayTeamId = CursorUtil.getColumnIndexOrThrow(_result, "awayTeamId");
            int _cursorIndexOfHomeTeam = CursorUtil.getColumnIndexOrThrow(_result, "homeTeam");
            int _cursorIndexOfAwayTeam = CursorUtil.getColumnIndexOrThrow(_result, "awayTeam");
            int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_result, "startTime");
            int _cursorIndexOfGameTime = CursorUtil.getColumnIndexOrThrow(_result, "gameTime");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_result, "status");
            int _cursorIndexOfCompetitionId = CursorUtil.getColumnIndexOrThrow(_result, "competitionId");
            int _cursorIndexOfHomeScore = CursorUtil.getColumnIndexOrThrow(_result, "homeScore");
            int _cursorIndexOfAwayScore = CursorUtil.getColumnIndexOrThrow(_result, "awayScore");
            int _cursorIndexOfJustEnded = CursorUtil.getColumnIndexOrThrow(_result, "justEnded");
            int _cursorIndexOfHasLineups = CursorUtil.getColumnIndexOrThrow(_result, "hasLineups");
            int _cursorIndexOfHasMissingPlayers = CursorUtil.getColumnIndexOrThrow(_result, "hasMissingPlayers");
            int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_result, "streamId");
            int _cursorIndexOfReserved = CursorUtil.getColumnIndexOrThrow(_result, "reserved");
            int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_result, "lastUpdated");
            ArrayList arrayList = new ArrayList(_result.getCount());
            while (_result.moveToNext()) {
                FootballGame footballGame = new FootballGame();
                footballGame.setId(_result.getInt(_cursorIndexOfId));
                footballGame.setHomeTeamId(_result.getInt(_cursorIndexOfHomeTeamId));
                footballGame.setAwayTeamId(_result.getInt(_cursorIndexOfAwayTeamId));
                String homeTeamName = _result.isNull(_cursorIndexOfHomeTeam) ? null : _result.getString(_cursorIndexOfHomeTeam);
                footballGame.setHomeTeam(homeTeamName);
                String awayTeamName = _result.isNull(_cursorIndexOfAwayTeam) ? null : _result.getString(_cursorIndexOfAwayTeam);
                footballGame.setAwayTeam(awayTeamName);
                String startTimeText = _result.isNull(_cursorIndexOfStartTime) ? null : _result.getString(_cursorIndexOfStartTime);
                footballGame.setStartTime(startTimeText);
                String gameTimeText = _result.isNull(_cursorIndexOfGameTime) ? null : _result.getString(_cursorIndexOfGameTime);
                footballGame.setGameTime(gameTimeText);
                String statusText = _result.isNull(_cursorIndexOfStatus) ? null : _result.getString(_cursorIndexOfStatus);
                footballGame.setStatus(statusText);
                footballGame.setCompetitionId(_result.getInt(_cursorIndexOfCompetitionId));
                Integer homeScore = _result.isNull(_cursorIndexOfHomeScore) ? null : Integer.valueOf(_result.getInt(_cursorIndexOfHomeScore));
                footballGame.setHomeScore(homeScore);
                Integer awayScore = _result.isNull(_cursorIndexOfAwayScore) ? null : Integer.valueOf(_result.getInt(_cursorIndexOfAwayScore));
                footballGame.setAwayScore(awayScore);
                boolean justEnded = _result.getInt(_cursorIndexOfJustEnded) != 0;
                footballGame.setJustEnded(justEnded);
                boolean hasLineups = _result.getInt(_cursorIndexOfHasLineups) != 0;
                footballGame.setHasLineups(hasLineups);
                boolean hasMissingPlayers = _result.getInt(_cursorIndexOfHasMissingPlayers) != 0;
                footballGame.setHasMissingPlayers(hasMissingPlayers);
                footballGame.setStreamId(_result.getInt(_cursorIndexOfStreamId));
                boolean reserved = _result.getInt(_cursorIndexOfReserved) != 0;
                footballGame.setReserved(reserved);
                footballGame.setLastUpdated(_result.getLong(_cursorIndexOfLastUpdated));
                arrayList.add(footballGame);
            }
            return arrayList;
        } finally {
            _result.close();
            statement.release();
        }
    }

    /**
     * Builds the icon role. Only the ImageView, WifiManager and ConnectivityManager are used by
     * updateWifiSignalIcon; the DAO methods fail on this instance.
     */
    public FootballGameStore(Activity activityRef, ImageView imageView) {
        // The ImageView is stored in the database field, and updateWifiSignalIcon casts it back
        // from there.
        this.database = imageView;
        this.handler = new Handler();
        // The Wi‑Fi service is obtained from the application context, while the connectivity
        // service below comes from the Activity itself.
        this.wifiManager = (WifiManager) activityRef.getApplicationContext().getSystemService("wifi");
        this.connectivityManager = (ConnectivityManager) activityRef.getSystemService("connectivity");
        // Passes this instance into the runnable, so the runnable has access to this object.
        this.clearStatement = new NotificationRunnable(4, this);
    }

    /**
     * Builds the DAO role. Each statement object is created once here and then reused by the
     * methods that cast the matching field.
     */
    public FootballGameStore(AppDatabase_Impl database) {
        this.database = database;
        this.handler = new CategoryInsertAdapter(database, 1);
        new DeleteStatementPool(database, 2);
        // clear() borrows its statement from this pool.
        this.clearStatement = new UpdateStatementPool(database, 2);
        // Stored in the wifiManager field; deleteByTimestamp casts it back from there.
        this.wifiManager = new SqlQueryStatement(database, 2);
        // Stored in the connectivityManager field; deleteById casts it back from there.
        this.connectivityManager = new DeleteStatementPool(database, 3);
    }

    /**
     * Maps the current Wi‑Fi signal to 0 to 4 bars and shows the matching drawable. It must run on
     * the thread that owns the ImageView, since it changes that view.
     */
    public void updateWifiSignalIcon() {
        int bars = 0;
        try {
            ConnectivityManager cm = (ConnectivityManager) this.connectivityManager;
            // Queries network type 1. If that network is missing or not connected, bars stays 0.
            NetworkInfo info = cm.getNetworkInfo(1);
            if (info != null && info.isConnected()) {
                WifiInfo wifiInfo = ((WifiManager) this.wifiManager).getConnectionInfo();
                if (wifiInfo != null) {
                    int rssi = wifiInfo.getRssi();
                    // Thresholds are checked from strongest to weakest, and the first match wins.
                    // For example, an RSSI of -65 fails -50 and -60 but passes -70, giving 2 bars.
                    // An RSSI of -85 passes none and stays at 0.
                    if (rssi >= -50) {
                        bars = 4;
                    } else if (rssi >= -60) {
                        bars = 3;
                    } else if (rssi >= -70) {
                        bars = 2;
                    } else if (rssi >= -80) {
                        bars = 1;
                    }
                }
            }
        } catch (Exception ignored) {
        }

        // bars is 0 after no connection, null info, a signal below -80, or any exception caught
        // above; each of these shows wifi_0.
        int resId;
        // Values outside 1 to 4 fall to the default, so the icon is always set to some drawable.
        switch (bars) {
            case 1:  resId = R.drawable.wifi_1; break;
            case 2:  resId = R.drawable.wifi_2; break;
            case 3:  resId = R.drawable.wifi_3; break;
            case 4:  resId = R.drawable.wifi_4; break;
            default: resId = R.drawable.wifi_0; break;
        }
        ((ImageView) this.database).setImageResource(resId);
    }
}
