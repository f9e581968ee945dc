/*
 * Implements the app's Room database over eleven tables: it builds the SQLite open helper, creates
 * and checks the schema, empties every table on request, and hands out one lazily built DAO object
 * per data area. RoomOpenHelper drives the anonymous delegate, calling createAllTables for a new
 * file, onValidateSchema to compare each table with the expected columns and indices,
 * dropAllTables when the schema is rebuilt, and onOpen to store the handle and start change
 * tracking. The same eleven table names appear in createAllTables, dropAllTables, clearAllTables,
 * createInvalidationTracker and onValidateSchema, so adding or renaming a table means editing all
 * five. Every DAO getter passes this instance to the object it builds and caches the result in a
 * volatile field, using the instance as the lock.
 */
package com.example.unitv.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import unnamed.CatalogDao;
import unnamed.CategoryDao;
import unnamed.EpgEventDao;
import unnamed.EpgEventDaoImpl;
import unnamed.FootballGameStore;
import unnamed.GameDao;
import unnamed.LoadCallback;
import unnamed.ReservationDaoImpl;
import unnamed.ReservationStore;
import unnamed.SeriesRepository;
import unnamed.StreamDao;
import unnamed.WatchHistoryStore;
import unnamed.WatchProgressDao;
import unnamed.WatchProgressDaoImpl;

/**
 * Concrete database class behind AppDatabase; Room's builder creates it by name. Each instance
 * keeps its own DAO cache in the fields below, so two database instances never share DAO objects,
 * and every DAO built here receives this instance as its constructor argument.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each field caches one DAO object for the life of this instance: it stays null until its
     * getter first runs and is never reset afterwards. The getters read these fields first without
     * holding the lock, which is why they are volatile. Field names follow the getter names rather
     * than the declared types; for example _footballGameDao holds a GameDao and _watchHistoryDao
     * holds a WatchHistoryStore.
     */
    private volatile CategoryDao _categoryDao;
    private volatile EpgEventDao _epgEventDao;
    private volatile FootballCompetitionDao _footballCompetitionDao;
    private volatile GameDao _footballGameDao;
    private volatile LiveStreamDao _liveStreamDao;
    private volatile ReservationStore _reservationDao;
    private volatile SeriesRepository _seriesDao;
    private volatile VisibleChampionshipDao _visibleChampionshipDao;
    private volatile VodStreamDao _vodStreamDao;
    private volatile WatchHistoryStore _watchHistoryDao;
    private volatile WatchProgressDao _watchProgressDao;

    /**
     * Returns the shared category DAO, built on the first call as a CatalogDao with this database
     * and the argument 1. seriesDao builds a second CatalogDao with the argument 2, so the two
     * getters return different objects of the same class, each cached in its own field.
     */
    @Override
    public CategoryDao categoryDao() {
        CategoryDao seriesDao;
        // Fast path: once the field is set, it is returned without taking the lock, so later calls
        // cost only one volatile read.
        if (this._categoryDao != null) {
            return this._categoryDao;
        }
        // All eleven getters lock the same monitor (this), so a slow DAO constructor briefly holds
        // up the first calls to the other getters as well.
        synchronized (this) {
            // Checked again under the lock because two threads can both see null at the fast path.
            // Only the first thread to enter builds the object, and the second one picks up the
            // stored instance, so exactly one DAO object exists per field.
            if (this._categoryDao == null) {
                this._categoryDao = new CatalogDao(this, 1);
            }
            // Read into a local inside the lock so that the return statement does not read the
            // volatile field a second time.
            seriesDao = this._categoryDao;
        }
        return seriesDao;
    }

    /**
     * Deletes every row from all eleven tables in one transaction. The tables, the Reservation
     * indices and the room_master_table row are kept, so the schema still validates on the next
     * open.
     */
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the database was built to allow main-thread
        // queries, because the deletes, checkpoint and VACUUM below can take a long time.
        super.assertNotMainThread();
        // getWritableDatabase opens the file first if it is not open yet; the handle is kept so
        // that the finally block can run the checkpoint and VACUUM on it.
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // Beginning through RoomDatabase rather than on db directly lets the invalidation
            // tracker sync its triggers first. When endTransaction closes the outermost
            // transaction, observers of these tables are told that they changed.
            super.beginTransaction();
            // The list must name every entity table; a table left out would keep its rows after a
            // clear. DELETE does not reset the AUTOINCREMENT counters, so new EpgEvent,
            // WatchHistoryEntry and Reservation ids continue from where they were.
            db.execSQL("DELETE FROM `Category`");
            db.execSQL("DELETE FROM `LiveStream`");
            db.execSQL("DELETE FROM `VodStream`");
            db.execSQL("DELETE FROM `EpgEvent`");
            db.execSQL("DELETE FROM `Series`");
            db.execSQL("DELETE FROM `WatchProgress`");
            db.execSQL("DELETE FROM `FootballCompetition`");
            db.execSQL("DELETE FROM `FootballGame`");
            db.execSQL("DELETE FROM `WatchHistoryEntry`");
            db.execSQL("DELETE FROM `Reservation`");
            db.execSQL("DELETE FROM `VisibleChampionship`");
            // Without this call endTransaction rolls back, so if any DELETE throws, no table is
            // emptied at all.
            super.setTransactionSuccessful();
        } finally {
            // Runs on success and on failure alike. If a DELETE threw, the rollback happens here
            // and the checkpoint and the VACUUM check still run before the exception propagates.
            super.endTransaction();
            // A FULL checkpoint copies committed write-ahead-log content back into the main
            // database file before VACUUM rebuilds it. The returned cursor is closed at once
            // because only the side effect is needed.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside an open transaction, so it has to come after
            // endTransaction. It only runs when no outer transaction is still open, and it
            // rebuilds the file so the space freed by the deletes is given back.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Builds the tracker that records which of these eleven tables change, so that queries
     * observing them can be rerun. The two empty maps mean that no full-text shadow tables and no
     * views are tracked. A table missing from this list would never notify its observers.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        Map<String, String> shadowTablesMap = new HashMap<>(0);
        Map<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "Category", "LiveStream", "VodStream", "EpgEvent", "Series", "WatchProgress", "FootballCompetition", "FootballGame", "WatchHistoryEntry", "Reservation", "VisibleChampionship");
    }

    /**
     * Wraps the schema logic in a RoomOpenHelper and hands it, as the SQLite callback, to the
     * helper factory taken from config. The context, the database file name and the factory all
     * come from config.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // 17 is the schema version: RoomOpenHelper compares it with the version stored in the file
        // to decide between create, upgrade and downgrade. The two strings passed after the
        // delegate are the identity hash and the legacy hash. On open they are checked against the
        // row in room_master_table, and if the stored value matches neither, the open fails.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(17) {
            // Called for a new database file; IF NOT EXISTS keeps each statement from failing when
            // a table is already present. The column types, NOT NULL flags and primary keys
            // written here must match the TableInfo entries in onValidateSchema exactly, or the
            // next validation fails.
            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                // categoryId is a TEXT primary key. Boolean-like columns such as isAdult are
                // stored as INTEGER, and the columns marked NOT NULL here are exactly the ones
                // flagged true in validation.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Category` (`categoryId` TEXT NOT NULL, `categoryName` TEXT, `parentId` INTEGER NOT NULL, `type` TEXT, `isAdult` INTEGER NOT NULL, PRIMARY KEY(`categoryId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `LiveStream` (`num` INTEGER NOT NULL, `name` TEXT, `streamType` TEXT, `streamId` INTEGER NOT NULL, `streamIcon` TEXT, `epgChannelId` TEXT, `added` TEXT, `categoryId` TEXT, `customSid` TEXT, `tvArchive` INTEGER NOT NULL, `directSource` TEXT, `tvArchiveDuration` INTEGER NOT NULL, PRIMARY KEY(`streamId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `VodStream` (`num` INTEGER NOT NULL, `name` TEXT, `streamType` TEXT, `streamId` INTEGER NOT NULL, `streamIcon` TEXT, `rating` TEXT, `rating5Based` REAL NOT NULL, `added` TEXT, `categoryId` TEXT, `containerExtension` TEXT, `customSid` TEXT, `directSource` TEXT, PRIMARY KEY(`streamId`))");
                // EpgEvent, WatchHistoryEntry and Reservation use AUTOINCREMENT ids. SQLite keeps
                // their counters in sqlite_sequence and never reuses an id from a deleted row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `EpgEvent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `channel` TEXT, `start` TEXT, `stop` TEXT, `title` TEXT, `desc` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Series` (`num` INTEGER NOT NULL, `name` TEXT, `seriesId` INTEGER NOT NULL, `cover` TEXT, `plot` TEXT, `cast` TEXT, `director` TEXT, `genre` TEXT, `releaseDate` TEXT, `lastModified` TEXT, `rating` TEXT, `rating5Based` REAL NOT NULL, `backdropPath` TEXT, `youtubeTrailer` TEXT, `episodeRunTime` TEXT, `categoryId` TEXT, PRIMARY KEY(`seriesId`))");
                // Keyed by streamId, so the table holds at most one progress row per stream; a
                // second row with the same streamId conflicts with the primary key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `WatchProgress` (`streamId` INTEGER NOT NULL, `lastWatchedPosition` INTEGER NOT NULL, `totalDuration` INTEGER NOT NULL, `lastWatchedTime` INTEGER NOT NULL, `isCompleted` INTEGER NOT NULL, PRIMARY KEY(`streamId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `FootballCompetition` (`id` INTEGER NOT NULL, `name` TEXT, `countryId` INTEGER NOT NULL, `countryName` TEXT, `lastUpdated` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // homeScore and awayScore are the only INTEGER columns in the whole schema that
                // allow NULL, which matches their false not-null flags in onValidateSchema.
                db.execSQL("CREATE TABLE IF NOT EXISTS `FootballGame` (`id` INTEGER NOT NULL, `homeTeamId` INTEGER NOT NULL, `awayTeamId` INTEGER NOT NULL, `homeTeam` TEXT, `awayTeam` TEXT, `startTime` TEXT, `gameTime` TEXT, `status` TEXT, `competitionId` INTEGER NOT NULL, `homeScore` INTEGER, `awayScore` INTEGER, `justEnded` INTEGER NOT NULL, `hasLineups` INTEGER NOT NULL, `hasMissingPlayers` INTEGER NOT NULL, `streamId` INTEGER NOT NULL, `reserved` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `WatchHistoryEntry` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `itemId` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Reservation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `channelId` TEXT, `channelName` TEXT, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `programTitle` TEXT, `programDescription` TEXT, `programDate` TEXT, `createdAt` INTEGER NOT NULL, `isExpired` INTEGER NOT NULL)");
                // These four single-column indices must keep the names and columns listed in
                // _indicesReservation, because validation compares the indices on this table as
                // well.
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_program_date` ON `Reservation` (`programDate`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_channel_id` ON `Reservation` (`channelId`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_start_time` ON `Reservation` (`startTime`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_is_expired` ON `Reservation` (`isExpired`)");
                // Keyed by competitionId, so each competition can appear at most once.
                db.execSQL("CREATE TABLE IF NOT EXISTS `VisibleChampionship` (`competitionId` INTEGER NOT NULL, `name` TEXT, `country` TEXT, `lastSyncedAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`competitionId`))");
                // room_master_table holds the identity hash that Room checks on open.
                // clearAllTables does not empty it and dropAllTables does not drop it, so the
                // stored hash survives both.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This literal must stay identical to the first hash string passed to
                // RoomOpenHelper at the end of this method. The two are kept in step by hand
                // and must change together. INSERT OR REPLACE on the fixed id 42 overwrites the
                // one row instead of adding a second one.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e2b99061fb029ae9d41cf26f08724902')");
            }

            // Drops all eleven entity tables but not room_master_table. RoomOpenHelper calls this
            // and then createAllTables when it rebuilds the schema instead of migrating it.
            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `Category`");
                db.execSQL("DROP TABLE IF EXISTS `LiveStream`");
                db.execSQL("DROP TABLE IF EXISTS `VodStream`");
                db.execSQL("DROP TABLE IF EXISTS `EpgEvent`");
                db.execSQL("DROP TABLE IF EXISTS `Series`");
                db.execSQL("DROP TABLE IF EXISTS `WatchProgress`");
                db.execSQL("DROP TABLE IF EXISTS `FootballCompetition`");
                db.execSQL("DROP TABLE IF EXISTS `FootballGame`");
                db.execSQL("DROP TABLE IF EXISTS `WatchHistoryEntry`");
                db.execSQL("DROP TABLE IF EXISTS `Reservation`");
                db.execSQL("DROP TABLE IF EXISTS `VisibleChampionship`");
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).getClass();
                    }
                }
            }

            // Runs after the tables of a new file are created and passes the database to each
            // registered callback in list order. The null check covers the case where no callback
            // list was set.
            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onCreate(db);
                    }
                }
            }

            // Runs each time the database opens, after the identity hash has been checked.
            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                // The handle and the invalidation tracker are set up before the user callbacks
                // run, so a callback that queries or observes through this database finds both
                // ready.
                AppDatabase_Impl.this.mDatabase = db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onOpen(db);
                    }
                }
            }

            // Runs before migrations and removes full-text-search sync triggers, so a migration
            // can alter tables without those triggers firing.
            @Override
            public final void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Builds the expected TableInfo for each table in turn and compares it with what
            // TableInfo.read finds in the file. The first mismatch returns an invalid result that
            // carries both descriptions, and the remaining tables are not checked. RoomOpenHelper
            // turns an invalid result into an exception, so the database does not open.
            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<>(5);
                // The Column arguments are name, declared type, not-null flag, position in the
                // primary key (1 for the single key column, 0 otherwise), default value, and
                // origin. Here categoryId is TEXT, NOT NULL and the first and only key column.
                _columnsCategory.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 1, null, 1));
                _columnsCategory.put("categoryName", new TableInfo.Column("categoryName", "TEXT", false, 0, null, 1));
                _columnsCategory.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 0, null, 1));
                _columnsCategory.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                _columnsCategory.put("isAdult", new TableInfo.Column("isAdult", "INTEGER", true, 0, null, 1));
                // The two empty sets are the expected foreign keys and indices; Category declares
                // neither of them.
                TableInfo _infoCategory = new TableInfo("Category", _columnsCategory, new HashSet(0), new HashSet(0));
                TableInfo _existingCategory = TableInfo.read(db, "Category");
                // A column whose type, null flag or key position differs from createAllTables, or
                // a column present on only one side, makes this comparison fail.
                if (!_infoCategory.equals(_existingCategory)) {
                    // The message names the table and its model class and prints the expected
                    // layout followed by the one found. This text is what appears in the exception
                    // when an open is refused.
                    return new RoomOpenHelper.ValidationResult(false, "Category(com.example.unitv.model.Category).\n Expected:\n" + _infoCategory + "\n Found:\n" + _existingCategory);
                }
                // streamId rather than num is the primary key here, matching PRIMARY
                // KEY(`streamId`) in createAllTables; the map capacity of 12 equals the column
                // count.
                HashMap<String, TableInfo.Column> _columnsLiveStream = new HashMap<>(12);
                _columnsLiveStream.put("num", new TableInfo.Column("num", "INTEGER", true, 0, null, 1));
                _columnsLiveStream.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsLiveStream.put("streamType", new TableInfo.Column("streamType", "TEXT", false, 0, null, 1));
                _columnsLiveStream.put("streamId", new TableInfo.Column("streamId", "INTEGER", true, 1, null, 1));
                _columnsLiveStream.put("streamIcon", new TableInfo.Column("streamIcon", "TEXT", false, 0, null, 1));
                _columnsLiveStream.put("epgChannelId", new TableInfo.Column("epgChannelId", "TEXT", false, 0, null, 1));
                _columnsLiveStream.put("added", new TableInfo.Column("added", "TEXT", false, 0, null, 1));
                _columnsLiveStream.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, 1));
                _columnsLiveStream.put("customSid", new TableInfo.Column("customSid", "TEXT", false, 0, null, 1));
                _columnsLiveStream.put("tvArchive", new TableInfo.Column("tvArchive", "INTEGER", true, 0, null, 1));
                _columnsLiveStream.put("directSource", new TableInfo.Column("directSource", "TEXT", false, 0, null, 1));
                _columnsLiveStream.put("tvArchiveDuration", new TableInfo.Column("tvArchiveDuration", "INTEGER", true, 0, null, 1));
                TableInfo _infoLiveStream = new TableInfo("LiveStream", _columnsLiveStream, new HashSet(0), new HashSet(0));
                TableInfo _existingLiveStream = TableInfo.read(db, "LiveStream");
                if (!_infoLiveStream.equals(_existingLiveStream)) {
                    return new RoomOpenHelper.ValidationResult(false, "LiveStream(com.example.unitv.model.LiveStream).\n Expected:\n" + _infoLiveStream + "\n Found:\n" + _existingLiveStream);
                }
                HashMap<String, TableInfo.Column> _columnsVodStream = new HashMap<>(12);
                _columnsVodStream.put("num", new TableInfo.Column("num", "INTEGER", true, 0, null, 1));
                _columnsVodStream.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsVodStream.put("streamType", new TableInfo.Column("streamType", "TEXT", false, 0, null, 1));
                _columnsVodStream.put("streamId", new TableInfo.Column("streamId", "INTEGER", true, 1, null, 1));
                _columnsVodStream.put("streamIcon", new TableInfo.Column("streamIcon", "TEXT", false, 0, null, 1));
                _columnsVodStream.put("rating", new TableInfo.Column("rating", "TEXT", false, 0, null, 1));
                _columnsVodStream.put("rating5Based", new TableInfo.Column("rating5Based", "REAL", true, 0, null, 1));
                _columnsVodStream.put("added", new TableInfo.Column("added", "TEXT", false, 0, null, 1));
                _columnsVodStream.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, 1));
                _columnsVodStream.put("containerExtension", new TableInfo.Column("containerExtension", "TEXT", false, 0, null, 1));
                _columnsVodStream.put("customSid", new TableInfo.Column("customSid", "TEXT", false, 0, null, 1));
                _columnsVodStream.put("directSource", new TableInfo.Column("directSource", "TEXT", false, 0, null, 1));
                TableInfo _infoVodStream = new TableInfo("VodStream", _columnsVodStream, new HashSet(0), new HashSet(0));
                TableInfo _existingVodStream = TableInfo.read(db, "VodStream");
                if (!_infoVodStream.equals(_existingVodStream)) {
                    return new RoomOpenHelper.ValidationResult(false, "VodStream(com.example.unitv.model.VodStream).\n Expected:\n" + _infoVodStream + "\n Found:\n" + _existingVodStream);
                }
                // AUTOINCREMENT does not show up in TableInfo. For id, only its INTEGER type, its
                // not-null flag and its key position 1 are compared.
                HashMap<String, TableInfo.Column> _columnsEpgEvent = new HashMap<>(6);
                _columnsEpgEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsEpgEvent.put("channel", new TableInfo.Column("channel", "TEXT", false, 0, null, 1));
                _columnsEpgEvent.put("start", new TableInfo.Column("start", "TEXT", false, 0, null, 1));
                _columnsEpgEvent.put("stop", new TableInfo.Column("stop", "TEXT", false, 0, null, 1));
                _columnsEpgEvent.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsEpgEvent.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, 1));
                TableInfo _infoEpgEvent = new TableInfo("EpgEvent", _columnsEpgEvent, new HashSet(0), new HashSet(0));
                TableInfo _existingEpgEvent = TableInfo.read(db, "EpgEvent");
                if (!_infoEpgEvent.equals(_existingEpgEvent)) {
                    return new RoomOpenHelper.ValidationResult(false, "EpgEvent(com.example.unitv.model.EpgEvent).\n Expected:\n" + _infoEpgEvent + "\n Found:\n" + _existingEpgEvent);
                }
                HashMap<String, TableInfo.Column> _columnsSeries = new HashMap<>(16);
                _columnsSeries.put("num", new TableInfo.Column("num", "INTEGER", true, 0, null, 1));
                _columnsSeries.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsSeries.put("seriesId", new TableInfo.Column("seriesId", "INTEGER", true, 1, null, 1));
                _columnsSeries.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, 1));
                _columnsSeries.put("plot", new TableInfo.Column("plot", "TEXT", false, 0, null, 1));
                _columnsSeries.put("cast", new TableInfo.Column("cast", "TEXT", false, 0, null, 1));
                _columnsSeries.put("director", new TableInfo.Column("director", "TEXT", false, 0, null, 1));
                _columnsSeries.put("genre", new TableInfo.Column("genre", "TEXT", false, 0, null, 1));
                _columnsSeries.put("releaseDate", new TableInfo.Column("releaseDate", "TEXT", false, 0, null, 1));
                _columnsSeries.put("lastModified", new TableInfo.Column("lastModified", "TEXT", false, 0, null, 1));
                _columnsSeries.put("rating", new TableInfo.Column("rating", "TEXT", false, 0, null, 1));
                _columnsSeries.put("rating5Based", new TableInfo.Column("rating5Based", "REAL", true, 0, null, 1));
                _columnsSeries.put("backdropPath", new TableInfo.Column("backdropPath", "TEXT", false, 0, null, 1));
                _columnsSeries.put("youtubeTrailer", new TableInfo.Column("youtubeTrailer", "TEXT", false, 0, null, 1));
                _columnsSeries.put("episodeRunTime", new TableInfo.Column("episodeRunTime", "TEXT", false, 0, null, 1));
                _columnsSeries.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, 1));
                TableInfo _infoSeries = new TableInfo("Series", _columnsSeries, new HashSet(0), new HashSet(0));
                TableInfo _existingSeries = TableInfo.read(db, "Series");
                if (!_infoSeries.equals(_existingSeries)) {
                    return new RoomOpenHelper.ValidationResult(false, "Series(com.example.unitv.model.Series).\n Expected:\n" + _infoSeries + "\n Found:\n" + _existingSeries);
                }
                HashMap<String, TableInfo.Column> _columnsWatchProgress = new HashMap<>(5);
                _columnsWatchProgress.put("streamId", new TableInfo.Column("streamId", "INTEGER", true, 1, null, 1));
                _columnsWatchProgress.put("lastWatchedPosition", new TableInfo.Column("lastWatchedPosition", "INTEGER", true, 0, null, 1));
                _columnsWatchProgress.put("totalDuration", new TableInfo.Column("totalDuration", "INTEGER", true, 0, null, 1));
                _columnsWatchProgress.put("lastWatchedTime", new TableInfo.Column("lastWatchedTime", "INTEGER", true, 0, null, 1));
                _columnsWatchProgress.put("isCompleted", new TableInfo.Column("isCompleted", "INTEGER", true, 0, null, 1));
                TableInfo _infoWatchProgress = new TableInfo("WatchProgress", _columnsWatchProgress, new HashSet(0), new HashSet(0));
                TableInfo _existingWatchProgress = TableInfo.read(db, "WatchProgress");
                if (!_infoWatchProgress.equals(_existingWatchProgress)) {
                    return new RoomOpenHelper.ValidationResult(false, "WatchProgress(com.example.unitv.model.WatchProgress).\n Expected:\n" + _infoWatchProgress + "\n Found:\n" + _existingWatchProgress);
                }
                HashMap<String, TableInfo.Column> _columnsFootballCompetition = new HashMap<>(5);
                _columnsFootballCompetition.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsFootballCompetition.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsFootballCompetition.put("countryId", new TableInfo.Column("countryId", "INTEGER", true, 0, null, 1));
                _columnsFootballCompetition.put("countryName", new TableInfo.Column("countryName", "TEXT", false, 0, null, 1));
                _columnsFootballCompetition.put("lastUpdated", new TableInfo.Column("lastUpdated", "INTEGER", true, 0, null, 1));
                TableInfo _infoFootballCompetition = new TableInfo("FootballCompetition", _columnsFootballCompetition, new HashSet(0), new HashSet(0));
                TableInfo _existingFootballCompetition = TableInfo.read(db, "FootballCompetition");
                if (!_infoFootballCompetition.equals(_existingFootballCompetition)) {
                    return new RoomOpenHelper.ValidationResult(false, "FootballCompetition(com.example.unitv.model.FootballCompetition).\n Expected:\n" + _infoFootballCompetition + "\n Found:\n" + _existingFootballCompetition);
                }
                HashMap<String, TableInfo.Column> _columnsFootballGame = new HashMap<>(17);
                _columnsFootballGame.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsFootballGame.put("homeTeamId", new TableInfo.Column("homeTeamId", "INTEGER", true, 0, null, 1));
                _columnsFootballGame.put("awayTeamId", new TableInfo.Column("awayTeamId", "INTEGER", true, 0, null, 1));
                _columnsFootballGame.put("homeTeam", new TableInfo.Column("homeTeam", "TEXT", false, 0, null, 1));
                _columnsFootballGame.put("awayTeam", new TableInfo.Column("awayTeam", "TEXT", false, 0, null, 1));
                _columnsFootballGame.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0, null, 1));
                _columnsFootballGame.put("gameTime", new TableInfo.Column("gameTime", "TEXT", false, 0, null, 1));
                _columnsFootballGame.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
                _columnsFootballGame.put("competitionId", new TableInfo.Column("competitionId", "INTEGER", true, 0, null, 1));
                // Both score columns are flagged not-null false, matching their nullable
                // declarations; flipping either flag without changing the CREATE statement fails
                // validation.
                _columnsFootballGame.put("homeScore", new TableInfo.Column("homeScore", "INTEGER", false, 0, null, 1));
                _columnsFootballGame.put("awayScore", new TableInfo.Column("awayScore", "INTEGER", false, 0, null, 1));
                _columnsFootballGame.put("justEnded", new TableInfo.Column("justEnded", "INTEGER", true, 0, null, 1));
                _columnsFootballGame.put("hasLineups", new TableInfo.Column("hasLineups", "INTEGER", true, 0, null, 1));
                _columnsFootballGame.put("hasMissingPlayers", new TableInfo.Column("hasMissingPlayers", "INTEGER", true, 0, null, 1));
                _columnsFootballGame.put("streamId", new TableInfo.Column("streamId", "INTEGER", true, 0, null, 1));
                _columnsFootballGame.put("reserved", new TableInfo.Column("reserved", "INTEGER", true, 0, null, 1));
                _columnsFootballGame.put("lastUpdated", new TableInfo.Column("lastUpdated", "INTEGER", true, 0, null, 1));
                TableInfo _infoFootballGame = new TableInfo("FootballGame", _columnsFootballGame, new HashSet(0), new HashSet(0));
                TableInfo _existingFootballGame = TableInfo.read(db, "FootballGame");
                if (!_infoFootballGame.equals(_existingFootballGame)) {
                    return new RoomOpenHelper.ValidationResult(false, "FootballGame(com.example.unitv.model.FootballGame).\n Expected:\n" + _infoFootballGame + "\n Found:\n" + _existingFootballGame);
                }
                HashMap<String, TableInfo.Column> _columnsWatchHistoryEntry = new HashMap<>(4);
                _columnsWatchHistoryEntry.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsWatchHistoryEntry.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                _columnsWatchHistoryEntry.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 0, null, 1));
                _columnsWatchHistoryEntry.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                TableInfo _infoWatchHistoryEntry = new TableInfo("WatchHistoryEntry", _columnsWatchHistoryEntry, new HashSet(0), new HashSet(0));
                TableInfo _existingWatchHistoryEntry = TableInfo.read(db, "WatchHistoryEntry");
                if (!_infoWatchHistoryEntry.equals(_existingWatchHistoryEntry)) {
                    return new RoomOpenHelper.ValidationResult(false, "WatchHistoryEntry(com.example.unitv.model.WatchHistoryEntry).\n Expected:\n" + _infoWatchHistoryEntry + "\n Found:\n" + _existingWatchHistoryEntry);
                }
                HashMap<String, TableInfo.Column> _columnsReservation = new HashMap<>(10);
                _columnsReservation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsReservation.put("channelId", new TableInfo.Column("channelId", "TEXT", false, 0, null, 1));
                _columnsReservation.put("channelName", new TableInfo.Column("channelName", "TEXT", false, 0, null, 1));
                _columnsReservation.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, 1));
                _columnsReservation.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, 1));
                _columnsReservation.put("programTitle", new TableInfo.Column("programTitle", "TEXT", false, 0, null, 1));
                _columnsReservation.put("programDescription", new TableInfo.Column("programDescription", "TEXT", false, 0, null, 1));
                _columnsReservation.put("programDate", new TableInfo.Column("programDate", "TEXT", false, 0, null, 1));
                _columnsReservation.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
                _columnsReservation.put("isExpired", new TableInfo.Column("isExpired", "INTEGER", true, 0, null, 1));
                // Reservation is the only table with expected indices. Each Index entry gives the
                // name, the unique flag (false), the column list and the sort orders, and ASC
                // matches the default order of the CREATE INDEX statements.
                HashSet<TableInfo.Index> _indicesReservation = new HashSet<>(4);
                _indicesReservation.add(new TableInfo.Index("idx_program_date", false, Arrays.asList("programDate"), Arrays.asList("ASC")));
                _indicesReservation.add(new TableInfo.Index("idx_channel_id", false, Arrays.asList("channelId"), Arrays.asList("ASC")));
                _indicesReservation.add(new TableInfo.Index("idx_start_time", false, Arrays.asList("startTime"), Arrays.asList("ASC")));
                _indicesReservation.add(new TableInfo.Index("idx_is_expired", false, Arrays.asList("isExpired"), Arrays.asList("ASC")));
                // The index set goes in as the fourth argument, so a missing or renamed index on
                // Reservation makes this table fail validation.
                TableInfo _infoReservation = new TableInfo("Reservation", _columnsReservation, new HashSet(0), _indicesReservation);
                TableInfo _existingReservation = TableInfo.read(db, "Reservation");
                if (!_infoReservation.equals(_existingReservation)) {
                    return new RoomOpenHelper.ValidationResult(false, "Reservation(com.example.unitv.model.Reservation).\n Expected:\n" + _infoReservation + "\n Found:\n" + _existingReservation);
                }
                HashMap<String, TableInfo.Column> _columnsVisibleChampionship = new HashMap<>(5);
                _columnsVisibleChampionship.put("competitionId", new TableInfo.Column("competitionId", "INTEGER", true, 1, null, 1));
                _columnsVisibleChampionship.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsVisibleChampionship.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, 1));
                _columnsVisibleChampionship.put("lastSyncedAt", new TableInfo.Column("lastSyncedAt", "INTEGER", true, 0, null, 1));
                _columnsVisibleChampionship.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
                TableInfo _infoVisibleChampionship = new TableInfo("VisibleChampionship", _columnsVisibleChampionship, new HashSet(0), new HashSet(0));
                TableInfo _existingVisibleChampionship = TableInfo.read(db, "VisibleChampionship");
                if (!_infoVisibleChampionship.equals(_existingVisibleChampionship)) {
                    return new RoomOpenHelper.ValidationResult(false, "VisibleChampionship(com.example.unitv.model.VisibleChampionship).\n Expected:\n" + _infoVisibleChampionship + "\n Found:\n" + _existingVisibleChampionship);
                }
                // Reached only when all eleven tables matched; the null message goes with a valid
                // result.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "e2b99061fb029ae9d41cf26f08724902", "7c2dea741167b5418adeb3dd7995a097");
        Context context = config.context;
        // Fails straight away if config.context is null, before any helper is built.
        Intrinsics.checkNotNullParameter(context, "context");
        // The two false flags leave the no-backup-directory option and the
        // allow-data-loss-on-recovery option turned off. _openCallback is the RoomOpenHelper built
        // above, so schema creation and checks run when this helper opens the file.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(context, config.name, _openCallback, false, false);
        // The factory comes from config, so the helper class actually used depends on how the
        // database was built.
        SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Returns the cached EpgEventDaoImpl, built on the first call with the same unlocked check,
     * locked check and publish steps as categoryDao.
     */
    @Override
    public EpgEventDao epgEventDao() {
        EpgEventDao epgEventDao;
        if (this._epgEventDao != null) {
            return this._epgEventDao;
        }
        synchronized (this) {
            if (this._epgEventDao == null) {
                this._epgEventDao = new EpgEventDaoImpl(this);
            }
            epgEventDao = this._epgEventDao;
        }
        return epgEventDao;
    }

    /**
     * Returns a StreamDao built with the argument 1. liveStreamDao and vodStreamDao also build
     * StreamDao objects, with 2 and 5, so three distinct objects of that class are cached in three
     * fields.
     */
    @Override
    public FootballCompetitionDao footballCompetitionDao() {
        FootballCompetitionDao liveStreamDao;
        if (this._footballCompetitionDao != null) {
            return this._footballCompetitionDao;
        }
        synchronized (this) {
            if (this._footballCompetitionDao == null) {
                this._footballCompetitionDao = new StreamDao(this, 1);
            }
            liveStreamDao = this._footballCompetitionDao;
        }
        return liveStreamDao;
    }

    /**
     * Returns the cached FootballGameStore, declared as GameDao, built on the first call.
     */
    @Override
    public GameDao footballGameDao() {
        GameDao gameDao;
        if (this._footballGameDao != null) {
            return this._footballGameDao;
        }
        synchronized (this) {
            if (this._footballGameDao == null) {
                this._footballGameDao = new FootballGameStore(this);
            }
            gameDao = this._footballGameDao;
        }
        return gameDao;
    }

    /**
     * No auto-migrations are declared, so the spec map argument is never read and an empty list is
     * returned.
     */
    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        List<Migration> listAsList = Arrays.asList(new Migration[0]);
        return listAsList;
    }

    /**
     * An empty set means the builder is not required to supply any auto-migration spec objects.
     */
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    /**
     * Lists every DAO type returned by the getters and maps each one to an empty list, so none of
     * them requires a type converter to be supplied when the database is built.
     */
    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> map = new HashMap<>();
        map.put(CategoryDao.class, Collections.EMPTY_LIST);
        map.put(LiveStreamDao.class, Collections.EMPTY_LIST);
        map.put(VodStreamDao.class, Collections.EMPTY_LIST);
        map.put(EpgEventDao.class, Collections.EMPTY_LIST);
        map.put(SeriesRepository.class, Collections.EMPTY_LIST);
        map.put(WatchProgressDao.class, Collections.EMPTY_LIST);
        map.put(FootballCompetitionDao.class, Collections.EMPTY_LIST);
        map.put(GameDao.class, Collections.EMPTY_LIST);
        map.put(WatchHistoryStore.class, Collections.EMPTY_LIST);
        map.put(ReservationStore.class, Collections.EMPTY_LIST);
        map.put(VisibleChampionshipDao.class, Collections.EMPTY_LIST);
        return map;
    }

    /**
     * Returns a StreamDao built with the argument 2, a separate object from the ones held for
     * football competitions and VOD streams.
     */
    @Override
    public LiveStreamDao liveStreamDao() {
        LiveStreamDao vodStreamDao;
        if (this._liveStreamDao != null) {
            return this._liveStreamDao;
        }
        synchronized (this) {
            if (this._liveStreamDao == null) {
                this._liveStreamDao = new StreamDao(this, 2);
            }
            vodStreamDao = this._liveStreamDao;
        }
        return vodStreamDao;
    }

    /**
     * Returns the cached ReservationDaoImpl, declared as ReservationStore, built on the first
     * call.
     */
    @Override
    public ReservationStore reservationDao() {
        ReservationStore reservationStore;
        if (this._reservationDao != null) {
            return this._reservationDao;
        }
        synchronized (this) {
            if (this._reservationDao == null) {
                this._reservationDao = new ReservationDaoImpl(this);
            }
            reservationStore = this._reservationDao;
        }
        return reservationStore;
    }

    /**
     * Returns a CatalogDao built with the argument 2, a separate object from the one that
     * categoryDao builds with 1.
     */
    @Override
    public SeriesRepository seriesDao() {
        SeriesRepository seriesRepository;
        if (this._seriesDao != null) {
            return this._seriesDao;
        }
        synchronized (this) {
            if (this._seriesDao == null) {
                this._seriesDao = new CatalogDao(this, 2);
            }
            seriesRepository = this._seriesDao;
        }
        return seriesRepository;
    }

    /**
     * Returns the cached VisibleChampionshipDao_Impl, using the same double check as the other
     * getters.
     */
    @Override
    public VisibleChampionshipDao visibleChampionshipDao() {
        VisibleChampionshipDao visibleChampionshipDao;
        if (this._visibleChampionshipDao != null) {
            return this._visibleChampionshipDao;
        }
        synchronized (this) {
            if (this._visibleChampionshipDao == null) {
                VisibleChampionshipDao_Impl impl = new VisibleChampionshipDao_Impl(this);
                // The field is published only after impl is built. Because the field is volatile,
                // a thread that reads it outside the lock never sees a half-built impl.
                this._visibleChampionshipDao = impl;
            }
            visibleChampionshipDao = this._visibleChampionshipDao;
        }
        return visibleChampionshipDao;
    }

    /**
     * Returns a StreamDao built with the argument 5, cached in its own field apart from the other
     * two StreamDao objects.
     */
    @Override
    public VodStreamDao vodStreamDao() {
        VodStreamDao systemInfoDao;
        if (this._vodStreamDao != null) {
            return this._vodStreamDao;
        }
        synchronized (this) {
            if (this._vodStreamDao == null) {
                this._vodStreamDao = new StreamDao(this, 5);
            }
            systemInfoDao = this._vodStreamDao;
        }
        return systemInfoDao;
    }

    /**
     * Returns the cached LoadCallback built with this database, declared as WatchHistoryStore.
     */
    @Override
    public WatchHistoryStore watchHistoryDao() {
        WatchHistoryStore watchHistoryStore;
        if (this._watchHistoryDao != null) {
            return this._watchHistoryDao;
        }
        synchronized (this) {
            if (this._watchHistoryDao == null) {
                this._watchHistoryDao = new LoadCallback(this);
            }
            watchHistoryStore = this._watchHistoryDao;
        }
        return watchHistoryStore;
    }

    /**
     * Returns the cached WatchProgressDaoImpl, built once on the first call and shared by all
     * later callers.
     */
    @Override
    public WatchProgressDao watchProgressDao() {
        WatchProgressDao watchProgressDao;
        if (this._watchProgressDao != null) {
            return this._watchProgressDao;
        }
        synchronized (this) {
            if (this._watchProgressDao == null) {
                this._watchProgressDao = new WatchProgressDaoImpl(this);
            }
            watchProgressDao = this._watchProgressDao;
        }
        return watchProgressDao;
    }
}
