/*
 * Gson fills the two top-level arrays, and each CompetitionInfo points at its country through
 * countryId. Country ids are strings here while countryId is an int, so matching the two needs a
 * conversion, e.g. "12" to 12.
 */
package com.example.unitv.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of web/games/allscores/: the countries and the competitions with games in the range.
 */
public class FootballCompetitionsResponse {

    /**
     * Null, not an empty list, when the key is missing from the JSON.
     */
    @SerializedName("countries")
    private List<CountryInfo> countries;

    @SerializedName("competitions")
    private List<CompetitionInfo> competitions;

    public List<CountryInfo> getCountries() {
        return countries;
    }

    public List<CompetitionInfo> getCompetitions() {
        return competitions;
    }

    public static class CountryInfo {
        @SerializedName("id")
        private String id;

        @SerializedName("name")
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class CompetitionInfo {
        /**
         * Reads as 0 when missing, as does countryId.
         */
        @SerializedName("id")
        private int id;

        @SerializedName("name")
        private String name;

        @SerializedName("countryId")
        private int countryId;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getCountryId() {
            return countryId;
        }
    }
}
