/*
 * Gson model of a response carrying one game, its stream list, a total and a success flag.
 * GameInfo holds the game's ids, competition, date string, team names and a list of stream ids.
 * Each StreamInfo describes one stream by numeric id, name, icon and category. The top-level
 * getters return fields as parsed, so jogo and streams are null when the JSON lacks them, and only
 * streamIds has a non-null default and null-guarded access.
 */
package com.example.unitv.api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GameStreamsResponse {

    @SerializedName("jogo")
    private GameInfo jogo;

    /**
     * Not initialised, so a response without a streams key leaves this null; callers must check
     * before iterating.
     */
    @SerializedName("streams")
    private List<StreamInfo> streams;

    /**
     * Read as sent; nothing here compares it with the size of streams.
     */
    @SerializedName("total")
    private int total;

    /**
     * Primitive, so it stays false when the key is missing.
     */
    @SerializedName("sucesso")
    private boolean sucesso;

    // Getters
    public GameInfo getJogo() {
        return jogo;
    }

    public List<StreamInfo> getStreams() {
        return streams;
    }

    public int getTotal() {
        return total;
    }

    public boolean isSucesso() {
        return sucesso;
    }

    public void setJogo(GameInfo jogo) {
        this.jogo = jogo;
    }

    public void setStreams(List<StreamInfo> streams) {
        this.streams = streams;
    }

    public void setSucesso(boolean sucesso) {
        this.sucesso = sucesso;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class GameInfo {
        @SerializedName("id")
        private String id;

        @SerializedName("competitionId")
        private String competitionId;

        @SerializedName("competition")
        private String competition;

        @SerializedName("webscoreGameId")
        private String webscoreGameId;

        @SerializedName("teams")
        private Teams teams;

        @SerializedName("hasChannel")
        private boolean hasChannel;

        @SerializedName("dataHora")
        private String dataHora;

        /**
         * The initializer runs when Gson builds the object through its no-argument constructor, so
         * a missing key gives an empty list; an explicit JSON null can still set the field to
         * null, which getStreamIds guards against.
         */
        @SerializedName("streamIds")
        private List<Integer> streamIds = new java.util.ArrayList<>();

        // Getters
        public String getId() { return id; }
        public String getCompetitionId() { return competitionId; }
        public String getCompetition() { return competition; }
        public String getWebscoreGameId() { return webscoreGameId; }
        public Teams getTeams() { return teams; }
        public boolean isHasChannel() { return hasChannel; }
        public String getDataHora() { return dataHora; }
        /**
         * When the field is null a new empty list is returned on each call, so elements added to
         * it are not stored in the object.
         */
        public List<Integer> getStreamIds() {
            return streamIds != null ? streamIds : new java.util.ArrayList<>();
        }

        // Setters para Gson
        public void setId(String id) { this.id = id; }
        public void setCompetitionId(String competitionId) { this.competitionId = competitionId; }
        public void setCompetition(String competition) { this.competition = competition; }
        public void setWebscoreGameId(String webscoreGameId) { this.webscoreGameId = webscoreGameId; }
        public void setTeams(Teams teams) { this.teams = teams; }
        public void setHasChannel(boolean hasChannel) { this.hasChannel = hasChannel; }
        public void setDataHora(String dataHora) { this.dataHora = dataHora; }
        /**
         * Null is replaced by a new empty list, so the field is non-null after any call to this
         * setter.
         */
        public void setStreamIds(List<Integer> streamIds) { this.streamIds = streamIds != null ? streamIds : new java.util.ArrayList<>(); }
    }

    public static class Teams {
        @SerializedName("home")
        private String home;

        @SerializedName("away")
        private String away;

        // Getters
        public String getHome() { return home; }
        public String getAway() { return away; }

        // Setters para Gson
        public void setHome(String home) { this.home = home; }
        public void setAway(String away) { this.away = away; }
    }

    public static class StreamInfo {
        /**
         * Primitive int, so a missing or null stream_id reads as 0.
         */
        @SerializedName("stream_id")
        private int streamId;

        @SerializedName("name")
        private String name;

        @SerializedName("stream_icon")
        private String streamIcon;

        @SerializedName("category_id")
        private String categoryId;

        // Getters
        public int getStreamId() { return streamId; }
        public String getName() { return name; }
        public String getStreamIcon() { return streamIcon; }
        public String getCategoryId() { return categoryId; }

        // Setters para Gson
        public void setStreamId(int streamId) { this.streamId = streamId; }
        public void setName(String name) { this.name = name; }
        public void setStreamIcon(String streamIcon) { this.streamIcon = streamIcon; }
        public void setCategoryId(String categoryId) { this.categoryId = categoryId; }
    }
}
