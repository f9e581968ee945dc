/*
 * Declares the Room queries for FootballCompetition rows: replacing inserts, deletes by age or by
 * an id list, and reads by id, by country, as a count or as a sorted page.
 */
package com.example.unitv.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.example.unitv.model.FootballCompetition;

import java.util.List;

/**
 * Room DAO for the FootballCompetition table; FootballCompetitionDao_Impl is its generated shape.
 */
@Dao
public interface FootballCompetitionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<FootballCompetition> items);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(FootballCompetition item);

    @Query("DELETE FROM FootballCompetition")
    void clear();

    /**
     * Removes rows whose lastUpdated is strictly below timestamp, in the epoch milliseconds
     * FootballCompetition stamps; now minus 86400000 drops rows not refreshed within a day.
     */
    @Query("DELETE FROM FootballCompetition WHERE lastUpdated < :timestamp")
    void deleteOldCompetitions(long timestamp);

    @Query("SELECT * FROM FootballCompetition ORDER BY countryName ASC, name ASC")
    List<FootballCompetition> getAllCompetitions();

    @Query("SELECT * FROM FootballCompetition WHERE id = :id")
    FootballCompetition getCompetitionById(int id);

    @Query("SELECT * FROM FootballCompetition WHERE countryName = :countryName ORDER BY name ASC")
    List<FootballCompetition> getCompetitionsByCountry(String countryName);

    @Query("SELECT DISTINCT countryName FROM FootballCompetition ORDER BY countryName ASC")
    List<String> getDistinctCountries();

    @Query("SELECT COUNT(*) FROM FootballCompetition")
    int getCompetitionCount();

    /**
     * Page p of size n needs limit n and offset p*n, e.g. the third page of 20 is offset 40.
     */
    @Query("SELECT * FROM FootballCompetition ORDER BY name ASC LIMIT :limit OFFSET :offset")
    List<FootballCompetition> getPage(int limit, int offset);

    @Query("DELETE FROM FootballCompetition WHERE id NOT IN (:ids)")
    void deleteCompetitionsNotInIds(List<Integer> ids);
}
