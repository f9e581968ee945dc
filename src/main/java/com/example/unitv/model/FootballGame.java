/*
 * Holds one football game in two shapes at once: flat fields for team ids, names and scores, and
 * the nested home and away competitor objects the football JSON carries. After parsing, the
 * getters for the nested Competitor objects expose the API values so they can be copied into the
 * flat fields through the setters. lastUpdated is stamped at construction.
 */
package com.example.unitv.model;

import com.google.gson.annotations.SerializedName;

/**
 * A football game row of the FootballGame table; a null score means no score yet.
 */
public class FootballGame {
    private int id;
    private int homeTeamId;
    private int awayTeamId;
    private String homeTeam;
    private String awayTeam;
    private String startTime;
    private String gameTime;
    /**
     * Filled from the JSON key statusText, not status; every other unannotated field here matches
     * its JSON key by its own name.
     */
    @SerializedName("statusText")
    private String status;
    private int competitionId;
    /**
     * Boxed Integer, unlike the int fields, so callers must null-check before unboxing or the
     * arithmetic throws NullPointerException.
     */
    private Integer homeScore;
    private Integer awayScore;
    /**
     * This flag and the two below default to false when the JSON omits them.
     */
    private boolean justEnded;
    private boolean hasLineups;
    private boolean hasMissingPlayers;
    /**
     * Defaults to 0 when unset or absent from the JSON.
     */
    private int streamId;
    private boolean reserved;
    private long lastUpdated;
    /**
     * Read from a nested homeCompetitor object; null when that key is absent, so check it before
     * calling getName or getScore.
     */
    @SerializedName("homeCompetitor")
    private Competitor homeCompetitorApi;
    @SerializedName("awayCompetitor")
    private Competitor awayCompetitorApi;

    /**
     * Gson calls this no-arg constructor too, so a parsed game carries its parse time in epoch
     * milliseconds until setLastUpdated replaces it.
     */
    public FootballGame() {
        this.lastUpdated = System.currentTimeMillis();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHomeTeamId() {
        return homeTeamId;
    }

    public void setHomeTeamId(int homeTeamId) {
        this.homeTeamId = homeTeamId;
    }

    public int getAwayTeamId() {
        return awayTeamId;
    }

    public void setAwayTeamId(int awayTeamId) {
        this.awayTeamId = awayTeamId;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public void setHomeTeam(String homeTeam) {
        this.homeTeam = homeTeam;
    }

    public String getAwayTeam() {
        return awayTeam;
    }

    public void setAwayTeam(String awayTeam) {
        this.awayTeam = awayTeam;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getGameTime() {
        return gameTime;
    }

    public void setGameTime(String gameTime) {
        this.gameTime = gameTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getCompetitionId() {
        return competitionId;
    }

    public void setCompetitionId(int competitionId) {
        this.competitionId = competitionId;
    }

    public Integer getHomeScore() {
        return homeScore;
    }

    public void setHomeScore(Integer homeScore) {
        this.homeScore = homeScore;
    }

    public Integer getAwayScore() {
        return awayScore;
    }

    public void setAwayScore(Integer awayScore) {
        this.awayScore = awayScore;
    }

    public boolean isJustEnded() {
        return justEnded;
    }

    public void setJustEnded(boolean justEnded) {
        this.justEnded = justEnded;
    }

    public boolean isHasLineups() {
        return hasLineups;
    }

    public void setHasLineups(boolean hasLineups) {
        this.hasLineups = hasLineups;
    }

    public boolean isHasMissingPlayers() {
        return hasMissingPlayers;
    }

    public void setHasMissingPlayers(boolean hasMissingPlayers) {
        this.hasMissingPlayers = hasMissingPlayers;
    }

    public int getStreamId() {
        return streamId;
    }

    public void setStreamId(int streamId) {
        this.streamId = streamId;
    }

    public boolean isReserved() {
        return reserved;
    }

    public void setReserved(boolean reserved) {
        this.reserved = reserved;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public Competitor getHomeCompetitorApi() {
        return homeCompetitorApi;
    }

    public Competitor getAwayCompetitorApi() {
        return awayCompetitorApi;
    }

    /** A team as the football API nests it inside a game; copied into the flat columns on sync. */
    public static class Competitor {
        /**
         * No setters: only Gson's reflection fills these, from the keys id, name and score; a
         * missing id reads as 0.
         */
        private int id;
        private String name;
        /**
         * Double, so a score may be fractional or null; copying it into the Integer score fields
         * needs a null check and a conversion such as intValue, which drops any fraction, so 2.0
         * becomes 2.
         */
        private Double score;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Double getScore() {
            return score;
        }
    }

}
