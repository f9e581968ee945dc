/*
 * Gson target for a reply that wraps the visible competitions in a success flag and a data object.
 * Reaching the list takes getData().getCompetitions(), and each step returns null when its key is
 * missing.
 */
package com.example.unitv.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the visible competitions list. A missing "success" key reads as false.
 */
public class SportsCurationCompetitionsResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("data")
    private Data data;

    public boolean isSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("competitions")
        private List<VisibleCompetition> competitions;

        public List<VisibleCompetition> getCompetitions() {
            return competitions;
        }
    }

    public static class VisibleCompetition {
        /**
         * competitionId reads as 0 when missing; country is a String here, unlike the int
         * countryId of FootballCompetitionsResponse.
         */
        @SerializedName("competitionId")
        private int competitionId;

        @SerializedName("name")
        private String name;

        @SerializedName("country")
        private String country;

        public int getCompetitionId() {
            return competitionId;
        }

        public String getName() {
            return name;
        }

        public String getCountry() {
            return country;
        }
    }
}
