package com.example.unitv.db;

import android.content.Context;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.CategoryInsertAdapter;
import unnamed.Checks;
import unnamed.CatalogDao;
import unnamed.DatabaseConfiguration;
import unnamed.EpgEventDao;
import unnamed.EpgEventDaoImpl;
import unnamed.FootballGameStore;
import unnamed.GameDao;
import unnamed.IndexedAction;
import unnamed.Intrinsics;
import unnamed.InvalidationTracker;
import unnamed.LiveStreamDao;
import unnamed.LoadCallback;
import unnamed.ReservationDaoImpl;
import unnamed.ReservationStore;
import unnamed.ResultHolder;
import unnamed.SchemaCallbackHelper;
import unnamed.SeriesDao;
import unnamed.SeriesRepository;
import unnamed.SqlQueryStatement;
import unnamed.SqliteOpenHelper;
import unnamed.StreamDao;
import unnamed.SystemInfoDao;
import unnamed.TableInfo;
import unnamed.TransactionalDatabase;
import unnamed.UpdateStatementPool;
import unnamed.VisibleChampionshipDao;
import unnamed.VisibleChampionshipDaoImpl;
import unnamed.VisibleChampionshipDeleteAdapter;
import unnamed.VodStreamDao;
import unnamed.WatchHistoryStore;
import unnamed.WatchProgressDao;
import unnamed.WatchProgressDaoImpl;
import unnamed.WritableDatabase;

public final class AppDatabase_Impl extends AppDatabase {
    private volatile SeriesDao _categoryDao;
    private volatile EpgEventDao _epgEventDao;
    private volatile LiveStreamDao _footballCompetitionDao;
    private volatile GameDao _footballGameDao;
    private volatile VodStreamDao _liveStreamDao;
    private volatile ReservationStore _reservationDao;
    private volatile SeriesRepository _seriesDao;
    private volatile VisibleChampionshipDao _visibleChampionshipDao;
    private volatile SystemInfoDao _vodStreamDao;
    private volatile WatchHistoryStore _watchHistoryDao;
    /**
     * Every DAO is created lazily at most once per database instance. Each field is volatile so
     * that a thread reading it outside the lock sees a fully built object.
     */
    private volatile WatchProgressDao _watchProgressDao;

    @Override
    public SeriesDao categoryDao() {
        SeriesDao seriesDao;
        // Fast path: once the DAO is set, no lock is taken. The null check is repeated inside the
        // lock because two threads can both pass this check before either of them creates the DAO.
        if (this._categoryDao != null) {
            return this._categoryDao;
        }
        synchronized (this) {
            if (this._categoryDao == null) {
                // The same class is used for seriesDao. The two uses differ only in the second
                // argument, 1 here and 2 there.
                this._categoryDao = new CatalogDao(this, 1);
            }
            seriesDao = this._categoryDao;
        }
        return seriesDao;
    }

    @Override
    public void clearAllTables() {
        // Clearing blocks on disk I/O, so it must be called from a background thread.
        super.assertNotMainThread();
        WritableDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // All eleven deletes run in one transaction, so the tables are emptied together or not
            // at all. No table declares a REFERENCES clause, so the order of the deletes does not
            // matter. DELETE FROM leaves SQLite's AUTOINCREMENT counters alone, so new ids in
            // EpgEvent, WatchHistoryEntry and Reservation keep counting up from their old highest
            // value instead of restarting at 1.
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
            // Without this call, endTransaction rolls back every DELETE above, and all eleven
            // tables keep their rows.
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in the finally block, so it runs even when a delete throws and the transaction
            // rolls back. The FULL checkpoint copies the write-ahead log back into the main
            // database file. The cursor is closed at once because only the side effect is wanted.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside an open transaction, so it has to come after
            // endTransaction. It only runs when write-ahead logging is off, and it rebuilds the
            // file so the space freed by the deletes is given back.
            if (!db.isWalEnabled()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        Map<String, String> shadowTablesMap = new HashMap<>(0);
        Map<String, Set<String>> viewTables = new HashMap<>(0);
        // Lists the same eleven tables that onCreate builds. A table missing here cannot be
        // tracked for changes. The two maps are empty because the schema has no shadow tables and
        // no views.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "Category", "LiveStream", "VodStream", "EpgEvent", "Series", "WatchProgress", "FootballCompetition", "FootballGame", "WatchHistoryEntry", "Reservation", "VisibleChampionship");
    }

    @Override
    public SqliteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 17 is the schema version for this delegate. Any change to the CREATE statements
        // below, the validation tables in onValidateSchema or the hash strings has to move
        // together with it.
        SchemaCallbackHelper _openCallback = new SchemaCallbackHelper(config, new SchemaCallbackHelper.SchemaDelegate(17) {
            @Override
            public final void onCreate(ResultHolder db) {
                // Each CREATE here is checked again column by column in onValidateSchema. Changing
                // a type, the nullability or the primary key here without changing the matching
                // TableInfo.Column entries makes validation fail. IF NOT EXISTS lets this run
                // against a file where some tables already exist without throwing.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Category` (`categoryId` TEXT NOT NULL, `categoryName` TEXT, `parentId` INTEGER NOT NULL, `type` TEXT, `isAdult` INTEGER NOT NULL, PRIMARY KEY(`categoryId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `LiveStream` (`num` INTEGER NOT NULL, `name` TEXT, `streamType` TEXT, `streamId` INTEGER NOT NULL, `streamIcon` TEXT, `epgChannelId` TEXT, `added` TEXT, `categoryId` TEXT, `customSid` TEXT, `tvArchive` INTEGER NOT NULL, `directSource` TEXT, `tvArchiveDuration` INTEGER NOT NULL, PRIMARY KEY(`streamId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `VodStream` (`num` INTEGER NOT NULL, `name` TEXT, `streamType` TEXT, `streamId` INTEGER NOT NULL, `streamIcon` TEXT, `rating` TEXT, `rating5Based` REAL NOT NULL, `added` TEXT, `categoryId` TEXT, `containerExtension` TEXT, `customSid` TEXT, `directSource` TEXT, PRIMARY KEY(`streamId`))");
                // AUTOINCREMENT means a deleted id is never handed out again, unlike the plain
                // INTEGER keys of the other tables.
                db.execSQL("CREATE TABLE IF NOT EXISTS `EpgEvent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `channel` TEXT, `start` TEXT, `stop` TEXT, `title` TEXT, `desc` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Series` (`num` INTEGER NOT NULL, `name` TEXT, `seriesId` INTEGER NOT NULL, `cover` TEXT, `plot` TEXT, `cast` TEXT, `director` TEXT, `genre` TEXT, `releaseDate` TEXT, `lastModified` TEXT, `rating` TEXT, `rating5Based` REAL NOT NULL, `backdropPath` TEXT, `youtubeTrailer` TEXT, `episodeRunTime` TEXT, `categoryId` TEXT, PRIMARY KEY(`seriesId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `WatchProgress` (`streamId` INTEGER NOT NULL, `lastWatchedPosition` INTEGER NOT NULL, `totalDuration` INTEGER NOT NULL, `lastWatchedTime` INTEGER NOT NULL, `isCompleted` INTEGER NOT NULL, PRIMARY KEY(`streamId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `FootballCompetition` (`id` INTEGER NOT NULL, `name` TEXT, `countryId` INTEGER NOT NULL, `countryName` TEXT, `lastUpdated` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // homeScore and awayScore are the only INTEGER columns here without NOT NULL, so a
                // game with no score stores NULL and not 0. The matching validation entries pass
                // false for not-null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `FootballGame` (`id` INTEGER NOT NULL, `homeTeamId` INTEGER NOT NULL, `awayTeamId` INTEGER NOT NULL, `homeTeam` TEXT, `awayTeam` TEXT, `startTime` TEXT, `gameTime` TEXT, `status` TEXT, `competitionId` INTEGER NOT NULL, `homeScore` INTEGER, `awayScore` INTEGER, `justEnded` INTEGER NOT NULL, `hasLineups` INTEGER NOT NULL, `hasMissingPlayers` INTEGER NOT NULL, `streamId` INTEGER NOT NULL, `reserved` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `WatchHistoryEntry` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `itemId` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Reservation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `channelId` TEXT, `channelName` TEXT, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `programTitle` TEXT, `programDescription` TEXT, `programDate` TEXT, `createdAt` INTEGER NOT NULL, `isExpired` INTEGER NOT NULL)");
                // These four indexes are listed again in _indicesReservation in onValidateSchema.
                // Adding, renaming or dropping one here without changing that set makes
                // Reservation fail validation.
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_program_date` ON `Reservation` (`programDate`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_channel_id` ON `Reservation` (`channelId`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_start_time` ON `Reservation` (`startTime`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_is_expired` ON `Reservation` (`isExpired`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `VisibleChampionship` (`competitionId` INTEGER NOT NULL, `name` TEXT, `country` TEXT, `lastSyncedAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`competitionId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This literal must stay identical to the first hash string passed to
                // SchemaCallbackHelper at the end of this method. The two are kept in step by hand
                // and must change together. INSERT OR REPLACE on the fixed id 42 overwrites the
                // one row instead of adding a second one.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e2b99061fb029ae9d41cf26f08724902')");
            }

            @Override
            public final void onDropAllTables(ResultHolder db) {
                // No table declares a foreign key, so the drop order does not matter. IF EXISTS
                // keeps a partly created file from making this throw.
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
                        ((TransactionalDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).getClass();
                    }
                }
            }

            @Override
            public final void onPostCreate(ResultHolder db) {
                // User callbacks get onCreate only after every table above exists.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < size; _i++) {
                        ((TransactionalDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onCreate(db);
                    }
                }
            }

            @Override
            public final void onOpen(ResultHolder db) {
                // The open database is stored before the invalidation tracker and callbacks run,
                // so anything they call already sees the open handle.
                AppDatabase_Impl.this.mDatabase = db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < size; _i++) {
                        ((TransactionalDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onOpen(db);
                    }
                }
            }

            @Override
            public final void onPreMigrate(ResultHolder db) throws IOException {
                Checks.validateMigration(db);
            }

            @Override
            public final SchemaCallbackHelper.ValidationResult onValidateSchema(ResultHolder db) throws IOException {
                // Each Column gives a primary-key position (1 for the single key column, 0
                // otherwise), the name, the declared type, a null default and a not-null flag. For
                // example, categoryId is (1, TEXT, not null) because it is the table's only
                // PRIMARY KEY column and is declared NOT NULL. These values must agree with the
                // CREATE statement in onCreate.
                HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<>(5);
                _columnsCategory.put("categoryId", new TableInfo.Column(1, "categoryId", "TEXT", null, true, 1));
                _columnsCategory.put("categoryName", new TableInfo.Column(0, "categoryName", "TEXT", null, false, 1));
                _columnsCategory.put("parentId", new TableInfo.Column(0, "parentId", "INTEGER", null, true, 1));
                _columnsCategory.put("type", new TableInfo.Column(0, "type", "TEXT", null, false, 1));
                _columnsCategory.put("isAdult", new TableInfo.Column(0, "isAdult", "INTEGER", null, true, 1));
                TableInfo _infoCategory = new TableInfo("Category", _columnsCategory, new HashSet(0), new HashSet(0));
                TableInfo _existingCategory = TableInfo.read(db, "Category");
                // The first table that does not match ends the check and the later tables are not
                // read. The message puts the expected and the found layout side by side so the
                // difference can be seen.
                if (!_infoCategory.equals(_existingCategory)) {
                    return new SchemaCallbackHelper.ValidationResult(false, "Category(com.example.unitv.model.Category).\n Expected:\n" + _infoCategory + "\n Found:\n" + _existingCategory);
                }
                HashMap<String, TableInfo.Column> _columnsLiveStream = new HashMap<>(12);
                _columnsLiveStream.put("num", new TableInfo.Column(0, "num", "INTEGER", null, true, 1));
                _columnsLiveStream.put("name", new TableInfo.Column(0, "name", "TEXT", null, false, 1));
                _columnsLiveStream.put("streamType", new TableInfo.Column(0, "streamType", "TEXT", null, false, 1));
                _columnsLiveStream.put("streamId", new TableInfo.Column(1, "streamId", "INTEGER", null, true, 1));
                _columnsLiveStream.put("streamIcon", new TableInfo.Column(0, "streamIcon", "TEXT", null, false, 1));
                _columnsLiveStream.put("epgChannelId", new TableInfo.Column(0, "epgChannelId", "TEXT", null, false, 1));
                _columnsLiveStream.put("added", new TableInfo.Column(0, "added", "TEXT", null, false, 1));
                _columnsLiveStream.put("categoryId", new TableInfo.Column(0, "categoryId", "TEXT", null, false, 1));
                _columnsLiveStream.put("customSid", new TableInfo.Column(0, "customSid", "TEXT", null, false, 1));
                _columnsLiveStream.put("tvArchive", new TableInfo.Column(0, "tvArchive", "INTEGER", null, true, 1));
                _columnsLiveStream.put("directSource", new TableInfo.Column(0, "directSource", "TEXT", null, false, 1));
                _columnsLiveStream.put("tvArchiveDuration", new TableInfo.Column(0, "tvArchiveDuration", "INTEGER", null, true, 1));
                TableInfo _infoLiveStream = new TableInfo("LiveStream", _columnsLiveStream, new HashSet(0), new HashSet(0));
                TableInfo _existingLiveStream = TableInfo.read(db, "LiveStream");
                if (!_infoLiveStream.equals(_existingLiveStream)) {
                    return new SchemaCallbackHelper.ValidationResult(false, "LiveStream(com.example.unitv.model.LiveStream).\n Expected:\n" + _infoLiveStream + "\n Found:\n" + _existingLiveStream);
                }
                HashMap<String, TableInfo.Column> _columnsVodStream = new HashMap<>(12);
                _columnsVodStream.put("num", new TableInfo.Column(0, "num", "INTEGER", null, true, 1));
                _columnsVodStream.put("name", new TableInfo.Column(0, "name", "TEXT", null, false, 1));
                _columnsVodStream.put("streamType", new TableInfo.Column(0, "streamType", "TEXT", null, false, 1));
                _columnsVodStream.put("streamId", new TableInfo.Column(1, "streamId", "INTEGER", null, true, 1));
                _columnsVodStream.put("streamIcon", new TableInfo.Column(0, "streamIcon", "TEXT", null, false, 1));
                _columnsVodStream.put("rating", new TableInfo.Column(0, "rating", "TEXT", null, false, 1));
                _columnsVodStream.put("rating5Based", new TableInfo.Column(0, "rating5Based", "REAL", null, true, 1));
                _columnsVodStream.put("added", new TableInfo.Column(0, "added", "TEXT", null, false, 1));
                _columnsVodStream.put("categoryId", new TableInfo.Column(0, "categoryId", "TEXT", null, false, 1));
                _columnsVodStream.put("containerExtension", new TableInfo.Column(0, "containerExtension", "TEXT", null, false, 1));
                _columnsVodStream.put("customSid", new TableInfo.Column(0, "customSid", "TEXT", null, false, 1));
                _columnsVodStream.put("directSource", new TableInfo.Column(0, "directSource", "TEXT", null, false, 1));
                TableInfo _infoVodStream = new TableInfo("VodStream", _columnsVodStream, new HashSet(0), new HashSet(0));
                TableInfo _existingVodStream = TableInfo.read(db, "VodStream");
                if (!_infoVodStream.equals(_existingVodStream)) {
                    return new SchemaCallbackHelper.ValidationResult(false, "VodStream(com.example.unitv.model.VodStream).\n Expected:\n" + _infoVodStream + "\n Found:\n" + _existingVodStream);
                }
                HashMap<String, TableInfo.Column> _columnsEpgEvent = new HashMap<>(6);
                _columnsEpgEvent.put("id", new TableInfo.Column(1, "id", "INTEGER", null, true, 1));
                _columnsEpgEvent.put("channel", new TableInfo.Column(0, "channel", "TEXT", null, false, 1));
                _columnsEpgEvent.put("start", new TableInfo.Column(0, "start", "TEXT", null, false, 1));
                _columnsEpgEvent.put("stop", new TableInfo.Column(0, "stop", "TEXT", null, false, 1));
                _columnsEpgEvent.put("title", new TableInfo.Column(0, "title", "TEXT", null, false, 1));
                _columnsEpgEvent.put("desc", new TableInfo.Column(0, "desc", "TEXT", null, false, 1));
                TableInfo _infoEpgEvent = new TableInfo("EpgEvent", _columnsEpgEvent, new HashSet(0), new HashSet(0));
                TableInfo _existingEpgEvent = TableInfo.read(db, "EpgEvent");
                if (!_infoEpgEvent.equals(_existingEpgEvent)) {
                    return new SchemaCallbackHelper.ValidationResult(false, "EpgEvent(com.example.unitv.model.EpgEvent).\n Expected:\n" + _infoEpgEvent + "\n Found:\n" + _existingEpgEvent);
                }
                HashMap<String, TableInfo.Column> _columnsSeries = new HashMap<>(16);
                _columnsSeries.put("num", new TableInfo.Column(0, "num", "INTEGER", null, true, 1));
                _columnsSeries.put("name", new TableInfo.Column(0, "name", "TEXT", null, false, 1));
                _columnsSeries.put("seriesId", new TableInfo.Column(1, "seriesId", "INTEGER", null, true, 1));
                _columnsSeries.put("cover", new TableInfo.Column(0, "cover", "TEXT", null, false, 1));
                _columnsSeries.put("plot", new TableInfo.Column(0, "plot", "TEXT", null, false, 1));
                _columnsSeries.put("cast", new TableInfo.Column(0, "cast", "TEXT", null, false, 1));
                _columnsSeries.put("director", new TableInfo.Column(0, "director", "TEXT", null, false, 1));
                _columnsSeries.put("genre", new TableInfo.Column(0, "genre", "TEXT", null, false, 1));
                _columnsSeries.put("releaseDate", new TableInfo.Column(0, "releaseDate", "TEXT", null, false, 1));
                _columnsSeries.put("lastModified", new TableInfo.Column(0, "lastModified", "TEXT", null, false, 1));
                _columnsSeries.put("rating", new TableInfo.Column(0, "rating", "TEXT", null, false, 1));
                _columnsSeries.put("rating5Based", new TableInfo.Column(0, "rating5Based", "REAL", null, true, 1));
                _columnsSeries.put("backdropPath", new TableInfo.Column(0, "backdropPath", "TEXT", null, false, 1));
                _columnsSeries.put("youtubeTrailer", new TableInfo.Column(0, "youtubeTrailer", "TEXT", null, false, 1));
                _columnsSeries.put("episodeRunTime", new TableInfo.Column(0, "episodeRunTime", "TEXT", null, false, 1));
                _columnsSeries.put("categoryId", new TableInfo.Column(0, "categoryId", "TEXT", null, false, 1));
                TableInfo _infoSeries = new TableInfo("Series", _columnsSeries, new HashSet(0), new HashSet(0));
                TableInfo _existingSeries = TableInfo.read(db, "Series");
                if (!_infoSeries.equals(_existingSeries)) {
                    return new SchemaCallbackHelper.ValidationResult(false, "Series(com.example.unitv.model.Series).\n Expected:\n" + _infoSeries + "\n Found:\n" + _existingSeries);
                }
                HashMap<String, TableInfo.Column> _columnsWatchProgress = new HashMap<>(5);
                _columnsWatchProgress.put("streamId", new TableInfo.Column(1, "streamId", "INTEGER", null, true, 1));
                _columnsWatchProgress.put("lastWatchedPosition", new TableInfo.Column(0, "lastWatchedPosition", "INTEGER", null, true, 1));
                _columnsWatchProgress.put("totalDuration", new TableInfo.Column(0, "totalDuration", "INTEGER", null, true, 1));
                _columnsWatchProgress.put("lastWatchedTime", new TableInfo.Column(0, "lastWatchedTime", "INTEGER", null, true, 1));
                _columnsWatchProgress.put("isCompleted", new TableInfo.Column(0, "isCompleted", "INTEGER", null, true, 1));
                TableInfo _infoWatchProgress = new TableInfo("WatchProgress", _columnsWatchProgress, new HashSet(0), new HashSet(0));
                TableInfo _existingWatchProgress = TableInfo.read(db, "WatchProgress");
                if (!_infoWatchProgress.equals(_existingWatchProgress)) {
                    return new SchemaCallbackHelper.ValidationResult(false, "WatchProgress(com.example.unitv.model.WatchProgress).\n Expected:\n" + _infoWatchProgress + "\n Found:\n" + _existingWatchProgress);
                }
                HashMap<String, TableInfo.Column> _columnsFootballCompetition = new HashMap<>(5);
                _columnsFootballCompetition.put("id", new TableInfo.Column(1, "id", "INTEGER", null, true, 1));
                _columnsFootballCompetition.put("name", new TableInfo.Column(0, "name", "TEXT", null, false, 1));
                _columnsFootballCompetition.put("countryId", new TableInfo.Column(0, "countryId", "INTEGER", null, true, 1));
                _columnsFootballCompetition.put("countryName", new TableInfo.Column(0, "countryName", "TEXT", null, false, 1));
                _columnsFootballCompetition.put("lastUpdated", new TableInfo.Column(0, "lastUpdated", "INTEGER", null, true, 1));
                TableInfo _infoFootballCompetition = new TableInfo("FootballCompetition", _columnsFootballCompetition, new HashSet(0), new HashSet(0));
                TableInfo _existingFootballCompetition = TableInfo.read(db, "FootballCompetition");
                if (!_infoFootballCompetition.equals(_existingFootballCompetition)) {
                    return new SchemaCallbackHelper.ValidationResult(false, "FootballCompetition(com.example.unitv.model.FootballCompetition).\n Expected:\n" + _infoFootballCompetition + "\n Found:\n" + _existingFootballCompetition);
                }
                HashMap<String, TableInfo.Column> _columnsFootballGame = new HashMap<>(17);
                _columnsFootballGame.put("id", new TableInfo.Column(1, "id", "INTEGER", null, true, 1));
                _columnsFootballGame.put("homeTeamId", new TableInfo.Column(0, "homeTeamId", "INTEGER", null, true, 1));
                _columnsFootballGame.put("awayTeamId", new TableInfo.Column(0, "awayTeamId", "INTEGER", null, true, 1));
                _columnsFootballGame.put("homeTeam", new TableInfo.Column(0, "homeTeam", "TEXT", null, false, 1));
                _columnsFootballGame.put("awayTeam", new TableInfo.Column(0, "awayTeam", "TEXT", null, false, 1));
                _columnsFootballGame.put("startTime", new TableInfo.Column(0, "startTime", "TEXT", null, false, 1));
                _columnsFootballGame.put("gameTime", new TableInfo.Column(0, "gameTime", "TEXT", null, false, 1));
                _columnsFootballGame.put("status", new TableInfo.Column(0, "status", "TEXT", null, false, 1));
                _columnsFootballGame.put("competitionId", new TableInfo.Column(0, "competitionId", "INTEGER", null, true, 1));
                _columnsFootballGame.put("homeScore", new TableInfo.Column(0, "homeScore", "INTEGER", null, false, 1));
                _columnsFootballGame.put("awayScore", new TableInfo.Column(0, "awayScore", "INTEGER", null, false, 1));
                _columnsFootballGame.put("justEnded", new TableInfo.Column(0, "justEnded", "INTEGER", null, true, 1));
                _columnsFootballGame.put("hasLineups", new TableInfo.Column(0, "hasLineups", "INTEGER", null, true, 1));
                _columnsFootballGame.put("hasMissingPlayers", new TableInfo.Column(0, "hasMissingPlayers", "INTEGER", null, true, 1));
                _columnsFootballGame.put("streamId", new TableInfo.Column(0, "streamId", "INTEGER", null, true, 1));
                _columnsFootballGame.put("reserved", new TableInfo.Column(0, "reserved", "INTEGER", null, true, 1));
                _columnsFootballGame.put("lastUpdated", new TableInfo.Column(0, "lastUpdated", "INTEGER", null, true, 1));
                TableInfo _infoFootballGame = new TableInfo("FootballGame", _columnsFootballGame, new HashSet(0), new HashSet(0));
                TableInfo _existingFootballGame = TableInfo.read(db, "FootballGame");
                if (!_infoFootballGame.equals(_existingFootballGame)) {
                    return new SchemaCallbackHelper.ValidationResult(false, "FootballGame(com.example.unitv.model.FootballGame).\n Expected:\n" + _infoFootballGame + "\n Found:\n" + _existingFootballGame);
                }
                HashMap<String, TableInfo.Column> _columnsWatchHistoryEntry = new HashMap<>(4);
                _columnsWatchHistoryEntry.put("id", new TableInfo.Column(1, "id", "INTEGER", null, true, 1));
                _columnsWatchHistoryEntry.put("type", new TableInfo.Column(0, "type", "TEXT", null, false, 1));
                _columnsWatchHistoryEntry.put("itemId", new TableInfo.Column(0, "itemId", "INTEGER", null, true, 1));
                _columnsWatchHistoryEntry.put("timestamp", new TableInfo.Column(0, "timestamp", "INTEGER", null, true, 1));
                TableInfo _infoWatchHistoryEntry = new TableInfo("WatchHistoryEntry", _columnsWatchHistoryEntry, new HashSet(0), new HashSet(0));
                TableInfo _existingWatchHistoryEntry = TableInfo.read(db, "WatchHistoryEntry");
                if (!_infoWatchHistoryEntry.equals(_existingWatchHistoryEntry)) {
                    return new SchemaCallbackHelper.ValidationResult(false, "WatchHistoryEntry(com.example.unitv.model.WatchHistoryEntry).\n Expected:\n" + _infoWatchHistoryEntry + "\n Found:\n" + _existingWatchHistoryEntry);
                }
                HashMap<String, TableInfo.Column> _columnsReservation = new HashMap<>(10);
                _columnsReservation.put("id", new TableInfo.Column(1, "id", "INTEGER", null, true, 1));
                _columnsReservation.put("channelId", new TableInfo.Column(0, "channelId", "TEXT", null, false, 1));
                _columnsReservation.put("channelName", new TableInfo.Column(0, "channelName", "TEXT", null, false, 1));
                _columnsReservation.put("startTime", new TableInfo.Column(0, "startTime", "INTEGER", null, true, 1));
                _columnsReservation.put("endTime", new TableInfo.Column(0, "endTime", "INTEGER", null, true, 1));
                _columnsReservation.put("programTitle", new TableInfo.Column(0, "programTitle", "TEXT", null, false, 1));
                _columnsReservation.put("programDescription", new TableInfo.Column(0, "programDescription", "TEXT", null, false, 1));
                _columnsReservation.put("programDate", new TableInfo.Column(0, "programDate", "TEXT", null, false, 1));
                _columnsReservation.put("createdAt", new TableInfo.Column(0, "createdAt", "INTEGER", null, true, 1));
                _columnsReservation.put("isExpired", new TableInfo.Column(0, "isExpired", "INTEGER", null, true, 1));
                HashSet<TableInfo.Index> _indicesReservation = new HashSet<>(4);
                // Each index here is non-unique, over one column and ascending, which matches the
                // plain CREATE INDEX statements that have no UNIQUE keyword and no sort order.
                _indicesReservation.add(new TableInfo.Index("idx_program_date", false, Arrays.asList("programDate"), Arrays.asList("ASC")));
                _indicesReservation.add(new TableInfo.Index("idx_channel_id", false, Arrays.asList("channelId"), Arrays.asList("ASC")));
                _indicesReservation.add(new TableInfo.Index("idx_start_time", false, Arrays.asList("startTime"), Arrays.asList("ASC")));
                _indicesReservation.add(new TableInfo.Index("idx_is_expired", false, Arrays.asList("isExpired"), Arrays.asList("ASC")));
                TableInfo _infoReservation = new TableInfo("Reservation", _columnsReservation, new HashSet(0), _indicesReservation);
                TableInfo _existingReservation = TableInfo.read(db, "Reservation");
                if (!_infoReservation.equals(_existingReservation)) {
                    return new SchemaCallbackHelper.ValidationResult(false, "Reservation(com.example.unitv.model.Reservation).\n Expected:\n" + _infoReservation + "\n Found:\n" + _existingReservation);
                }
                HashMap<String, TableInfo.Column> _columnsVisibleChampionship = new HashMap<>(5);
                _columnsVisibleChampionship.put("competitionId", new TableInfo.Column(1, "competitionId", "INTEGER", null, true, 1));
                _columnsVisibleChampionship.put("name", new TableInfo.Column(0, "name", "TEXT", null, false, 1));
                _columnsVisibleChampionship.put("country", new TableInfo.Column(0, "country", "TEXT", null, false, 1));
                _columnsVisibleChampionship.put("lastSyncedAt", new TableInfo.Column(0, "lastSyncedAt", "INTEGER", null, true, 1));
                _columnsVisibleChampionship.put("updatedAt", new TableInfo.Column(0, "updatedAt", "INTEGER", null, true, 1));
                TableInfo _infoVisibleChampionship = new TableInfo("VisibleChampionship", _columnsVisibleChampionship, new HashSet(0), new HashSet(0));
                TableInfo _existingVisibleChampionship = TableInfo.read(db, "VisibleChampionship");
                if (!_infoVisibleChampionship.equals(_existingVisibleChampionship)) {
                    return new SchemaCallbackHelper.ValidationResult(false, "VisibleChampionship(com.example.unitv.model.VisibleChampionship).\n Expected:\n" + _infoVisibleChampionship + "\n Found:\n" + _existingVisibleChampionship);
                }
                // Reached only when all eleven tables match what onCreate builds.
                return new SchemaCallbackHelper.ValidationResult(true, null);
            }
        }, "e2b99061fb029ae9d41cf26f08724902", "7c2dea741167b5418adeb3dd7995a097");
        // The open helper is built from the configuration's context and database name. The
        // callback passed in carries the create, open and validate steps above.
        Context context = config.context;
        Intrinsics.f(context, "context");
        SqliteOpenHelper.Configuration2 _sqliteConfig = new SqliteOpenHelper.Configuration2(context, config.name, _openCallback, false, false);
        SqliteOpenHelper _helper = config.c.create(_sqliteConfig);
        return _helper;
    }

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

    @Override
    public LiveStreamDao footballCompetitionDao() {
        LiveStreamDao liveStreamDao;
        if (this._footballCompetitionDao != null) {
            return this._footballCompetitionDao;
        }
        synchronized (this) {
            if (this._footballCompetitionDao == null) {
                // StreamDao also backs liveStreamDao with 2 and vodStreamDao with 5. Only this int
                // argument tells the three apart.
                this._footballCompetitionDao = new StreamDao(this, 1);
            }
            liveStreamDao = this._footballCompetitionDao;
        }
        return liveStreamDao;
    }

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

    @Override
    public List<IndexedAction> getAutoMigrations(Map<Class<? extends Checks>, Checks> autoMigrationSpecs) {
        // No auto-migrations are declared, and the list is empty and fixed-size. Any schema change
        // past version 17 therefore relies on migrations supplied elsewhere, or on the database
        // being rebuilt.
        List<IndexedAction> listAsList = Arrays.asList(new IndexedAction[0]);
        return listAsList;
    }

    @Override
    public Set<Class<? extends Checks>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs are needed, which matches the empty list above.
        return new HashSet();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Every DAO type handed out by this class maps to an empty list, meaning none of them
        // needs a type converter. All eleven accessor return types must have a key here.
        HashMap<Class<?>, List<Class<?>>> map = new HashMap<>();
        map.put(SeriesDao.class, Collections.EMPTY_LIST);
        map.put(VodStreamDao.class, Collections.EMPTY_LIST);
        map.put(SystemInfoDao.class, Collections.EMPTY_LIST);
        map.put(EpgEventDao.class, Collections.EMPTY_LIST);
        map.put(SeriesRepository.class, Collections.EMPTY_LIST);
        map.put(WatchProgressDao.class, Collections.EMPTY_LIST);
        map.put(LiveStreamDao.class, Collections.EMPTY_LIST);
        map.put(GameDao.class, Collections.EMPTY_LIST);
        map.put(WatchHistoryStore.class, Collections.EMPTY_LIST);
        map.put(ReservationStore.class, Collections.EMPTY_LIST);
        map.put(VisibleChampionshipDao.class, Collections.EMPTY_LIST);
        return map;
    }

    @Override
    public VodStreamDao liveStreamDao() {
        VodStreamDao vodStreamDao;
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

    @Override
    public VisibleChampionshipDao visibleChampionshipDao() {
        VisibleChampionshipDao visibleChampionshipDao;
        if (this._visibleChampionshipDao != null) {
            return this._visibleChampionshipDao;
        }
        synchronized (this) {
            if (this._visibleChampionshipDao == null) {
                VisibleChampionshipDaoImpl impl = new VisibleChampionshipDaoImpl();
                impl.database = this;
                impl.insertAdapter = new CategoryInsertAdapter(this, 3);
                new VisibleChampionshipDeleteAdapter(this);
                impl.updateStatement = new UpdateStatementPool(this, 6);
                new SqlQueryStatement(this, 6);
                // The field is published only after the fields of impl are set. Because the field
                // is volatile, a thread that reads it outside the lock never sees an impl whose
                // database, insertAdapter or updateStatement is still unset.
                this._visibleChampionshipDao = impl;
            }
            visibleChampionshipDao = this._visibleChampionshipDao;
        }
        return visibleChampionshipDao;
    }

    @Override
    public SystemInfoDao vodStreamDao() {
        SystemInfoDao systemInfoDao;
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
