/*
 * A Gson model for the game-detail reply. The top-level game holds home and away competitors, each
 * with a lineup, and also has a flat member list and a numeric status group. Lineup members refer
 * to small formation and position objects, each with an id and a name. Gson fills the private
 * fields by reflection using the @SerializedName keys, and the getters are read-only. A key
 * missing from the JSON leaves 0, false or null, so every nested object and list may be null.
 */
package com.example.unitv.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FootballGameDetailResponse {
    @SerializedName("game")
    private GameDetail game;

    public GameDetail getGame() {
        return game;
    }

    public static class GameDetail {
        @SerializedName("awayCompetitor")
        private CompetitorDetail awayCompetitor;

        @SerializedName("hasLineups")
        private boolean hasLineups;

        @SerializedName("homeCompetitor")
        private CompetitorDetail homeCompetitor;

        @SerializedName("id")
        private int id;

        /**
         * A member list on the game itself, separate from the per-competitor lineup members, with
         * different fields such as athleteId and competitorId.
         */
        @SerializedName("members")
        private List<GameMember> members;

        /**
         * Kept as the raw int from the JSON; no meaning is assigned to its values here.
         */
        @SerializedName("statusGroup")
        private int statusGroup;

        public CompetitorDetail getAwayCompetitor() {
            return awayCompetitor;
        }

        public CompetitorDetail getHomeCompetitor() {
            return homeCompetitor;
        }

        public int getId() {
            return id;
        }

        public List<GameMember> getMembers() {
            return members;
        }

        public int getStatusGroup() {
            return statusGroup;
        }

        public boolean isHasLineups() {
            return hasLineups;
        }
    }

    public static class CompetitorDetail {
        @SerializedName("id")
        private int id;

        @SerializedName("lineups")
        private Lineup lineups;

        @SerializedName("name")
        private String name;

        /**
         * A primitive int, so a missing score reads as 0 and cannot be told apart from a real
         * score of 0.
         */
        @SerializedName("score")
        private int score;

        public int getId() {
            return id;
        }

        public Lineup getLineups() {
            return lineups;
        }

        public String getName() {
            return name;
        }

        public int getScore() {
            return score;
        }
    }

    /**
     * A competitor's lineup. formation and status stay raw strings, and members may be null when
     * the JSON omits them.
     */
    public static class Lineup {
        @SerializedName("formation")
        private String formation;

        @SerializedName("hasFieldPositions")
        private boolean hasFieldPositions;

        @SerializedName("members")
        private List<LineupMember> members;

        @SerializedName("status")
        private String status;

        public String getFormation() {
            return formation;
        }

        public List<LineupMember> getMembers() {
            return members;
        }

        public String getStatus() {
            return status;
        }

        public boolean isHasFieldPositions() {
            return hasFieldPositions;
        }
    }

    public static class LineupMember {
        @SerializedName("formation")
        private Formation formation;

        @SerializedName("id")
        private int id;

        /**
         * The JSON key here is "jersey", while GameMember uses "jerseyNumber", so the two classes
         * read different keys.
         */
        @SerializedName("jersey")
        private int jersey;

        @SerializedName("name")
        private String name;

        @SerializedName("position")
        private Position position;

        /**
         * Parsed as a double, so a fractional value in the JSON is kept. A missing ranking reads
         * as 0.0.
         */
        @SerializedName("ranking")
        private double ranking;

        @SerializedName("statusText")
        private String statusText;

        public Formation getFormation() {
            return formation;
        }

        public int getId() {
            return id;
        }

        public int getJersey() {
            return jersey;
        }

        public String getName() {
            return name;
        }

        public Position getPosition() {
            return position;
        }

        public double getRanking() {
            return ranking;
        }

        public String getStatusText() {
            return statusText;
        }
    }

    public static class Formation {
        @SerializedName("id")
        private int id;

        @SerializedName("name")
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class Position {
        @SerializedName("id")
        private int id;

        @SerializedName("name")
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class GameMember {
        @SerializedName("athleteId")
        private int athleteId;

        @SerializedName("competitorId")
        private int competitorId;

        @SerializedName("id")
        private int id;

        @SerializedName("jerseyNumber")
        private int jerseyNumber;

        @SerializedName("name")
        private String name;

        @SerializedName("shortName")
        private String shortName;

        public int getAthleteId() {
            return athleteId;
        }

        public int getCompetitorId() {
            return competitorId;
        }

        public int getId() {
            return id;
        }

        public int getJerseyNumber() {
            return jerseyNumber;
        }

        public String getName() {
            return name;
        }

        public String getShortName() {
            return shortName;
        }
    }
}
