/*
 * A Retrofit interface with three GET endpoints: current games, competitions with scores over a
 * date range, and the detail of one game. Each one takes the same four context parameters (app
 * type, language, timezone name and user country) plus its own filters. The relative paths end
 * with a slash and resolve against the base URL of the Retrofit instance that creates this
 * interface.
 */
package com.example.unitv.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FootballApi {
    @GET("web/games/current/")
    Call<FootballGamesResponse> getGames(
        @Query("appTypeId") int appTypeId,
        @Query("langId") int langId,
        @Query("timezoneName") String timezoneName,
        @Query("userCountryId") int userCountryId,
        @Query("competitions") String competitions
    );

    /**
     * startDate and endDate are sent exactly as given, so the caller must use whatever date format
     * the server expects.
     */
    @GET("web/games/allscores/")
    Call<FootballCompetitionsResponse> getActiveCompetitions(
        @Query("appTypeId") int appTypeId,
        @Query("langId") int langId,
        @Query("timezoneName") String timezoneName,
        @Query("userCountryId") int userCountryId,
        @Query("sports") int sports,
        @Query("startDate") String startDate,
        @Query("endDate") String endDate,
        @Query("showOdds") boolean showOdds,
        @Query("onlyMajorGames") boolean onlyMajorGames,
        @Query("withTop") boolean withTop
    );

    /**
     * gameId is an int query value while matchupId is a string. Retrofit leaves out a query
     * parameter whose String value is null.
     */
    @GET("web/game/")
    Call<FootballGameDetailResponse> getGameDetail(
        @Query("appTypeId") int appTypeId,
        @Query("langId") int langId,
        @Query("timezoneName") String timezoneName,
        @Query("userCountryId") int userCountryId,
        @Query("gameId") int gameId,
            @Query("matchupId") String matchupId
    );
}
