package com.example.unitv.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.example.unitv.model.VisibleChampionship;

import java.util.List;

@Dao
public interface VisibleChampionshipDao {
    
    // Insert a single visible championship
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(VisibleChampionship championship);
    
    // Insert multiple visible championships
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<VisibleChampionship> championships);
    
    // Get all visible championships
    @Query("SELECT * FROM VisibleChampionship ORDER BY competitionId ASC")
    List<VisibleChampionship> getAllVisibleChampionships();
    
    // Get all visible championship IDs
    @Query("SELECT competitionId FROM VisibleChampionship ORDER BY competitionId ASC")
    List<Integer> getAllVisibleCompetitionIds();
    
    // Get championship by ID
    @Query("SELECT * FROM VisibleChampionship WHERE competitionId = :championshipId")
    VisibleChampionship getChampionshipById(int championshipId);
    
    // Get count of visible championships
    @Query("SELECT COUNT(*) FROM VisibleChampionship")
    int getCount();
    
    // Get the latest update timestamp
    @Query("SELECT MAX(updatedAt) FROM VisibleChampionship")
    long getLastUpdateTime();
    
    // Delete all visible championships
    @Query("DELETE FROM VisibleChampionship")
    void clear();
    
    // Delete specific championship
    @Delete
    void delete(VisibleChampionship championship);
    
    // Delete championships older than specified timestamp
    @Query("DELETE FROM VisibleChampionship WHERE updatedAt < :cutoffTime")
    void deleteOldEntries(long cutoffTime);
}
