/*
 * Declares the app's Room database as an abstract class whose accessors hand out one data-access
 * object per kind of stored content, such as streams, categories, watch progress, games, EPG
 * events, series and reservations. Callers get DAOs from a database instance rather than creating
 * them.
 */
package com.example.unitv.db;

import unnamed.CategoryDao;
import unnamed.EpgEventDao;
import unnamed.GameDao;
import unnamed.ReservationStore;
import unnamed.SeriesRepository;
import androidx.room.RoomDatabase;
import unnamed.WatchHistoryStore;
import unnamed.WatchProgressDao;

/**
 * Each accessor is abstract, so a concrete subclass must supply every DAO implementation.
 */
public abstract class AppDatabase extends RoomDatabase {
    public abstract VodStreamDao vodStreamDao();
    public abstract CategoryDao categoryDao();
    public abstract WatchProgressDao watchProgressDao();
    public abstract WatchHistoryStore watchHistoryDao();
    public abstract GameDao footballGameDao();
    public abstract EpgEventDao epgEventDao();
    public abstract VisibleChampionshipDao visibleChampionshipDao();
    public abstract SeriesRepository seriesDao();
    public abstract ReservationStore reservationDao();
    public abstract FootballCompetitionDao footballCompetitionDao();
    public abstract LiveStreamDao liveStreamDao();
}
