/*
 * Gson model of a movie sliders response: a success flag, then data.sliders, where each entry
 * pairs a movie id with the name and cover found under the movie key. The getters return fields as
 * parsed and do not guard against nulls.
 */
package com.example.unitv.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SportsCurationMovieSlidersResponse {

    @SerializedName("success")
    private boolean success;

    /**
     * Null when the response has no data object, and getSliders can also return null, so callers
     * check each level.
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
        @SerializedName("sliders")
        private List<MovieSlider> sliders;

        public List<MovieSlider> getSliders() {
            return sliders;
        }
    }

    public static class MovieSlider {
        @SerializedName("_id")
        private String id;

        @SerializedName("movie_id")
        private String movieId;

        @SerializedName("order")
        private int order;

        @SerializedName("movie")
        private MovieInfo movie;

        public String getId() {
            return id;
        }

        public String getMovieId() {
            return movieId;
        }

        public MovieInfo getMovie() {
            return movie;
        }
    }

    /**
     * This type is separate from the MovieInfo in the highlights response even though the fields
     * match, so values of the two types are not interchangeable.
     */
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
