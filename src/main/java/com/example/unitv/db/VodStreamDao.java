package com.example.unitv.db;

import com.example.unitv.model.VodStream;

import java.util.List;

/**
 * Data access contract for VodStream records. Methods ending in NonAdult share their parameters
 * and return type with an unsuffixed method of similar name.
 */
public interface VodStreamDao {

    void insertAll(List<VodStream> streams);

    List<VodStream> getAll();

    List<VodStream> getByCategory(String categoryId);

    List<VodStream> searchByName(String query);

    void clear();

    int getVodCount();

    boolean hasVodStreams();

    List<VodStream> getRandomVods(int limit, int offset);

    List<VodStream> getRandomVodsNonAdult(int limit, int offset);

    List<VodStream> getAllNonAdult();

    boolean hasVodStreamsInCategory(String categoryId);

    VodStream getByStreamId(int streamId);

    List<VodStream> getByStreamIds(List<Integer> streamIds);

    int updateStreamIconUrl(String oldIcon, String newIcon);

    List<VodStream> getRecentMovies(int limit);

    List<VodStream> getKidsMovies(int limit);

    List<VodStream> getRecentMoviesNonAdult(int limit);
}
