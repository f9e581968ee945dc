/*
 * Reads and writes Series and Category rows in a Room database through hand-written query code,
 * serving both CategoryDao and SeriesRepository from one class. A read acquires a pooled
 * RoomSQLiteQuery, binds its arguments and runs it with DBUtil.query. It then maps the cursor into
 * Series or Category objects, strings, counts or flags, and in a finally block closes the cursor
 * and releases the query. Single-statement writes borrow a statement from one of two pools built
 * in the constructor, run it inside a transaction and hand it back. The constructor's int, kept in
 * variant, picks the insert adapter and the pool arguments, and saveAll and getAll branch on it,
 * so an instance's role is fixed when it is built. The methods after the SeriesDao marker forward
 * to the earlier queries or run short limit and offset queries through seriesRows.
 */
package unnamed;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import com.example.unitv.db.AppDatabase_Impl;
import com.example.unitv.model.Category;
import com.example.unitv.model.Series;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The helper fields are typed Object and cast back at each use, so the concrete types stored in
 * the constructor must match the casts in the methods: AppDatabase_Impl for database,
 * DeleteStatementPool for deleteStatement and UpdateStatementPool for updateStatement.
 */
public final class CatalogDao implements CategoryDao, SeriesRepository {
    // Selects how shared methods such as saveAll and getAll behave for this instance.
    public final int variant;
    /**
     * Both constructor branches store the same AppDatabase_Impl argument here, and every method
     * casts it back before asserting, querying or opening a transaction.
     */
    public final Object database;
    /**
     * Holds a different adapter type depending on variant, so only saveAll, which switches on
     * variant before casting, should read it.
     */
    public final Object insertAdapter;
    /**
     * Shared by deleteByType and clear; each call acquires a statement from this pool and releases
     * it in its finally block.
     */
    public final Object deleteStatement;
    /**
     * Shared by countByTitleAndGenre and updateIsAdult, which both bind parameters 1 and 2 before
     * executing.
     */
    public final Object updateStatement;

    /**
     * n is stored as variant and decides which helpers are built. Only n == 1 stores a
     * MultiEntityInsertionAdapter, with 0 passed to both pools. Any other n, including 2, stores a
     * CategoryInsertAdapter, with 7 and 5 passed to the delete and update pools. saveAll and
     * getAll branch on the same value, so n must match the role the caller expects from this
     * instance.
     */
    public CatalogDao(AppDatabase_Impl database, int n) {
        this.variant = n;
        if (n == 1) {
            this.database = database;
            // With n == 1, the insert adapter and both pools all receive 0 as their second
            // argument.
            this.insertAdapter = new MultiEntityInsertionAdapter(database, 0);
            new SqlQueryStatement(database, 0);
            this.deleteStatement = new DeleteStatementPool(database, 0);
            this.updateStatement = new UpdateStatementPool(database, 0);
        } else {
            this.database = database;
            // The numbers 2, 7 and 5 are passed unchanged to the helper constructors, and their
            // effect is defined inside those classes.
            this.insertAdapter = new CategoryInsertAdapter(database, 2);
            this.deleteStatement = new DeleteStatementPool(database, 7);
            this.updateStatement = new UpdateStatementPool(database, 5);
        }
    }

    /**
     * Runs the pooled update statement and returns the affected-row count that executeUpdateDelete
     * reports. The second argument (genreInput) is bound to parameter 1 and the first (titleInput)
     * to parameter 2, so a call with (a, b) binds b first; updateCoverUrl depends on this order. A
     * null argument is bound as SQL NULL rather than passed to bindString.
     */
    @Override
    public int countByTitleAndGenre(String titleInput, String genreInput) {
        AppDatabase_Impl db = (AppDatabase_Impl) this.database;
        // Room's check that this thread is not inside a suspending transaction runs before
        // acquire, so if it throws, no statement has been taken from the pool.
        db.assertNotSuspendingTransaction();
        // Both constructor branches store an UpdateStatementPool, so this cast holds whatever the
        // variant.
        SharedSQLiteStatement pool = (UpdateStatementPool) this.updateStatement;
        // The acquired statement must go back through release; the finally block below does this
        // whether execution succeeds or throws.
        SupportSQLiteStatement stmt = pool.acquire();
        if (genreInput == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, genreInput);
        }
        if (titleInput == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, titleInput);
        }
        // Only the execute step sits inside the transaction, because binding is already done
        // before beginTransaction.
        db.beginTransaction();
        try {
            int affected = stmt.executeUpdateDelete();
            // Marked successful only after the update returns; if executeUpdateDelete throws, this
            // line is skipped and endTransaction closes the transaction unmarked.
            db.setTransactionSuccessful();
            return affected;
        } finally {
            // endTransaction runs before release, so the statement returns to the pool only after
            // the transaction is closed.
            db.endTransaction();
            pool.release(stmt);
        }
    }

    /**
     * Returns whether any Series row has categoryId equal to the argument, since the SQL compares
     * categoryId. COUNT(*) > 0 yields a single row holding 1 or 0, read as an int and turned into
     * a boolean. Example: three matching series give count 3, the comparison gives 1, and the
     * method returns true.
     */
    @Override
    public boolean existsByTitle(String titleInput) {
        AppDatabase_Impl db = (AppDatabase_Impl) this.database;
        // The second argument to acquire is the number of bind parameters and must match the count
        // of ? in the SQL, here one.
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT COUNT(*) > 0 FROM Series WHERE categoryId = ?", 1);
        // The input goes straight to bindString, with none of the bindNull branch that
        // getCategoryById and searchPage use.
        sql.bindString(1, titleInput);
        db.assertNotSuspendingTransaction();
        // false asks DBUtil.query not to copy the cursor into memory, and null supplies no
        // cancellation signal.
        Cursor c = DBUtil.query(db, sql, false, null);
        try {
            boolean exists = false;
            // moveToFirst is false only for a cursor with no rows, and exists then stays false.
            if (c.moveToFirst()) {
                if (c.getInt(0) != 0) {
                    exists = true;
                }
                return exists;
            }
            return exists;
        } finally {
            // The cursor is closed before the query goes back to Room's pool, and both steps run
            // even when reading throws.
            c.close();
            sql.release();
        }
    }

    /**
     * Returns up to 20 non-adult series in random order after skipping offsetInput rows. The inner
     * join keeps only series whose categoryId matches a Category row with isAdult 0, so series
     * without a matching category are left out. Example: offsetInput 40 binds LIMIT 20 OFFSET 40.
     */
    @Override
    public ArrayList getBySection(int offsetInput) {
        AppDatabase_Impl db = (AppDatabase_Impl) this.database;
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT s.* FROM Series s INNER JOIN Category c ON s.categoryId = c.categoryId WHERE c.isAdult = 0 ORDER BY RANDOM() LIMIT ? OFFSET ?", 2);
        // The page size is fixed at 20 here, while getRandomSeriesNonAdult runs the same SQL with
        // a caller-supplied limit.
        sql.bindLong(1, 20L);
        // RANDOM() is evaluated again on every call, so calls with offsets 0 and 20 take slices of
        // two separate shuffles rather than of one fixed order.
        sql.bindLong(2, offsetInput);
        db.assertNotSuspendingTransaction();
        Cursor c = DBUtil.query(db, sql, false, null);
        try {
            // Column positions are looked up once before the loop; getColumnIndexOrThrow throws if
            // the result lacks any of these sixteen names, so the Series table must keep every
            // one.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(c, "num");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(c, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(c, "seriesId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(c, "cover");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(c, "plot");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(c, "cast");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(c, "director");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(c, "genre");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(c, "releaseDate");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(c, "lastModified");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(c, "rating");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(c, "rating5Based");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(c, "backdropPath");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(c, "youtubeTrailer");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(c, "episodeRunTime");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(c, "categoryId");
            // getCount sizes the list to the row count so it does not have to grow while filling.
            ArrayList arrayList = new ArrayList(c.getCount());
            while (c.moveToNext()) {
                Series series = new Series();
                // num, seriesId and rating5Based are read as primitives with no isNull check, so a
                // NULL in those columns is not turned into a null field.
                series.setNum(c.getInt(columnIndexOrThrow));
                // str holds the categoryId for this row and stays null unless the column below has
                // a value.
                String str = null;
                series.setName(c.isNull(columnIndexOrThrow2) ? null : c.getString(columnIndexOrThrow2));
                series.setSeriesId(c.getInt(columnIndexOrThrow3));
                series.setCover(c.isNull(columnIndexOrThrow4) ? null : c.getString(columnIndexOrThrow4));
                series.setPlot(c.isNull(columnIndexOrThrow5) ? null : c.getString(columnIndexOrThrow5));
                series.setCast(c.isNull(columnIndexOrThrow6) ? null : c.getString(columnIndexOrThrow6));
                series.setDirector(c.isNull(columnIndexOrThrow7) ? null : c.getString(columnIndexOrThrow7));
                series.setGenre(c.isNull(columnIndexOrThrow8) ? null : c.getString(columnIndexOrThrow8));
                series.setReleaseDate(c.isNull(columnIndexOrThrow9) ? null : c.getString(columnIndexOrThrow9));
                series.setLastModified(c.isNull(columnIndexOrThrow10) ? null : c.getString(columnIndexOrThrow10));
                series.setRating(c.isNull(columnIndexOrThrow11) ? null : c.getString(columnIndexOrThrow11));
                series.setRating5Based(c.getDouble(columnIndexOrThrow12));
                // The backdropPath text, or null for a NULL column, passes through
                // BackdropPathParser.parse before it is stored; what parse returns for null is
                // decided in that class.
                series.setBackdropPath(BackdropPathParser.parse(c.isNull(columnIndexOrThrow13) ? null : c.getString(columnIndexOrThrow13)));
                series.setYoutubeTrailer(c.isNull(columnIndexOrThrow14) ? null : c.getString(columnIndexOrThrow14));
                series.setEpisodeRunTime(c.isNull(columnIndexOrThrow15) ? null : c.getString(columnIndexOrThrow15));
                if (!c.isNull(columnIndexOrThrow16)) {
                    str = c.getString(columnIndexOrThrow16);
                }
                series.setCategoryId(str);
                arrayList.add(series);
            }
            return arrayList;
        } finally {
            c.close();
            sql.release();
        }
    }

    /**
     * Returns the Category with the given id, or null when no row matches. A null id is bound as
     * SQL NULL, and because = is never true against NULL in SQL, that case also returns null.
     */
    @Override
    public Category getCategoryById(String categoryIdInput) {
        AppDatabase_Impl db = (AppDatabase_Impl) this.database;
        // LIMIT 1 caps the cursor at one row, so a single moveToFirst is all the method needs.
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM Category WHERE categoryId = ? LIMIT 1", 1);
        if (categoryIdInput == null) {
            sql.bindNull(1);
        } else {
            sql.bindString(1, categoryIdInput);
        }
        db.assertNotSuspendingTransaction();
        Cursor c = DBUtil.query(db, sql, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(c, "categoryId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(c, "categoryName");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(c, "parentId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(c, "type");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(c, "isAdult");
            Category category = null;
            // category stays null for an empty cursor, and only a found row creates a new
            // Category.
            if (c.moveToFirst()) {
                category = new Category();
                if (c.isNull(columnIndexOrThrow)) {
                    // categoryId is written as a field directly while the other columns go through
                    // setters.
                    category.categoryId = null;
                } else {
                    category.categoryId = c.getString(columnIndexOrThrow);
                }
                category.setCategoryName(c.isNull(columnIndexOrThrow2) ? null : c.getString(columnIndexOrThrow2));
                // parentId is read with getInt and no isNull check, so the Category gets an int
                // even when the column is NULL.
                category.setParentId(c.getInt(columnIndexOrThrow3));
                category.setType(c.isNull(columnIndexOrThrow4) ? null : c.getString(columnIndexOrThrow4));
                // isAdult is stored as an integer, and any nonzero value maps to true: 1 gives
                // true and 0 gives false.
                category.setIsAdult(c.getInt(columnIndexOrThrow5) != 0);
            }
            return category;
        } finally {
            c.close();
            sql.release();
        }
    }

    /**
     * Returns one page of a category's series, newest lastModified first. Parameters bind in SQL
     * order: category, limit, offset. Example: limit 10 and offset 30 give rows 31 to 40 of that
     * ordering. getByCategory(String) passes limit -1, which SQLite treats as no cap.
     */
    @Override
    public ArrayList searchPage(int limitInput, int offsetInput, String categoryIdInput) {
        AppDatabase_Impl db = (AppDatabase_Impl) this.database;
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM Series WHERE categoryId = ? ORDER BY lastModified DESC LIMIT ? OFFSET ?", 3);
        // A null category binds NULL, which the equality test in the WHERE clause cannot match, so
        // the page comes back empty.
        if (categoryIdInput == null) {
            sql.bindNull(1);
        } else {
            sql.bindString(1, categoryIdInput);
        }
        sql.bindLong(2, limitInput);
        sql.bindLong(3, offsetInput);
        db.assertNotSuspendingTransaction();
        Cursor c = DBUtil.query(db, sql, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(c, "num");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(c, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(c, "seriesId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(c, "cover");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(c, "plot");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(c, "cast");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(c, "director");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(c, "genre");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(c, "releaseDate");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(c, "lastModified");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(c, "rating");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(c, "rating5Based");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(c, "backdropPath");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(c, "youtubeTrailer");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(c, "episodeRunTime");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(c, "categoryId");
            // The mapping below repeats the one in getBySection and the other Series readers, so a
            // renamed or added column must be changed in every copy, including seriesRows.
            ArrayList arrayList = new ArrayList(c.getCount());
            while (c.moveToNext()) {
                // Each row gets a new Series, and no object is reused across rows.
                Series series = new Series();
                series.setNum(c.getInt(columnIndexOrThrow));
                String str = null;
                series.setName(c.isNull(columnIndexOrThrow2) ? null : c.getString(columnIndexOrThrow2));
                series.setSeriesId(c.getInt(columnIndexOrThrow3));
                series.setCover(c.isNull(columnIndexOrThrow4) ? null : c.getString(columnIndexOrThrow4));
                series.setPlot(c.isNull(columnIndexOrThrow5) ? null : c.getString(columnIndexOrThrow5));
                series.setCast(c.isNull(columnIndexOrThrow6) ? null : c.getString(columnIndexOrThrow6));
                series.setDirector(c.isNull(columnIndexOrThrow7) ? null : c.getString(columnIndexOrThrow7));
                series.setGenre(c.isNull(columnIndexOrThrow8) ? null : c.getString(columnIndexOrThrow8));
                series.setReleaseDate(c.isNull(columnIndexOrThrow9) ? null : c.getString(columnIndexOrThrow9));
                series.setLastModified(c.isNull(columnIndexOrThrow10) ? null : c.getString(columnIndexOrThrow10));
                series.setRating(c.isNull(columnIndexOrThrow11) ? null : c.getString(columnIndexOrThrow11));
                series.setRating5Based(c.getDouble(columnIndexOrThrow12));
                series.setBackdropPath(BackdropPathParser.parse(c.isNull(columnIndexOrThrow13) ? null : c.getString(columnIndexOrThrow13)));
                series.setYoutubeTrailer(c.isNull(columnIndexOrThrow14) ? null : c.getString(columnIndexOrThrow14));
                series.setEpisodeRunTime(c.isNull(columnIndexOrThrow15) ? null : c.getString(columnIndexOrThrow15));
                if (!c.isNull(columnIndexOrThrow16)) {
                    str = c.getString(columnIndexOrThrow16);
                }
                series.setCategoryId(str);
                arrayList.add(series);
            }
            return arrayList;
        } finally {
            c.close();
            sql.release();
        }
    }

    /**
     * Fetches series whose seriesId appears in the list, building the IN clause with one
     * placeholder per element. Example: ids [4, 9, 12] give SELECT * FROM Series WHERE seriesId IN
     * (?,?,?) with 4, 9 and 12 bound at positions 1 to 3. With no ORDER BY, the result order is
     * not tied to the list order, and an id with no row simply gets no entry.
     */
    @Override
    public ArrayList getByIds(ArrayList seriesIdsInput) {
        AppDatabase_Impl db = (AppDatabase_Impl) this.database;
        StringBuilder b = new StringBuilder("SELECT * FROM Series WHERE seriesId IN (");
        int size = seriesIdsInput.size();
        // appendPlaceholders writes size question marks separated by commas; an empty list writes
        // none, which leaves IN () with nothing bound.
        StringUtil.appendPlaceholders(b, size);
        b.append(")");
        String _sql = b.toString();
        // size is passed as the argument count so the pooled query has a slot for every
        // placeholder.
        RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, size);
        Iterator it = seriesIdsInput.iterator();
        int i = 1;
        while (it.hasNext()) {
            // Each element is cast to Integer, so the raw list must hold only Integer or null; any
            // other type throws ClassCastException before the query runs.
            Integer _item = (Integer) it.next();
            if (_item == null) {
                // A null element binds NULL, and IN does not match NULL, so that slot selects no
                // row.
                _stmt.bindNull(i);
            } else {
                _stmt.bindLong(i, _item.intValue());
            }
            // i starts at 1 because SQLite parameter indexes are 1-based, and it advances once per
            // element so positions line up with the placeholders.
            i++;
        }
        db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(db, _stmt, false, null);
        try {
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
            int _cursorIndexOfTitle2 = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfTitle3 = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
            int _cursorIndexOfTitle4 = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
            int _cursorIndexOfTitle5 = CursorUtil.getColumnIndexOrThrow(_cursor, "plot");
            int _cursorIndexOfTitle6 = CursorUtil.getColumnIndexOrThrow(_cursor, "cast");
            int _cursorIndexOfTitle7 = CursorUtil.getColumnIndexOrThrow(_cursor, "director");
            int _cursorIndexOfTitle8 = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
            int _cursorIndexOfTitle9 = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseDate");
            int _cursorIndexOfTitle10 = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
            int _cursorIndexOfTitle11 = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
            int _cursorIndexOfTitle12 = CursorUtil.getColumnIndexOrThrow(_cursor, "rating5Based");
            int _cursorIndexOfTitle13 = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropPath");
            int _cursorIndexOfTitle14 = CursorUtil.getColumnIndexOrThrow(_cursor, "youtubeTrailer");
            int _cursorIndexOfTitle15 = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeRunTime");
            int _cursorIndexOfTitle16 = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
            // The list is sized from the cursor, not the input, because IN matches a row once even
            // when its id repeats: [4, 4] does not duplicate rows.
            ArrayList _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                Series series = new Series();
                series.setNum(_cursor.getInt(_cursorIndexOfTitle));
                String str = null;
                series.setName(_cursor.isNull(_cursorIndexOfTitle2) ? null : _cursor.getString(_cursorIndexOfTitle2));
                series.setSeriesId(_cursor.getInt(_cursorIndexOfTitle3));
                series.setCover(_cursor.isNull(_cursorIndexOfTitle4) ? null : _cursor.getString(_cursorIndexOfTitle4));
                series.setPlot(_cursor.isNull(_cursorIndexOfTitle5) ? null : _cursor.getString(_cursorIndexOfTitle5));
                series.setCast(_cursor.isNull(_cursorIndexOfTitle6) ? null : _cursor.getString(_cursorIndexOfTitle6));
                series.setDirector(_cursor.isNull(_cursorIndexOfTitle7) ? null : _cursor.getString(_cursorIndexOfTitle7));
                series.setGenre(_cursor.isNull(_cursorIndexOfTitle8) ? null : _cursor.getString(_cursorIndexOfTitle8));
                series.setReleaseDate(_cursor.isNull(_cursorIndexOfTitle9) ? null : _cursor.getString(_cursorIndexOfTitle9));
                series.setLastModified(_cursor.isNull(_cursorIndexOfTitle10) ? null : _cursor.getString(_cursorIndexOfTitle10));
                series.setRating(_cursor.isNull(_cursorIndexOfTitle11) ? null : _cursor.getString(_cursorIndexOfTitle11));
                series.setRating5Based(_cursor.getDouble(_cursorIndexOfTitle12));
                series.setBackdropPath(BackdropPathParser.parse(_cursor.isNull(_cursorIndexOfTitle13) ? null : _cursor.getString(_cursorIndexOfTitle13)));
                series.setYoutubeTrailer(_cursor.isNull(_cursorIndexOfTitle14) ? null : _cursor.getString(_cursorIndexOfTitle14));
                series.setEpisodeRunTime(_cursor.isNull(_cursorIndexOfTitle15) ? null : _cursor.getString(_cursorIndexOfTitle15));
                if (!_cursor.isNull(_cursorIndexOfTitle16)) {
                    str = _cursor.getString(_cursorIndexOfTitle16);
                }
                series.setCategoryId(str);
                _result.add(series);
            }
            return _result;
        } finally {
            _cursor.close();
            _stmt.release();
        }
    }

    /**
     * Case 1 casts insertAdapter to MultiEntityInsertionAdapter, which the constructor stores only
     * for n == 1. The default branch casts it to CategoryInsertAdapter, which the constructor
     * stores for every other n. Either way the whole list is inserted inside one
     * transaction. A throw partway through skips setTransactionSuccessful, so endTransaction
     * closes the batch without marking it successful.
     */
    @Override
    public void saveAll(List seriesListInput) {
        switch (this.variant) {
            case 1: {
                AppDatabase_Impl db = (AppDatabase_Impl) this.database;
                // The suspending-transaction check comes before beginTransaction, so a failing
                // check leaves no transaction open.
                db.assertNotSuspendingTransaction();
                db.beginTransaction();
                try {
                    ((MultiEntityInsertionAdapter) this.insertAdapter).insert(seriesListInput);
                    db.setTransactionSuccessful();
                    // Returning inside try still runs the finally block, so the transaction is
                    // always ended.
                    return;
                } finally {
                    db.endTransaction();
                }
            }
            default: {
                AppDatabase_Impl db = (AppDatabase_Impl) this.database;
                db.assertNotSuspendingTransaction();
                db.beginTransaction();
                try {
                    ((CategoryInsertAdapter) this.insertAdapter).insert(seriesListInput);
                    db.setTransactionSuccessful();
                    return;
                } finally {
                    db.endTransaction();
                }
            }
        }
    }

    /**
     * Binds the argument at position 1, runs the pooled delete statement inside a transaction and
     * discards the affected-row count. The argument goes to bindString with no null branch.
     */
    @Override
    public void deleteByType(String categoryIdInput) {
        AppDatabase_Impl db = (AppDatabase_Impl) this.database;
        db.assertNotSuspendingTransaction();
        // Both constructor branches store a DeleteStatementPool, so this cast does not depend on
        // variant.
        SharedSQLiteStatement pool = (DeleteStatementPool) this.deleteStatement;
        SupportSQLiteStatement stmt = pool.acquire();
        // Binding happens before the transaction opens, on the statement just taken from the pool.
        stmt.bindString(1, categoryIdInput);
        db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            pool.release(stmt);
        }
    }

    /**
     * Executes the same pooled delete statement as deleteByType but binds no parameters before
     * running it, inside its own transaction.
     */
    @Override
    public void clear() {
        AppDatabase_Impl db = (AppDatabase_Impl) this.database;
        db.assertNotSuspendingTransaction();
        SharedSQLiteStatement pool = (DeleteStatementPool) this.deleteStatement;
        SupportSQLiteStatement stmt = pool.acquire();
        db.beginTransaction();
        try {
            // The affected-row count from executeUpdateDelete is dropped here, as it is in
            // deleteByType.
            stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            pool.release(stmt);
        }
    }

    /**
     * Case-insensitive LIKE match on name, sorted by name ascending. The argument is the whole
     * LIKE pattern: star matches only a name equal to it ignoring case, while %star% matches any
     * name containing it. SQLite's built-in LOWER changes ASCII letters only.
     */
    @Override
    public ArrayList findByTitle(String titleInput) {
        AppDatabase_Impl db = (AppDatabase_Impl) this.database;
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM Series WHERE LOWER(name) LIKE LOWER(?) ORDER BY name ASC", 1);
        if (titleInput == null) {
            // A null pattern binds NULL; LIKE against NULL yields NULL, so no rows match and an
            // empty list is returned.
            sql.bindNull(1);
        } else {
            sql.bindString(1, titleInput);
        }
        db.assertNotSuspendingTransaction();
        Cursor c = DBUtil.query(db, sql, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(c, "num");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(c, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(c, "seriesId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(c, "cover");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(c, "plot");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(c, "cast");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(c, "director");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(c, "genre");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(c, "releaseDate");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(c, "lastModified");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(c, "rating");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(c, "rating5Based");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(c, "backdropPath");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(c, "youtubeTrailer");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(c, "episodeRunTime");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(c, "categoryId");
            ArrayList arrayList = new ArrayList(c.getCount());
            while (c.moveToNext()) {
                Series series = new Series();
                series.setNum(c.getInt(columnIndexOrThrow));
                String str = null;
                series.setName(c.isNull(columnIndexOrThrow2) ? null : c.getString(columnIndexOrThrow2));
                series.setSeriesId(c.getInt(columnIndexOrThrow3));
                series.setCover(c.isNull(columnIndexOrThrow4) ? null : c.getString(columnIndexOrThrow4));
                series.setPlot(c.isNull(columnIndexOrThrow5) ? null : c.getString(columnIndexOrThrow5));
                series.setCast(c.isNull(columnIndexOrThrow6) ? null : c.getString(columnIndexOrThrow6));
                series.setDirector(c.isNull(columnIndexOrThrow7) ? null : c.getString(columnIndexOrThrow7));
                series.setGenre(c.isNull(columnIndexOrThrow8) ? null : c.getString(columnIndexOrThrow8));
                series.setReleaseDate(c.isNull(columnIndexOrThrow9) ? null : c.getString(columnIndexOrThrow9));
                series.setLastModified(c.isNull(columnIndexOrThrow10) ? null : c.getString(columnIndexOrThrow10));
                series.setRating(c.isNull(columnIndexOrThrow11) ? null : c.getString(columnIndexOrThrow11));
                series.setRating5Based(c.getDouble(columnIndexOrThrow12));
                series.setBackdropPath(BackdropPathParser.parse(c.isNull(columnIndexOrThrow13) ? null : c.getString(columnIndexOrThrow13)));
                series.setYoutubeTrailer(c.isNull(columnIndexOrThrow14) ? null : c.getString(columnIndexOrThrow14));
                series.setEpisodeRunTime(c.isNull(columnIndexOrThrow15) ? null : c.getString(columnIndexOrThrow15));
                if (!c.isNull(columnIndexOrThrow16)) {
                    str = c.getString(columnIndexOrThrow16);
                }
                series.setCategoryId(str);
                arrayList.add(series);
            }
            return arrayList;
        } finally {
            c.close();
            sql.release();
        }
    }

    /**
     * Returns every Category whose type equals the argument, in no set order, with the same column
     * mapping as getCategoryById; an unmatched type gives an empty list, not null.
     */
    @Override
    public ArrayList getByType(String typeInput) {
        AppDatabase_Impl db = (AppDatabase_Impl) this.database;
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM Category WHERE type = ?", 1);
        sql.bindString(1, typeInput);
        db.assertNotSuspendingTransaction();
        Cursor c = DBUtil.query(db, sql, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(c, "categoryId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(c, "categoryName");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(c, "parentId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(c, "type");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(c, "isAdult");
            ArrayList arrayList = new ArrayList(c.getCount());
            // On an empty cursor moveToNext returns false at once, so the method returns the empty
            // list it allocated.
            while (c.moveToNext()) {
                Category category = new Category();
                if (c.isNull(columnIndexOrThrow)) {
                    category.categoryId = null;
                } else {
                    category.categoryId = c.getString(columnIndexOrThrow);
                }
                category.setCategoryName(c.isNull(columnIndexOrThrow2) ? null : c.getString(columnIndexOrThrow2));
                category.setParentId(c.getInt(columnIndexOrThrow3));
                category.setType(c.isNull(columnIndexOrThrow4) ? null : c.getString(columnIndexOrThrow4));
                category.setIsAdult(c.getInt(columnIndexOrThrow5) != 0);
                arrayList.add(category);
            }
            return arrayList;
        } finally {
            c.close();
            sql.release();
        }
    }

    /**
     * Returns all non-adult series, newest lastModified first, with no limit; getAllNonAdult
     * forwards here. Unlike getByCategory(int), the SQL has no placeholder, so acquire is given 0
     * arguments.
     */
    @Override
    public ArrayList getRecent() {
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT s.* FROM Series s INNER JOIN Category c ON s.categoryId = c.categoryId WHERE c.isAdult = 0 ORDER BY s.lastModified DESC", 0);
        AppDatabase_Impl db = (AppDatabase_Impl) this.database;
        db.assertNotSuspendingTransaction();
        Cursor c = DBUtil.query(db, sql, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(c, "num");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(c, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(c, "seriesId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(c, "cover");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(c, "plot");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(c, "cast");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(c, "director");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(c, "genre");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(c, "releaseDate");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(c, "lastModified");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(c, "rating");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(c, "rating5Based");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(c, "backdropPath");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(c, "youtubeTrailer");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(c, "episodeRunTime");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(c, "categoryId");
            ArrayList arrayList = new ArrayList(c.getCount());
            while (c.moveToNext()) {
                Series series = new Series();
                series.setNum(c.getInt(columnIndexOrThrow));
                String str = null;
                series.setName(c.isNull(columnIndexOrThrow2) ? null : c.getString(columnIndexOrThrow2));
                series.setSeriesId(c.getInt(columnIndexOrThrow3));
                series.setCover(c.isNull(columnIndexOrThrow4) ? null : c.getString(columnIndexOrThrow4));
                series.setPlot(c.isNull(columnIndexOrThrow5) ? null : c.getString(columnIndexOrThrow5));
                series.setCast(c.isNull(columnIndexOrThrow6) ? null : c.getString(columnIndexOrThrow6));
                series.setDirector(c.isNull(columnIndexOrThrow7) ? null : c.getString(columnIndexOrThrow7));
                series.setGenre(c.isNull(columnIndexOrThrow8) ? null : c.getString(columnIndexOrThrow8));
                series.setReleaseDate(c.isNull(columnIndexOrThrow9) ? null : c.getString(columnIndexOrThrow9));
                series.setLastModified(c.isNull(columnIndexOrThrow10) ? null : c.getString(columnIndexOrThrow10));
                series.setRating(c.isNull(columnIndexOrThrow11) ? null : c.getString(columnIndexOrThrow11));
                series.setRating5Based(c.getDouble(columnIndexOrThrow12));
                series.setBackdropPath(BackdropPathParser.parse(c.isNull(columnIndexOrThrow13) ? null : c.getString(columnIndexOrThrow13)));
                series.setYoutubeTrailer(c.isNull(columnIndexOrThrow14) ? null : c.getString(columnIndexOrThrow14));
                series.setEpisodeRunTime(c.isNull(columnIndexOrThrow15) ? null : c.getString(columnIndexOrThrow15));
                if (!c.isNull(columnIndexOrThrow16)) {
                    str = c.getString(columnIndexOrThrow16);
                }
                series.setCategoryId(str);
                arrayList.add(series);
            }
            return arrayList;
        } finally {
            c.close();
            sql.release();
        }
    }

    /**
     * Counts the Series rows in the given category and returns that count. COUNT(*) always yields
     * one row, and the 0 fallback covers an empty cursor. Example: a category holding 12 series
     * returns 12, and an id with no series returns 0.
     */
    @Override
    public int indexOfTitle(String categoryIdInput) {
        AppDatabase_Impl db = (AppDatabase_Impl) this.database;
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Series WHERE categoryId = ?", 1);
        if (categoryIdInput == null) {
            sql.bindNull(1);
        } else {
            sql.bindString(1, categoryIdInput);
        }
        db.assertNotSuspendingTransaction();
        Cursor c = DBUtil.query(db, sql, false, null);
        try {
            // The count is read by column position 0 because the SELECT has a single unnamed
            // column.
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
            sql.release();
        }
    }

    /**
     * Lists each distinct categoryId present in Series, leaving out NULL and empty ids, in no set
     * order, one string per id. The single column is read by position 0.
     */
    @Override
    public ArrayList getFeatured() {
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT DISTINCT categoryId FROM Series WHERE categoryId IS NOT NULL AND categoryId != ''", 0);
        AppDatabase_Impl db = (AppDatabase_Impl) this.database;
        db.assertNotSuspendingTransaction();
        Cursor c = DBUtil.query(db, sql, false, null);
        try {
            ArrayList arrayList = new ArrayList(c.getCount());
            while (c.moveToNext()) {
                arrayList.add(c.isNull(0) ? null : c.getString(0));
            }
            return arrayList;
        } finally {
            c.close();
            sql.release();
        }
    }

    /**
     * variant picks the table: variant 1 returns every Category row and any other variant every
     * Series row, both unordered. The element type of the returned list therefore depends on how
     * the instance was built, and callers casting elements must match it.
     */
    @Override
    public ArrayList getAll() {
        RoomSQLiteQuery sql;
        AppDatabase_Impl appDatabase_Impl;
        switch (this.variant) {
            case 1:
                // The variant 1 path runs the same SQL with the same column mapping as
                // findAllCategories.
                sql = RoomSQLiteQuery.acquire("SELECT * FROM Category", 0);
                appDatabase_Impl = (AppDatabase_Impl) this.database;
                appDatabase_Impl.assertNotSuspendingTransaction();
                Cursor c = DBUtil.query(appDatabase_Impl, sql, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(c, "categoryId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(c, "categoryName");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(c, "parentId");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(c, "type");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(c, "isAdult");
                    ArrayList arrayList = new ArrayList(c.getCount());
                    while (c.moveToNext()) {
                        Category category = new Category();
                        if (c.isNull(columnIndexOrThrow)) {
                            category.categoryId = null;
                        } else {
                            category.categoryId = c.getString(columnIndexOrThrow);
                        }
                        category.setCategoryName(c.isNull(columnIndexOrThrow2) ? null : c.getString(columnIndexOrThrow2));
                        category.setParentId(c.getInt(columnIndexOrThrow3));
                        category.setType(c.isNull(columnIndexOrThrow4) ? null : c.getString(columnIndexOrThrow4));
                        category.setIsAdult(c.getInt(columnIndexOrThrow5) != 0);
                        arrayList.add(category);
                    }
                    return arrayList;
                } finally {
                    c.close();
                    sql.release();
                }
            // default also covers variant 2 and any other value passed to the constructor.
            default:
                // Every Series row is read with no join, so series in adult categories and series
                // without a matching category are included.
                sql = RoomSQLiteQuery.acquire("SELECT * FROM Series", 0);
                appDatabase_Impl = (AppDatabase_Impl) this.database;
                appDatabase_Impl.assertNotSuspendingTransaction();
                Cursor c2 = DBUtil.query(appDatabase_Impl, sql, false, null);
                try {
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(c2, "num");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(c2, "name");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(c2, "seriesId");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(c2, "cover");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(c2, "plot");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(c2, "cast");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(c2, "director");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(c2, "genre");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(c2, "releaseDate");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(c2, "lastModified");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(c2, "rating");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(c2, "rating5Based");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(c2, "backdropPath");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(c2, "youtubeTrailer");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(c2, "episodeRunTime");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(c2, "categoryId");
                    ArrayList arrayList2 = new ArrayList(c2.getCount());
                    while (c2.moveToNext()) {
                        Series series = new Series();
                        series.setNum(c2.getInt(columnIndexOrThrow6));
                        String str = null;
                        series.setName(c2.isNull(columnIndexOrThrow7) ? null : c2.getString(columnIndexOrThrow7));
                        series.setSeriesId(c2.getInt(columnIndexOrThrow8));
                        series.setCover(c2.isNull(columnIndexOrThrow9) ? null : c2.getString(columnIndexOrThrow9));
                        series.setPlot(c2.isNull(columnIndexOrThrow10) ? null : c2.getString(columnIndexOrThrow10));
                        series.setCast(c2.isNull(columnIndexOrThrow11) ? null : c2.getString(columnIndexOrThrow11));
                        series.setDirector(c2.isNull(columnIndexOrThrow12) ? null : c2.getString(columnIndexOrThrow12));
                        series.setGenre(c2.isNull(columnIndexOrThrow13) ? null : c2.getString(columnIndexOrThrow13));
                        series.setReleaseDate(c2.isNull(columnIndexOrThrow14) ? null : c2.getString(columnIndexOrThrow14));
                        series.setLastModified(c2.isNull(columnIndexOrThrow15) ? null : c2.getString(columnIndexOrThrow15));
                        series.setRating(c2.isNull(columnIndexOrThrow16) ? null : c2.getString(columnIndexOrThrow16));
                        series.setRating5Based(c2.getDouble(columnIndexOrThrow17));
                        series.setBackdropPath(BackdropPathParser.parse(c2.isNull(columnIndexOrThrow18) ? null : c2.getString(columnIndexOrThrow18)));
                        series.setYoutubeTrailer(c2.isNull(columnIndexOrThrow19) ? null : c2.getString(columnIndexOrThrow19));
                        series.setEpisodeRunTime(c2.isNull(columnIndexOrThrow20) ? null : c2.getString(columnIndexOrThrow20));
                        if (!c2.isNull(columnIndexOrThrow21)) {
                            str = c2.getString(columnIndexOrThrow21);
                        }
                        series.setCategoryId(str);
                        arrayList2.add(series);
                    }
                    return arrayList2;
                } finally {
                    c2.close();
                    sql.release();
                }
        }
    }

    /**
     * Total number of Series rows across all categories, or 0 when the cursor has no row.
     */
    @Override
    public int getCount() {
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Series", 0);
        AppDatabase_Impl db = (AppDatabase_Impl) this.database;
        db.assertNotSuspendingTransaction();
        Cursor c = DBUtil.query(db, sql, false, null);
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
            sql.release();
        }
    }

    /**
     * Returns the seven series with the latest lastModified, across all categories and without the
     * adult filter. The limit is bound as parameter 1 rather than written into the SQL.
     */
    @Override
    public ArrayList getNewest() {
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM Series ORDER BY lastModified DESC LIMIT ?", 1);
        // Example: a table of 30 series returns seven of them, and a table of 4 returns all four.
        sql.bindLong(1, 7L);
        AppDatabase_Impl db = (AppDatabase_Impl) this.database;
        db.assertNotSuspendingTransaction();
        Cursor c = DBUtil.query(db, sql, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(c, "num");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(c, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(c, "seriesId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(c, "cover");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(c, "plot");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(c, "cast");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(c, "director");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(c, "genre");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(c, "releaseDate");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(c, "lastModified");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(c, "rating");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(c, "rating5Based");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(c, "backdropPath");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(c, "youtubeTrailer");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(c, "episodeRunTime");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(c, "categoryId");
            ArrayList arrayList = new ArrayList(c.getCount());
            while (c.moveToNext()) {
                Series series = new Series();
                series.setNum(c.getInt(columnIndexOrThrow));
                String str = null;
                series.setName(c.isNull(columnIndexOrThrow2) ? null : c.getString(columnIndexOrThrow2));
                series.setSeriesId(c.getInt(columnIndexOrThrow3));
                series.setCover(c.isNull(columnIndexOrThrow4) ? null : c.getString(columnIndexOrThrow4));
                series.setPlot(c.isNull(columnIndexOrThrow5) ? null : c.getString(columnIndexOrThrow5));
                series.setCast(c.isNull(columnIndexOrThrow6) ? null : c.getString(columnIndexOrThrow6));
                series.setDirector(c.isNull(columnIndexOrThrow7) ? null : c.getString(columnIndexOrThrow7));
                series.setGenre(c.isNull(columnIndexOrThrow8) ? null : c.getString(columnIndexOrThrow8));
                series.setReleaseDate(c.isNull(columnIndexOrThrow9) ? null : c.getString(columnIndexOrThrow9));
                series.setLastModified(c.isNull(columnIndexOrThrow10) ? null : c.getString(columnIndexOrThrow10));
                series.setRating(c.isNull(columnIndexOrThrow11) ? null : c.getString(columnIndexOrThrow11));
                series.setRating5Based(c.getDouble(columnIndexOrThrow12));
                series.setBackdropPath(BackdropPathParser.parse(c.isNull(columnIndexOrThrow13) ? null : c.getString(columnIndexOrThrow13)));
                series.setYoutubeTrailer(c.isNull(columnIndexOrThrow14) ? null : c.getString(columnIndexOrThrow14));
                series.setEpisodeRunTime(c.isNull(columnIndexOrThrow15) ? null : c.getString(columnIndexOrThrow15));
                if (!c.isNull(columnIndexOrThrow16)) {
                    str = c.getString(columnIndexOrThrow16);
                }
                series.setCategoryId(str);
                arrayList.add(series);
            }
            return arrayList;
        } finally {
            c.close();
            sql.release();
        }
    }

    /**
     * Returns true when Series has at least one row and false when it is empty; hasSeries forwards
     * here. Example: five rows make COUNT(*) > 0 equal 1, so the result is true.
     */
    @Override
    public boolean isEmpty() {
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT COUNT(*) > 0 FROM Series", 0);
        AppDatabase_Impl db = (AppDatabase_Impl) this.database;
        db.assertNotSuspendingTransaction();
        Cursor c = DBUtil.query(db, sql, false, null);
        try {
            // && short-circuits, so getInt runs only after moveToFirst has placed the cursor on a
            // row.
            boolean z = c.moveToFirst() && c.getInt(0) != 0;
            return z;
        } finally {
            c.close();
            sql.release();
        }
    }

    /**
     * Takes a row limit, not a category, and returns that many non-adult series across all
     * categories, newest lastModified first; getRecentSeriesNonAdult forwards here. Example: limit
     * 5 gives the five most recently modified series whose category has isAdult 0.
     */
    @Override
    public ArrayList getByCategory(int limitInput) {
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT s.* FROM Series s INNER JOIN Category c ON s.categoryId = c.categoryId WHERE c.isAdult = 0 ORDER BY s.lastModified DESC LIMIT ?", 1);
        // limitInput is bound as given: 0 returns an empty list, and a negative value removes the
        // cap in SQLite.
        sql.bindLong(1, limitInput);
        AppDatabase_Impl db = (AppDatabase_Impl) this.database;
        db.assertNotSuspendingTransaction();
        Cursor c = DBUtil.query(db, sql, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(c, "num");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(c, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(c, "seriesId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(c, "cover");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(c, "plot");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(c, "cast");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(c, "director");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(c, "genre");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(c, "releaseDate");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(c, "lastModified");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(c, "rating");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(c, "rating5Based");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(c, "backdropPath");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(c, "youtubeTrailer");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(c, "episodeRunTime");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(c, "categoryId");
            ArrayList arrayList = new ArrayList(c.getCount());
            while (c.moveToNext()) {
                Series series = new Series();
                series.setNum(c.getInt(columnIndexOrThrow));
                String str = null;
                series.setName(c.isNull(columnIndexOrThrow2) ? null : c.getString(columnIndexOrThrow2));
                series.setSeriesId(c.getInt(columnIndexOrThrow3));
                series.setCover(c.isNull(columnIndexOrThrow4) ? null : c.getString(columnIndexOrThrow4));
                series.setPlot(c.isNull(columnIndexOrThrow5) ? null : c.getString(columnIndexOrThrow5));
                series.setCast(c.isNull(columnIndexOrThrow6) ? null : c.getString(columnIndexOrThrow6));
                series.setDirector(c.isNull(columnIndexOrThrow7) ? null : c.getString(columnIndexOrThrow7));
                series.setGenre(c.isNull(columnIndexOrThrow8) ? null : c.getString(columnIndexOrThrow8));
                series.setReleaseDate(c.isNull(columnIndexOrThrow9) ? null : c.getString(columnIndexOrThrow9));
                series.setLastModified(c.isNull(columnIndexOrThrow10) ? null : c.getString(columnIndexOrThrow10));
                series.setRating(c.isNull(columnIndexOrThrow11) ? null : c.getString(columnIndexOrThrow11));
                series.setRating5Based(c.getDouble(columnIndexOrThrow12));
                series.setBackdropPath(BackdropPathParser.parse(c.isNull(columnIndexOrThrow13) ? null : c.getString(columnIndexOrThrow13)));
                series.setYoutubeTrailer(c.isNull(columnIndexOrThrow14) ? null : c.getString(columnIndexOrThrow14));
                series.setEpisodeRunTime(c.isNull(columnIndexOrThrow15) ? null : c.getString(columnIndexOrThrow15));
                if (!c.isNull(columnIndexOrThrow16)) {
                    str = c.getString(columnIndexOrThrow16);
                }
                series.setCategoryId(str);
                arrayList.add(series);
            }
            return arrayList;
        } finally {
            c.close();
            sql.release();
        }
    }

    /**
     * Every Category row with no filter or order; it returns the same rows as getAll on a variant
     * 1 instance but does not depend on variant.
     */
    @Override
    public ArrayList findAllCategories() {
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM Category", 0);
        AppDatabase_Impl db = (AppDatabase_Impl) this.database;
        db.assertNotSuspendingTransaction();
        Cursor c = DBUtil.query(db, sql, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(c, "categoryId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(c, "categoryName");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(c, "parentId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(c, "type");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(c, "isAdult");
            ArrayList arrayList = new ArrayList(c.getCount());
            while (c.moveToNext()) {
                Category category = new Category();
                if (c.isNull(columnIndexOrThrow)) {
                    category.categoryId = null;
                } else {
                    category.categoryId = c.getString(columnIndexOrThrow);
                }
                category.setCategoryName(c.isNull(columnIndexOrThrow2) ? null : c.getString(columnIndexOrThrow2));
                category.setParentId(c.getInt(columnIndexOrThrow3));
                category.setType(c.isNull(columnIndexOrThrow4) ? null : c.getString(columnIndexOrThrow4));
                category.setIsAdult(c.getInt(columnIndexOrThrow5) != 0);
                arrayList.add(category);
            }
            return arrayList;
        } finally {
            c.close();
            sql.release();
        }
    }

    /**
     * Borrows the update pool's statement, binds the flag at position 1 and the category id at
     * position 2, runs it in a transaction and discards the affected count. A null id is bound as
     * NULL.
     */
    @Override
    public void updateIsAdult(String categoryIdInput, boolean isAdultInput) {
        AppDatabase_Impl db = (AppDatabase_Impl) this.database;
        db.assertNotSuspendingTransaction();
        SharedSQLiteStatement pool = (UpdateStatementPool) this.updateStatement;
        SupportSQLiteStatement stmt = pool.acquire();
        // SQLite has no boolean type, so true is bound as 1 and false as 0, the same encoding the
        // readers turn back with the nonzero test.
        stmt.bindLong(1, (long) (isAdultInput ? 1 : 0));
        if (categoryIdInput == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, categoryIdInput);
        }
        db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            pool.release(stmt);
        }
    }

    /**
     * True when at least one Category has the given type, using the same COUNT(*) > 0 read as
     * existsByTitle; the type goes to bindString without a null branch.
     */
    @Override
    public boolean hasCategories(String typeInput) {
        AppDatabase_Impl db = (AppDatabase_Impl) this.database;
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT COUNT(*) > 0 FROM Category WHERE type = ?", 1);
        sql.bindString(1, typeInput);
        db.assertNotSuspendingTransaction();
        Cursor c = DBUtil.query(db, sql, false, null);
        try {
            boolean exists = false;
            if (c.moveToFirst()) {
                if (c.getInt(0) != 0) {
                    exists = true;
                }
                return exists;
            }
            return exists;
        } finally {
            c.close();
            sql.release();
        }
    }

    /**
     * Returns the series with the given seriesId, or null when none exists. With no LIMIT or ORDER
     * BY, if several rows share the id only the first one the cursor yields is mapped.
     */
    @Override
    public Series getById(int idInput) {
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM Series WHERE seriesId = ?", 1);
        // The int id widens to long for bindLong.
        sql.bindLong(1, idInput);
        AppDatabase_Impl db = (AppDatabase_Impl) this.database;
        db.assertNotSuspendingTransaction();
        Cursor c = DBUtil.query(db, sql, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(c, "num");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(c, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(c, "seriesId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(c, "cover");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(c, "plot");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(c, "cast");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(c, "director");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(c, "genre");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(c, "releaseDate");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(c, "lastModified");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(c, "rating");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(c, "rating5Based");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(c, "backdropPath");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(c, "youtubeTrailer");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(c, "episodeRunTime");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(c, "categoryId");
            // series stays null unless moveToFirst finds a row, and series2 is built and assigned
            // only in that case.
            Series series = null;
            if (c.moveToFirst()) {
                Series series2 = new Series();
                series2.setNum(c.getInt(columnIndexOrThrow));
                series2.setName(c.isNull(columnIndexOrThrow2) ? null : c.getString(columnIndexOrThrow2));
                series2.setSeriesId(c.getInt(columnIndexOrThrow3));
                series2.setCover(c.isNull(columnIndexOrThrow4) ? null : c.getString(columnIndexOrThrow4));
                series2.setPlot(c.isNull(columnIndexOrThrow5) ? null : c.getString(columnIndexOrThrow5));
                series2.setCast(c.isNull(columnIndexOrThrow6) ? null : c.getString(columnIndexOrThrow6));
                series2.setDirector(c.isNull(columnIndexOrThrow7) ? null : c.getString(columnIndexOrThrow7));
                series2.setGenre(c.isNull(columnIndexOrThrow8) ? null : c.getString(columnIndexOrThrow8));
                series2.setReleaseDate(c.isNull(columnIndexOrThrow9) ? null : c.getString(columnIndexOrThrow9));
                series2.setLastModified(c.isNull(columnIndexOrThrow10) ? null : c.getString(columnIndexOrThrow10));
                series2.setRating(c.isNull(columnIndexOrThrow11) ? null : c.getString(columnIndexOrThrow11));
                series2.setRating5Based(c.getDouble(columnIndexOrThrow12));
                series2.setBackdropPath(BackdropPathParser.parse(c.isNull(columnIndexOrThrow13) ? null : c.getString(columnIndexOrThrow13)));
                series2.setYoutubeTrailer(c.isNull(columnIndexOrThrow14) ? null : c.getString(columnIndexOrThrow14));
                series2.setEpisodeRunTime(c.isNull(columnIndexOrThrow15) ? null : c.getString(columnIndexOrThrow15));
                // categoryId uses an inline null test here where the list readers use a separate
                // str variable, and both give the same value.
                series2.setCategoryId(c.isNull(columnIndexOrThrow16) ? null : c.getString(columnIndexOrThrow16));
                series = series2;
            }
            return series;
        } finally {
            c.close();
            sql.release();
        }
    }

    /**
     * One page of all series, newest lastModified first, with no category or adult filter.
     * Example: limit 25 and offset 50 return the third page of 25 rows.
     */
    @Override
    public ArrayList getPage(int limitInput, int offsetInput) {
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM Series ORDER BY lastModified DESC LIMIT ? OFFSET ?", 2);
        sql.bindLong(1, limitInput);
        sql.bindLong(2, offsetInput);
        AppDatabase_Impl db = (AppDatabase_Impl) this.database;
        db.assertNotSuspendingTransaction();
        Cursor c = DBUtil.query(db, sql, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(c, "num");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(c, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(c, "seriesId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(c, "cover");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(c, "plot");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(c, "cast");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(c, "director");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(c, "genre");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(c, "releaseDate");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(c, "lastModified");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(c, "rating");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(c, "rating5Based");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(c, "backdropPath");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(c, "youtubeTrailer");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(c, "episodeRunTime");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(c, "categoryId");
            ArrayList arrayList = new ArrayList(c.getCount());
            while (c.moveToNext()) {
                Series series = new Series();
                series.setNum(c.getInt(columnIndexOrThrow));
                String str = null;
                series.setName(c.isNull(columnIndexOrThrow2) ? null : c.getString(columnIndexOrThrow2));
                series.setSeriesId(c.getInt(columnIndexOrThrow3));
                series.setCover(c.isNull(columnIndexOrThrow4) ? null : c.getString(columnIndexOrThrow4));
                series.setPlot(c.isNull(columnIndexOrThrow5) ? null : c.getString(columnIndexOrThrow5));
                series.setCast(c.isNull(columnIndexOrThrow6) ? null : c.getString(columnIndexOrThrow6));
                series.setDirector(c.isNull(columnIndexOrThrow7) ? null : c.getString(columnIndexOrThrow7));
                series.setGenre(c.isNull(columnIndexOrThrow8) ? null : c.getString(columnIndexOrThrow8));
                series.setReleaseDate(c.isNull(columnIndexOrThrow9) ? null : c.getString(columnIndexOrThrow9));
                series.setLastModified(c.isNull(columnIndexOrThrow10) ? null : c.getString(columnIndexOrThrow10));
                series.setRating(c.isNull(columnIndexOrThrow11) ? null : c.getString(columnIndexOrThrow11));
                series.setRating5Based(c.getDouble(columnIndexOrThrow12));
                series.setBackdropPath(BackdropPathParser.parse(c.isNull(columnIndexOrThrow13) ? null : c.getString(columnIndexOrThrow13)));
                series.setYoutubeTrailer(c.isNull(columnIndexOrThrow14) ? null : c.getString(columnIndexOrThrow14));
                series.setEpisodeRunTime(c.isNull(columnIndexOrThrow15) ? null : c.getString(columnIndexOrThrow15));
                if (!c.isNull(columnIndexOrThrow16)) {
                    str = c.getString(columnIndexOrThrow16);
                }
                series.setCategoryId(str);
                arrayList.add(series);
            }
            return arrayList;
        } finally {
            c.close();
            sql.release();
        }
    }

    // ---- db.SeriesDao: the same queries under the names the callers use

    @Override
    public void insertAll(List list) {
        // Forwards the whole list to saveAll, so the adapter that writes it follows this
        // instance's variant.
        saveAll(list);
    }

    /**
     * Forwards to getByCategory(int), which treats limit as a row cap on non-adult series, newest
     * first.
     */
    @Override
    public ArrayList getRecentSeriesNonAdult(int limit) {
        return getByCategory(limit);
    }

    /**
     * Same rows as getRecent: every non-adult series, newest first, with no cap.
     */
    @Override
    public ArrayList getAllNonAdult() {
        return getRecent();
    }

    /**
     * Passes limit -1, which SQLite treats as no cap, so every series in the category comes back
     * newest first; offset 0 starts at the first row.
     */
    @Override
    public ArrayList getByCategory(String categoryId) {
        return searchPage(-1, 0, categoryId);
    }

    /**
     * Forwards the string unchanged as the LIKE pattern, and adds no % here.
     */
    @Override
    public ArrayList searchByName(String query) {
        return findByTitle(query);
    }

    /**
     * Arguments keep their order on the way, and countByTitleAndGenre binds its second argument
     * first, so newUrl lands at position 1 and oldUrl at position 2. Returns the number of rows
     * executeUpdateDelete reports.
     */
    @Override
    public int updateCoverUrl(String oldUrl, String newUrl) {
        return countByTitleAndGenre(oldUrl, newUrl);
    }

    /**
     * Copies into an ArrayList because getByIds takes that type; an empty input reaches getByIds
     * as a list of size 0.
     */
    @Override
    public ArrayList getBySeriesIds(List<Integer> seriesIds) {
        return getByIds(new ArrayList(seriesIds));
    }

    /**
     * Returns null when no series has this id.
     */
    @Override
    public Series getBySeriesId(int seriesId) {
        return getById(seriesId);
    }

    /**
     * True when Series holds any row, through the COUNT(*) > 0 query in isEmpty.
     */
    @Override
    public boolean hasSeries() {
        return isEmpty();
    }

    /**
     * Checks whether any series has this categoryId, through existsByTitle, whose SQL filters on
     * categoryId.
     */
    @Override
    public boolean hasSeriesInCategory(String categoryId) {
        return existsByTitle(categoryId);
    }

    /**
     * The SQL has no OFFSET, so seriesRows binds only the limit and the 0 passed as offset is not
     * bound.
     */
    @Override
    public ArrayList getRecentSeries(int limit) {
        return seriesRows("SELECT * FROM Series ORDER BY lastModified DESC LIMIT ?", limit, 0);
    }

    /**
     * All series in random order with no adult filter, unlike getRandomSeriesNonAdult; each call
     * draws a new order.
     */
    @Override
    public ArrayList getRandomSeries(int limit, int offset) {
        return seriesRows("SELECT * FROM Series ORDER BY RANDOM() LIMIT ? OFFSET ?", limit, offset);
    }

    /**
     * Same join and isAdult filter as getBySection, but the limit comes from the caller rather
     * than the fixed 20.
     */
    @Override
    public ArrayList getRandomSeriesNonAdult(int limit, int offset) {
        return seriesRows("SELECT s.* FROM Series s INNER JOIN Category c ON s.categoryId = c.categoryId WHERE c.isAdult = 0 ORDER BY RANDOM() LIMIT ? OFFSET ?", limit, offset);
    }

    /** Series rows of a query whose parameters are a limit and, where it has one, an offset. */
    private ArrayList seriesRows(String query, int limit, int offset) {
        // The parameter count is inferred from whether the SQL text contains OFFSET: 2 with it, 1
        // without. Any query passed here must put the limit placeholder first and the offset
        // second, or the values land in the wrong slots.
        AppDatabase_Impl db = (AppDatabase_Impl) this.database;
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire(query, query.contains("OFFSET") ? 2 : 1);
        sql.bindLong(1, limit);
        // The same contains test guards the second bind, so the count given to acquire and the
        // binds made agree.
        if (query.contains("OFFSET")) {
            sql.bindLong(2, offset);
        }
        db.assertNotSuspendingTransaction();
        Cursor c = DBUtil.query(db, sql, false, null);
        try {
            ArrayList list = new ArrayList(c.getCount());
            while (c.moveToNext()) {
                Series series = new Series();
                // Unlike the other mapping loops, column indexes are looked up for each field
                // inside the row loop, not once before it; the values read are the same.
                series.setNum(c.getInt(CursorUtil.getColumnIndexOrThrow(c, "num")));
                series.setName(text(c, "name"));
                series.setSeriesId(c.getInt(CursorUtil.getColumnIndexOrThrow(c, "seriesId")));
                series.setCover(text(c, "cover"));
                series.setPlot(text(c, "plot"));
                series.setCast(text(c, "cast"));
                series.setDirector(text(c, "director"));
                series.setGenre(text(c, "genre"));
                series.setReleaseDate(text(c, "releaseDate"));
                series.setLastModified(text(c, "lastModified"));
                series.setRating(text(c, "rating"));
                series.setRating5Based(c.getDouble(CursorUtil.getColumnIndexOrThrow(c, "rating5Based")));
                series.setBackdropPath(BackdropPathParser.parse(text(c, "backdropPath")));
                series.setYoutubeTrailer(text(c, "youtubeTrailer"));
                series.setEpisodeRunTime(text(c, "episodeRunTime"));
                // categoryId goes through text, so a NULL column gives null, as in the other
                // readers.
                series.setCategoryId(text(c, "categoryId"));
                list.add(series);
            }
            return list;
        } finally {
            c.close();
            sql.release();
        }
    }

    /**
     * Returns the named column as a String, or null when its value is SQL NULL;
     * getColumnIndexOrThrow throws first if the name is missing from the result.
     */
    private static String text(Cursor c, String column) {
        int i = CursorUtil.getColumnIndexOrThrow(c, column);
        return c.isNull(i) ? null : c.getString(i);
    }
}
