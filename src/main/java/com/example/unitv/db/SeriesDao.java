/*
 * Declares the Room queries over the Series table: a bulk insert, lists ordered by rating, date,
 * name or random order, lookups by id or id list, a cover URL rewrite, clear and existence checks.
 * The adult filter compares categoryId with 1000 and keeps rows whose categoryId is NULL, which a
 * bare != comparison would drop.
 */
package com.example.unitv.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.example.unitv.model.Series;

import java.util.ArrayList;
import java.util.List;

@Dao
public interface SeriesDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Series> seriesList);

    /**
     * No adult filter applies; the highest-rated series come first.
     */
    @Query("SELECT * FROM Series ORDER BY rating5Based DESC")
    List<Series> getAll();

    // Exclude series in adult categories (category_id == 1000)
    @Query("SELECT * FROM Series WHERE categoryId IS NULL OR categoryId != 1000 ORDER BY lastModified DESC LIMIT :limit")
    List<Series> getRecentSeriesNonAdult(int limit);

    // Same filter as the non-adult variant
    @Query("SELECT * FROM Series WHERE categoryId IS NULL OR categoryId != 1000 ORDER BY lastModified DESC LIMIT :limit")
    List<Series> getRecentSeries(int limit);

    // Exclude series in adult categories (category_id == 1000)
    @Query("SELECT * FROM Series WHERE categoryId IS NULL OR categoryId != 1000 ORDER BY RANDOM() LIMIT :limit OFFSET :offset")
    List<Series> getRandomSeriesNonAdult(int limit, int offset);

    // Same filter as the non-adult variant
    @Query("SELECT * FROM Series WHERE categoryId IS NULL OR categoryId != 1000 ORDER BY RANDOM() LIMIT :limit OFFSET :offset")
    List<Series> getRandomSeries(int limit, int offset);

    /**
     * No adult filter applies, so category 1000 can be fetched directly.
     */
    @Query("SELECT * FROM Series WHERE categoryId = :categoryId ORDER BY lastModified DESC")
    List<Series> getByCategory(String categoryId);

    /**
     * LIKE ignores ASCII case, and % or _ in the query act as wildcards.
     */
    @Query("SELECT * FROM Series WHERE name LIKE '%' || :query || '%' ORDER BY rating5Based DESC")
    ArrayList<Series> searchByName(String query);

    /**
     * The whole cover becomes newUrl rather than having only its oldUrl prefix swapped.
     */
    @Query("UPDATE Series SET cover = :newUrl WHERE cover = :oldUrl OR cover LIKE :oldUrl || '%'")
    int updateCoverUrl(String oldUrl, String newUrl);

    /**
     * Results follow rating order, not the order of seriesIds, and unknown ids are skipped.
     */
    @Query("SELECT * FROM Series WHERE seriesId IN (:seriesIds) ORDER BY rating5Based DESC")
    List<Series> getBySeriesIds(List<Integer> seriesIds);

    /**
     * Returns null when no series has that id.
     */
    @Query("SELECT * FROM Series WHERE seriesId = :seriesId")
    Series getBySeriesId(int seriesId);

    @Query("DELETE FROM Series")
    void clear();
    
    @Query("SELECT COUNT(*) > 0 FROM Series")
    boolean hasSeries();
    
    // Whether any series exist in the given category
    @Query("SELECT COUNT(*) > 0 FROM Series WHERE categoryId = :categoryId LIMIT 1")
    boolean hasSeriesInCategory(String categoryId);
    
    // Get all series, excluding adult series
    @Query("SELECT * FROM Series WHERE categoryId IS NULL OR categoryId != 1000 ORDER BY name ASC")
    List<Series> getAllNonAdult();
}
