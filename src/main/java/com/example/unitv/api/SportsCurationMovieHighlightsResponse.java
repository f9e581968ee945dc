/*
 * Gson model of a movie highlights response: a success flag, then data.highlights, where each
 * entry pairs a movie id with the name and cover found under movie_info. The getters return fields
 * as parsed and do not guard against nulls.
 */
package com.example.unitv.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SportsCurationMovieHighlightsResponse {

    @SerializedName("success")
    private boolean success;

    /**
     * Null when the response has no data object, and getHighlights can also return null, so
     * callers check each level before iterating.
     */
    @SerializedName("data")
    private Data data;

    public boolean isSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("highlights")
        private List<MovieHighlight> highlights;

        public List<MovieHighlight> getHighlights() {
            return highlights;
        }
    }

    public static class MovieHighlight {
        @SerializedName("_id")
        private String id;

        @SerializedName("movie_id")
        private String movieId;

        @SerializedName("order")
        private int order;

        /**
         * Null when an entry has no movie_info, in which case no name or cover can be read for
         * that movie id.
         */
        @SerializedName("movie_info")
        private MovieInfo movieInfo;

        public String getId() {
            return id;
        }

        public String getMovieId() {
            return movieId;
        }

        public MovieInfo getMovieInfo() {
            return movieInfo;
        }
    }

    public static class MovieInfo {
        @SerializedName("name")
        private String name;

        @SerializedName("cover")
        private String cover;

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }
    }
}
