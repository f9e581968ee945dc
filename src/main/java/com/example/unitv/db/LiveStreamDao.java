/*
 * Declares the Room queries over the LiveStream table: a bulk insert, ordered lists and pages,
 * name search, an icon URL rewrite, counts, position lookups and existence checks. Every list
 * query orders by num ascending, and the position queries count rows against that same order. The
 * adult filter is a suffix match on categoryId ending in -18, but the variants treat a null
 * category differently. Some keep NULL rows explicitly, some exclude them explicitly, and those
 * using only NOT LIKE drop them too, because NOT LIKE on NULL is not true.
 */
package com.example.unitv.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.example.unitv.model.LiveStream;

import java.util.ArrayList;
import java.util.List;

@Dao
public interface LiveStreamDao {
    /**
     * REPLACE removes any row that conflicts on a unique key and inserts the new one in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<LiveStream> streams);

    // Exclude adult channels (all *-18 categories)
    @Query("SELECT * FROM LiveStream WHERE categoryId IS NULL OR (categoryId NOT LIKE '%-18') ORDER BY num ASC LIMIT :limit")
    ArrayList<LiveStream> getAllChannelsLimited(int limit);

    // Page ordered by num
    @Query("SELECT * FROM LiveStream ORDER BY num ASC LIMIT :limit OFFSET :offset")
    ArrayList<LiveStream> getPage(int limit, int offset);

    // Non-adult page (excludes categories ending with -18 or NULL category)
    @Query("SELECT * FROM LiveStream WHERE categoryId IS NOT NULL AND (categoryId NOT LIKE '%-18') ORDER BY num ASC LIMIT :limit OFFSET :offset")
    ArrayList<LiveStream> getPageNonAdult(int limit, int offset);

    // All rows
    @Query("SELECT * FROM LiveStream ORDER BY num ASC")
    ArrayList<LiveStream> getAllChannels();

    // Get all streams
    @Query("SELECT * FROM LiveStream ORDER BY num ASC")
    ArrayList<LiveStream> getAllStreams();

    // Get all non-adult streams
    @Query("SELECT * FROM LiveStream WHERE categoryId IS NOT NULL AND (categoryId NOT LIKE '%-18') ORDER BY num ASC")
    ArrayList<LiveStream> getAllStreamsNonAdult();

    // Count excluding adult categories
    @Query("SELECT COUNT(*) FROM LiveStream WHERE categoryId IS NOT NULL AND (categoryId NOT LIKE '%-18')")
    int getCountNonAdult();

    /**
     * No adult filter applies here, so asking for a -18 category returns its rows.
     */
    @Query("SELECT * FROM LiveStream WHERE categoryId = :categoryId ORDER BY num ASC")
    ArrayList<LiveStream> getByCategory(String categoryId);

    @Query("SELECT * FROM LiveStream WHERE categoryId = :categoryId ORDER BY num ASC LIMIT :limit OFFSET :offset")
    ArrayList<LiveStream> getPageByCategory(String categoryId, int limit, int offset);

    // Non-adult category-specific page
    @Query("SELECT * FROM LiveStream WHERE categoryId = :categoryId AND (categoryId NOT LIKE '%-18') ORDER BY num ASC LIMIT :limit OFFSET :offset")
    ArrayList<LiveStream> getChannelsByCategoryPageNonAdult(String categoryId, int limit, int offset);

    /**
     * streamType must equal 'live' or 'direct' exactly; the comparison is case-sensitive.
     */
    @Query("SELECT * FROM LiveStream WHERE streamType IN ('live','direct') ORDER BY num ASC")
    ArrayList<LiveStream> getByPlayback();

    // Playback list excluding adult categories
    @Query("SELECT * FROM LiveStream WHERE streamType IN ('live','direct') AND (categoryId NOT LIKE '%-18') ORDER BY num ASC")
    ArrayList<LiveStream> getByPlaybackNonAdult();

    /**
     * LIKE in SQLite ignores ASCII case, so "news" matches "World News HD"; a % or _ inside the
     * query acts as a wildcard.
     */
    @Query("SELECT * FROM LiveStream WHERE name LIKE '%' || :query || '%' ORDER BY num ASC")
    ArrayList<LiveStream> searchByName(String query);

    /**
     * The parenthesised null check keeps uncategorised channels, which getByPlaybackNonAdult
     * drops.
     */
    @Query("SELECT * FROM LiveStream WHERE name LIKE '%' || :query || '%' AND (categoryId IS NULL OR (categoryId NOT LIKE '%-18')) ORDER BY num ASC")
    ArrayList<LiveStream> searchChannelsNonAdult(String query);

    /**
     * The whole icon value becomes newUrl, not just the matching prefix: with oldUrl "img/" an
     * icon "img/a.png" becomes exactly newUrl. Returns the number of rows changed.
     */
    @Query("UPDATE LiveStream SET streamIcon = :newUrl WHERE streamIcon = :oldUrl OR streamIcon LIKE :oldUrl || '%'")
    int updateStreamIconUrl(String oldUrl, String newUrl);

    /**
     * Results come back in num order, not the order of streamIds, and ids with no row are simply
     * absent.
     */
    @Query("SELECT * FROM LiveStream WHERE streamId IN (:streamIds) ORDER BY num ASC")
    ArrayList<LiveStream> getByStreamIds(List<Integer> streamIds);

    /**
     * Returns null when no row has that streamId.
     */
    @Query("SELECT * FROM LiveStream WHERE streamId = :channelId")
    LiveStream getChannelById(int channelId);

    @Query("SELECT COUNT(*) FROM LiveStream WHERE categoryId = :categoryId AND (categoryId NOT LIKE '%-18') AND streamType IN ('live','direct')")
    int getChannelsCountByCategoryNonAdult(String categoryId);

    /**
     * Rows with a null categoryId are not counted, because NOT LIKE on NULL is not true.
     */
    @Query("SELECT COUNT(*) FROM LiveStream WHERE (categoryId NOT LIKE '%-18') AND streamType IN ('live','direct')")
    int getNonAdultChannelsCount();

    // Get position of channel in its category (excluding adult channels)
    @Query("SELECT COUNT(*) FROM LiveStream WHERE categoryId = (SELECT categoryId FROM LiveStream WHERE streamId = :channelId) AND num <= (SELECT num FROM LiveStream WHERE streamId = :channelId) AND categoryId NOT LIKE '%-18'")
    int getChannelPositionNonAdult(int channelId);

    // Get position of channel in entire library (excluding adult channels)
    @Query("SELECT COUNT(*) FROM LiveStream WHERE num <= (SELECT num FROM LiveStream WHERE streamId = :channelId) AND categoryId NOT LIKE '%-18'")
    int getChannelPosition(int channelId);

    @Query("DELETE FROM LiveStream")
    void clear();

    /**
     * COUNT(*) > 0 yields 1 or 0, which maps to true or false.
     */
    @Query("SELECT COUNT(*) > 0 FROM LiveStream")
    boolean hasStreams();
    
    @Query("SELECT COUNT(*) > 0 FROM LiveStream WHERE streamType IN ('live','direct')")
    boolean hasLiveStreams();
    
    @Query("SELECT COUNT(*) > 0 FROM LiveStream WHERE categoryId = :categoryId AND streamType IN ('live','direct')")
    boolean hasLiveStreamsInCategory(String categoryId);
}
