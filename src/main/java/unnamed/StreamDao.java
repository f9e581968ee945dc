/*
 * SQL text is built from string pieces and run through four helpers: bind turns arguments into a
 * pooled RoomSQLiteQuery, rows maps each result row with readLive or readVod by kind, number reads
 * the first column of the first row, and write runs one update inside a transaction. Kind 1 hands
 * its work to a FootballCompetitionDao_Impl, while other kinds reach their table through table()
 * or name it directly in the SQL. Adult filtering differs by table: live streams are filtered on a
 * categoryId suffix pattern, movies by a join with Category on isAdult.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;

import com.example.unitv.db.FootballCompetitionDao;
import com.example.unitv.db.FootballCompetitionDao_Impl;
import com.example.unitv.db.LiveStreamDao;
import com.example.unitv.db.VodStreamDao;
import com.example.unitv.model.FootballCompetition;
import com.example.unitv.model.LiveStream;
import com.example.unitv.model.VodStream;

import java.util.ArrayList;
import java.util.List;

/**
 * One class serves three DAO roles, chosen by kind as CatalogDao does: 1 football competitions
 * (the work of FootballCompetitionDao_Impl), 2 live streams, 5 movies. A method of another role
 * than the instance's reads or writes the wrong table. Methods that two roles share take raw types
 * and branch on kind.
 */
public final class StreamDao implements FootballCompetitionDao, LiveStreamDao, VodStreamDao {
    /**
     * Rows with a null categoryId fail IS NOT NULL and are dropped here, unlike
     * getAllChannelsLimited and searchChannelsNonAdult, which keep them. Example: "sports-18"
     * matches '%-18' and is excluded, while "18" has no hyphen and is kept.
     */
    private static final String LIVE_NON_ADULT = "categoryId IS NOT NULL AND (categoryId NOT LIKE '%-18')";
    /**
     * Starts with a space and ends inside WHERE, so callers append either ORDER BY or "AND ..."
     * right after it; the SQL must name VodStream with the alias v.
     */
    private static final String VOD_NON_ADULT = " INNER JOIN Category c ON v.categoryId = c.categoryId WHERE c.isAdult = 0";
    /**
     * Wildcard patterns matched against the lowercased category name, so a name that contains any
     * of these words anywhere qualifies.
     */
    private static final String[] KIDS_WORDS = {"%infantil%", "%kids%", "%desenho%", "%anima%"};

    public final int kind;
    public final RoomDatabase database;
    /**
     * Built for every kind; in kind 1 insertAll returns before this adapter is used.
     */
    private final MultiEntityInsertionAdapter insertAdapter;
    /**
     * Null unless kind is 1, so the football methods below need a kind-1 instance.
     */
    private final FootballCompetitionDao_Impl competitions;

    public StreamDao(RoomDatabase database, int kind) {
        this.kind = kind;
        this.database = database;
        this.insertAdapter = new MultiEntityInsertionAdapter(database, kind == 2 ? 2 : 4);
        this.competitions = kind == 1 ? new FootballCompetitionDao_Impl(database) : null;
    }

    private String table() {
        // Any kind other than 2 maps to VodStream, including 1; insertAll, clear and getPage send
        // kind 1 to competitions before any table is named.
        return kind == 2 ? "LiveStream" : "VodStream";
    }

    /**
     * Parameters are 1-based; null binds as NULL, a String as text, and any other value is cast to
     * Number and bound as a long, which covers the Integer limits, offsets and stream ids passed
     * here.
     */
    private RoomSQLiteQuery bind(String sql, Object... args) {
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire(sql, args.length);
        for (int i = 0; i < args.length; i++) {
            Object a = args[i];
            if (a == null) {
                q.bindNull(i + 1);
            } else if (a instanceof String) {
                q.bindString(i + 1, (String) a);
            } else {
                q.bindLong(i + 1, ((Number) a).longValue());
            }
        }
        return q;
    }

    /** Runs a SELECT of whole LiveStream or VodStream rows (by kind). */
    private ArrayList rows(String sql, Object... args) {
        RoomSQLiteQuery q = bind(sql, args);
        database.assertNotSuspendingTransaction();
        // Runs the query without copying the cursor and with no cancellation signal.
        Cursor c = DBUtil.query(database, q, false, null);
        try {
            ArrayList list = new ArrayList(c.getCount());
            while (c.moveToNext()) {
                list.add(kind == 2 ? readLive(c) : readVod(c));
            }
            return list;
        } finally {
            c.close();
            q.release();
        }
    }

    private long number(String sql, Object... args) {
        RoomSQLiteQuery q = bind(sql, args);
        database.assertNotSuspendingTransaction();
        Cursor c = DBUtil.query(database, q, false, null);
        try {
            // An empty result gives 0, so counts over an empty table come out 0 and the COUNT(*) >
            // 0 tests come out false.
            return c.moveToFirst() ? c.getLong(0) : 0;
        } finally {
            c.close();
            q.release();
        }
    }

    /**
     * Binds every non-null argument as a String, so callers pass only strings or null. Returns the
     * number of rows changed.
     */
    private int write(String sql, Object... args) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement st = database.compileStatement(sql);
        try {
            for (int i = 0; i < args.length; i++) {
                if (args[i] == null) {
                    st.bindNull(i + 1);
                } else {
                    st.bindString(i + 1, (String) args[i]);
                }
            }
            // The transaction opens only after binding, so a binding failure leaves no transaction
            // open; endTransaction without setTransactionSuccessful rolls the update back.
            database.beginTransaction();
            try {
                int n = st.executeUpdateDelete();
                database.setTransactionSuccessful();
                return n;
            } finally {
                database.endTransaction();
            }
        } finally {
            try {
                st.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String text(Cursor c, String column) {
        // Throws when the column is absent, so row readers need the full column set; the v.*
        // queries still return plain column names.
        int i = CursorUtil.getColumnIndexOrThrow(c, column);
        return c.isNull(i) ? null : c.getString(i);
    }

    private static int integer(Cursor c, String column) {
        return c.getInt(CursorUtil.getColumnIndexOrThrow(c, column));
    }

    private static LiveStream readLive(Cursor c) {
        LiveStream s = new LiveStream();
        s.setNum(integer(c, "num"));
        s.setName(text(c, "name"));
        s.setStreamType(text(c, "streamType"));
        s.setStreamId(integer(c, "streamId"));
        s.setStreamIcon(text(c, "streamIcon"));
        s.setEpgChannelId(text(c, "epgChannelId"));
        s.setAdded(text(c, "added"));
        s.setCategoryId(text(c, "categoryId"));
        s.setCustomSid(text(c, "customSid"));
        s.setTvArchive(integer(c, "tvArchive"));
        s.setDirectSource(text(c, "directSource"));
        s.setTvArchiveDuration(integer(c, "tvArchiveDuration"));
        return s;
    }

    private static VodStream readVod(Cursor c) {
        VodStream s = new VodStream();
        s.setNum(integer(c, "num"));
        s.setName(text(c, "name"));
        s.setStreamType(text(c, "streamType"));
        s.setStreamId(integer(c, "streamId"));
        s.setStreamIcon(text(c, "streamIcon"));
        s.setRating(text(c, "rating"));
        s.setRating5Based(c.getDouble(CursorUtil.getColumnIndexOrThrow(c, "rating5Based")));
        s.setAdded(text(c, "added"));
        s.setCategoryId(text(c, "categoryId"));
        s.setContainerExtension(text(c, "containerExtension"));
        s.setCustomSid(text(c, "customSid"));
        s.setDirectSource(text(c, "directSource"));
        return s;
    }

    /**
     * Builds one placeholder per id: three ids give "?,?,?".
     */
    private static String placeholders(List ids) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            b.append(i == 0 ? "?" : ",?");
        }
        return b.toString();
    }

    /**
     * Returns null when the query matched nothing, which is what getChannelById and getByStreamId
     * return for an unknown id.
     */
    private Object first(ArrayList list) {
        return list.isEmpty() ? null : list.get(0);
    }

    // ---- shared by two or three roles

    @Override
    public void insertAll(List items) {
        if (kind == 1) {
            competitions.insertAll(items);
            return;
        }
        // The whole batch goes in one transaction, so if the insert throws partway, none of its
        // rows are kept.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void clear() {
        if (kind == 1) {
            competitions.clear();
        } else {
            // No WHERE clause, so every row of the table is removed.
            write("DELETE FROM " + table());
        }
    }

    @Override
    public ArrayList getPage(int limit, int offset) {
        if (kind == 1) {
            // Copied into an ArrayList so all kinds return the same type.
            return new ArrayList(competitions.getPage(limit, offset));
        }
        // Paging follows num order: limit 20 with offset 40 returns the 41st to 60th rows.
        return rows("SELECT * FROM " + table() + " ORDER BY num ASC LIMIT ? OFFSET ?", limit, offset);
    }

    @Override
    public ArrayList getByCategory(String categoryId) {
        return rows("SELECT * FROM " + table() + " WHERE categoryId = ? ORDER BY num ASC", categoryId);
    }

    @Override
    public ArrayList searchByName(String query) {
        // The query is wrapped in % on both sides; any % or _ inside it still acts as a wildcard.
        return rows("SELECT * FROM " + table() + " WHERE name LIKE '%' || ? || '%' ORDER BY num ASC", query);
    }

    @Override
    public ArrayList getByStreamIds(List<Integer> streamIds) {
        // toArray yields Integer elements, which bind sends as longs.
        return rows("SELECT * FROM " + table() + " WHERE streamId IN (" + placeholders(streamIds) + ") ORDER BY num ASC", streamIds.toArray());
    }

    @Override
    public int updateStreamIconUrl(String oldUrl, String newUrl) {
        return write("UPDATE " + table() + " SET streamIcon = ? WHERE streamIcon = ? OR streamIcon LIKE ? || '%'", newUrl, oldUrl, oldUrl);
    }

    // ---- kind 1: football competitions

    @Override
    public void insert(FootballCompetition item) {
        competitions.insert(item);
    }

    @Override
    public void deleteOldCompetitions(long timestamp) {
        competitions.deleteOldCompetitions(timestamp);
    }

    @Override
    public List<FootballCompetition> getAllCompetitions() {
        return competitions.getAllCompetitions();
    }

    @Override
    public FootballCompetition getCompetitionById(int id) {
        return competitions.getCompetitionById(id);
    }

    @Override
    public List<FootballCompetition> getCompetitionsByCountry(String countryName) {
        return competitions.getCompetitionsByCountry(countryName);
    }

    @Override
    public List<String> getDistinctCountries() {
        return competitions.getDistinctCountries();
    }

    @Override
    public int getCompetitionCount() {
        return competitions.getCompetitionCount();
    }

    @Override
    public void deleteCompetitionsNotInIds(List<Integer> ids) {
        competitions.deleteCompetitionsNotInIds(ids);
    }

    // ---- kind 2: live streams

    @Override
    public ArrayList<LiveStream> getAllChannelsLimited(int limit) {
        // Unlike LIVE_NON_ADULT, rows with a null categoryId are kept.
        return rows("SELECT * FROM LiveStream WHERE categoryId IS NULL OR (categoryId NOT LIKE '%-18') ORDER BY num ASC LIMIT ?", limit);
    }

    @Override
    public ArrayList<LiveStream> getPageNonAdult(int limit, int offset) {
        return rows("SELECT * FROM LiveStream WHERE " + LIVE_NON_ADULT + " ORDER BY num ASC LIMIT ? OFFSET ?", limit, offset);
    }

    @Override
    public ArrayList<LiveStream> getAllChannels() {
        return rows("SELECT * FROM LiveStream ORDER BY num ASC");
    }

    @Override
    public ArrayList<LiveStream> getAllStreams() {
        return rows("SELECT * FROM LiveStream ORDER BY num ASC");
    }

    @Override
    public ArrayList<LiveStream> getAllStreamsNonAdult() {
        return rows("SELECT * FROM LiveStream WHERE " + LIVE_NON_ADULT + " ORDER BY num ASC");
    }

    @Override
    public int getCountNonAdult() {
        return (int) number("SELECT COUNT(*) FROM LiveStream WHERE " + LIVE_NON_ADULT);
    }

    @Override
    public ArrayList<LiveStream> getPageByCategory(String categoryId, int limit, int offset) {
        return rows("SELECT * FROM LiveStream WHERE categoryId = ? ORDER BY num ASC LIMIT ? OFFSET ?", categoryId, limit, offset);
    }

    @Override
    public ArrayList<LiveStream> getChannelsByCategoryPageNonAdult(String categoryId, int limit, int offset) {
        // The suffix test applies to the requested category itself, so asking for a category that
        // ends in -18 returns an empty page.
        return rows("SELECT * FROM LiveStream WHERE categoryId = ? AND (categoryId NOT LIKE '%-18') ORDER BY num ASC LIMIT ? OFFSET ?", categoryId, limit, offset);
    }

    @Override
    public ArrayList<LiveStream> getByPlayback() {
        return rows("SELECT * FROM LiveStream WHERE streamType IN ('live','direct') ORDER BY num ASC");
    }

    @Override
    public ArrayList<LiveStream> getByPlaybackNonAdult() {
        return rows("SELECT * FROM LiveStream WHERE streamType IN ('live','direct') AND (categoryId NOT LIKE '%-18') ORDER BY num ASC");
    }

    @Override
    public ArrayList<LiveStream> searchChannelsNonAdult(String query) {
        return rows("SELECT * FROM LiveStream WHERE name LIKE '%' || ? || '%' AND (categoryId IS NULL OR (categoryId NOT LIKE '%-18')) ORDER BY num ASC", query);
    }

    @Override
    public LiveStream getChannelById(int channelId) {
        return (LiveStream) first(rows("SELECT * FROM LiveStream WHERE streamId = ?", channelId));
    }

    @Override
    public int getChannelsCountByCategoryNonAdult(String categoryId) {
        // Only live and direct streams are counted, while getChannelsByCategoryPageNonAdult
        // returns every stream type.
        return (int) number("SELECT COUNT(*) FROM LiveStream WHERE categoryId = ? AND (categoryId NOT LIKE '%-18') AND streamType IN ('live','direct')", categoryId);
    }

    @Override
    public int getNonAdultChannelsCount() {
        // With no null check, NOT LIKE on a null categoryId yields NULL, so those rows are left
        // out of the count.
        return (int) number("SELECT COUNT(*) FROM LiveStream WHERE (categoryId NOT LIKE '%-18') AND streamType IN ('live','direct')");
    }

    @Override
    public int getChannelPositionNonAdult(int channelId) {
        // Gives the channel's 1-based rank by num within its own category. Example: a category
        // with nums 3, 5 and 9 gives 2 for the channel with num 5. For an unknown id both
        // subqueries are NULL and the count is 0.
        return (int) number("SELECT COUNT(*) FROM LiveStream WHERE categoryId = (SELECT categoryId FROM LiveStream WHERE streamId = ?) AND num <= (SELECT num FROM LiveStream WHERE streamId = ?) AND categoryId NOT LIKE '%-18'", channelId, channelId);
    }

    @Override
    public int getChannelPosition(int channelId) {
        // The same 1-based rank by num, taken across all non-adult channels instead of one
        // category.
        return (int) number("SELECT COUNT(*) FROM LiveStream WHERE num <= (SELECT num FROM LiveStream WHERE streamId = ?) AND categoryId NOT LIKE '%-18'", channelId);
    }

    @Override
    public boolean hasStreams() {
        // COUNT(*) > 0 evaluates to 1 or 0, which number returns as it is.
        return number("SELECT COUNT(*) > 0 FROM LiveStream") != 0;
    }

    @Override
    public boolean hasLiveStreams() {
        return number("SELECT COUNT(*) > 0 FROM LiveStream WHERE streamType IN ('live','direct')") != 0;
    }

    @Override
    public boolean hasLiveStreamsInCategory(String categoryId) {
        return number("SELECT COUNT(*) > 0 FROM LiveStream WHERE categoryId = ? AND streamType IN ('live','direct')", categoryId) != 0;
    }

    // ---- kind 5: movies; "non adult" leaves out categories the app marked adult

    @Override
    public ArrayList<VodStream> getAll() {
        return rows("SELECT * FROM VodStream ORDER BY num ASC");
    }

    @Override
    public int getVodCount() {
        return (int) number("SELECT COUNT(*) FROM VodStream");
    }

    @Override
    public boolean hasVodStreams() {
        return number("SELECT COUNT(*) > 0 FROM VodStream") != 0;
    }

    @Override
    public ArrayList<VodStream> getRandomVods(int limit, int offset) {
        // Each call draws a new random order, so the offset does not page through a fixed sequence
        // across calls.
        return rows("SELECT * FROM VodStream ORDER BY RANDOM() LIMIT ? OFFSET ?", limit, offset);
    }

    @Override
    public ArrayList<VodStream> getRandomVodsNonAdult(int limit, int offset) {
        // The inner join also drops movies whose categoryId has no row in Category.
        return rows("SELECT v.* FROM VodStream v" + VOD_NON_ADULT + " ORDER BY RANDOM() LIMIT ? OFFSET ?", limit, offset);
    }

    @Override
    public ArrayList<VodStream> getAllNonAdult() {
        return rows("SELECT v.* FROM VodStream v" + VOD_NON_ADULT + " ORDER BY v.num ASC");
    }

    @Override
    public boolean hasVodStreamsInCategory(String categoryId) {
        return number("SELECT COUNT(*) > 0 FROM VodStream WHERE categoryId = ?", categoryId) != 0;
    }

    @Override
    public VodStream getByStreamId(int streamId) {
        return (VodStream) first(rows("SELECT * FROM VodStream WHERE streamId = ?", streamId));
    }

    @Override
    public ArrayList<VodStream> getRecentMovies(int limit) {
        // added is cast to an integer so it sorts as a number: as text, "99" would sort above
        // "100".
        return rows("SELECT * FROM VodStream ORDER BY CAST(added AS INTEGER) DESC LIMIT ?", limit);
    }

    @Override
    public ArrayList<VodStream> getRecentMoviesNonAdult(int limit) {
        return rows("SELECT v.* FROM VodStream v" + VOD_NON_ADULT + " ORDER BY CAST(v.added AS INTEGER) DESC LIMIT ?", limit);
    }

    @Override
    public int getCount() {
        return (int) number("SELECT COUNT(*) FROM VodStream");
    }

    @Override
    public int countByCategory(String categoryId) {
        return (int) number("SELECT COUNT(*) FROM VodStream WHERE categoryId = ?", categoryId);
    }

    @Override
    public ArrayList<VodStream> getPageByCategory(int limit, int offset, String categoryId) {
        // Parameters are taken as limit, offset, categoryId but bound in SQL order: categoryId,
        // limit, offset.
        return rows("SELECT * FROM VodStream WHERE categoryId = ? ORDER BY num ASC LIMIT ? OFFSET ?", categoryId, limit, offset);
    }

    /** Movies of non-adult categories whose name reads as children's content. */
    @Override
    public ArrayList<VodStream> getKidsMovies(int limit) {
        // Because VOD_NON_ADULT ends inside WHERE, the name test is joined to isAdult = 0 with
        // AND. The four patterns are bound as separate parameters, and the results come newest
        // first by numeric added.
        return rows("SELECT v.* FROM VodStream v" + VOD_NON_ADULT + " AND (LOWER(c.categoryName) LIKE ? OR LOWER(c.categoryName) LIKE ?"
                + " OR LOWER(c.categoryName) LIKE ? OR LOWER(c.categoryName) LIKE ?) ORDER BY CAST(v.added AS INTEGER) DESC LIMIT ?",
                KIDS_WORDS[0], KIDS_WORDS[1], KIDS_WORDS[2], KIDS_WORDS[3], limit);
    }
}
