/*
 * Declares the data access for VodStream records. It covers bulk insert and clear, lookups by
 * category, name or stream id, counts and existence checks, and an in-place icon URL rewrite.
 * Filtered variants add non-adult and kids subsets, and paging variants take a limit and an
 * offset.
 */
package com.example.unitv.db;

import com.example.unitv.model.VodStream;

import java.util.ArrayList;
import java.util.List;

public interface VodStreamDao {

    void insertAll(List<VodStream> streams);

    ArrayList<VodStream> getAll();

    ArrayList<VodStream> getByCategory(String categoryId);

    ArrayList<VodStream> searchByName(String query);

    void clear();

    int getVodCount();

    boolean hasVodStreams();

    /**
     * The limit comes before the offset here and in getPage; getPageByCategory also puts the
     * category last.
     */
    ArrayList<VodStream> getRandomVods(int limit, int offset);

    ArrayList<VodStream> getRandomVodsNonAdult(int limit, int offset);

    ArrayList<VodStream> getAllNonAdult();

    boolean hasVodStreamsInCategory(String categoryId);

    VodStream getByStreamId(int streamId);

    ArrayList<VodStream> getByStreamIds(List<Integer> streamIds);

    int updateStreamIconUrl(String oldIcon, String newIcon);

    ArrayList<VodStream> getRecentMovies(int limit);

    ArrayList<VodStream> getKidsMovies(int limit);

    ArrayList<VodStream> getRecentMoviesNonAdult(int limit);

    int getCount();

    int countByCategory(String categoryId);

    ArrayList<VodStream> getPage(int limit, int offset);

    ArrayList<VodStream> getPageByCategory(int limit, int offset, String categoryId);
}
