package com.example.unitv.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.example.unitv.model.FootballGame;

import java.util.List;

@Dao
public interface FootballGameDao {
    
    // ===============================
    // INSERT OPERATIONS
    // ===============================
    
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<FootballGame> games);
    
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(FootballGame game);
    
    // ===============================
    // GENERAL QUERIES
    // ===============================
    
    @Query("SELECT * FROM FootballGame ORDER BY start_time ASC, competition_name ASC, event_name ASC")
    List<FootballGame> getAllGames();
    
    @Query("SELECT * FROM FootballGame ORDER BY start_time ASC, competition_name ASC, event_name ASC LIMIT :limit OFFSET :offset")
    List<FootballGame> getPage(int limit, int offset);
    
    // ===============================
    // COMPETITION-SPECIFIC QUERIES
    // ===============================
    
    // Get games by competition ID
    @Query("SELECT * FROM FootballGame WHERE competition_id = :competitionId ORDER BY start_time ASC, event_name ASC")
    List<FootballGame> getGamesByCompetition(int competitionId);
    
    // Get games by competition ID with pagination
    @Query("SELECT * FROM FootballGame WHERE competition_id = :competitionId ORDER BY start_time ASC, event_name ASC LIMIT :limit OFFSET :offset")
    List<FootballGame> getPageByCompetition(int competitionId, int limit, int offset);
    
    // ===============================
    // TIME-BASED QUERIES
    // ===============================

    // Get live games - has stream URLs and isOnlyLive=false
    @Query("SELECT * FROM FootballGame " +
           "WHERE isOnlyLive = 0 " +
           "AND (stream_url_sd IS NOT NULL OR stream_url_hd IS NOT NULL OR stream_url_fhd IS NOT NULL OR stream_url_4k IS NOT NULL) " +
           "ORDER BY start_time ASC, competition_name ASC, event_name ASC")
    List<FootballGame> getLiveGames();

    // Get upcoming games (not yet started) - has stream URLs and isOnlyLive=false
    @Query("SELECT * FROM FootballGame " +
           "WHERE isOnlyLive = 0 " +
           "AND (stream_url_sd IS NOT NULL OR stream_url_hd IS NOT NULL OR stream_url_fhd IS NOT NULL OR stream_url_4k IS NOT NULL) " +
           "AND start_time > :currentTime " +
           "ORDER BY start_time ASC, competition_name ASC, event_name ASC")
    List<FootballGame> getUpcomingGames(long currentTime);

    // Get recently ended games (finished within last 4 hours)
    @Query("SELECT * FROM FootballGame " +
           "WHERE isOnlyLive = 0 " +
           "AND (stream_url_sd IS NOT NULL OR stream_url_hd IS NOT NULL OR stream_url_fhd IS NOT NULL OR stream_url_4k IS NOT NULL) " +
           "AND end_time > strftime('%s', 'now') * 1000 - 14400000 " +
           "AND end_time <= strftime('%s', 'now') * 1000 " +
           "ORDER BY start_time DESC, competition_name ASC, event_name ASC")
    List<FootballGame> getRecentlyEndedGames();
    
    // Get games by date range - only games with stream URLs and isOnlyLive=false
    @Query("SELECT * FROM FootballGame " +
           "WHERE isOnlyLive = 0 " +
           "AND (stream_url_sd IS NOT NULL OR stream_url_hd IS NOT NULL OR stream_url_fhd IS NOT NULL OR stream_url_4k IS NOT NULL) " +
           "AND start_time >= :startTime AND start_time <= :endTime " +
           "ORDER BY start_time ASC, competition_name ASC, event_name ASC")
    List<FootballGame> getGamesByDateRange(long startTime, long endTime);
    
    // ===============================
    // SEARCH QUERIES
    // ===============================
    
    // Search games by team name
    @Query("SELECT * FROM FootballGame " +
           "WHERE (home_team LIKE '%' || :teamName || '%' OR away_team LIKE '%' || :teamName || '%') " +
           "ORDER BY start_time ASC")
    List<FootballGame> searchGamesByTeam(String teamName);
    
    // ===============================
    // UTILITY QUERIES
    // ===============================
    
    @Query("SELECT COUNT(*) FROM FootballGame")
    int getGameCount();
    
    @Query("DELETE FROM FootballGame")
    void clear();
    
    // Delete games last updated before the cutoff time
    @Query("DELETE FROM FootballGame WHERE last_updated < :cutoffTime")
    void deleteOldGames(long cutoffTime);
    
    // Delete games starting before a specific date
    @Query("DELETE FROM FootballGame WHERE start_time < :cutoffDateTime")
    void deleteOldGamesByDate(long cutoffDateTime);
    
    // Delete games whose competition is not in the given IDs
    @Query("DELETE FROM FootballGame WHERE competition_id NOT IN (:visibleCompetitionIds)")
    void deleteGamesNotInCompetitionIds(List<Integer> visibleCompetitionIds);

    // Get games by competition and date range
    @Query("SELECT * FROM FootballGame " +
           "WHERE competition_id = :competitionId AND start_time >= :startTime AND start_time <= :endTime " +
           "ORDER BY start_time ASC")
    List<FootballGame> getGamesByCompetitionAndDateRange(int competitionId, long startTime, long endTime);

    // Get distinct competition IDs that have games
    @Query("SELECT DISTINCT competition_id FROM FootballGame")
    List<Integer> getDistinctCompetitionIds();

    // Get game by ID
    @Query("SELECT * FROM FootballGame WHERE id = :gameId")
    FootballGame getGameById(int gameId);
}
