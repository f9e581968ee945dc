/*
 * Maps the movie details answer onto a nested Info object whose fields Gson fills by the JSON keys
 * in the annotations. Callers read the answer through getInfo and then the Info getters. The TMDB
 * id is the only value converted on the way out.
 */
package com.example.unitv.model;

import com.google.gson.annotations.SerializedName;

import unnamed.IdConverter;

/**
 * Gson model for the get_vod_info response: the movie's info block.
 */
public class VodInfo {
    /**
     * Null when the answer has no "info" key, so callers must check it before reaching the
     * getters.
     */
    @SerializedName("info")
    private Info info;

    public Info getInfo() {
        return info;
    }

    /** Movie metadata; rating stays text while rating5Based is numeric. */
    public static class Info {
        @SerializedName("name")
        private String name;

        @SerializedName("description")
        private String description;

        @SerializedName("plot")
        private String plot;

        @SerializedName("cast")
        private String cast;

        @SerializedName("director")
        private String director;

        @SerializedName("genre")
        private String genre;

        @SerializedName("country")
        private String country;

        @SerializedName("releasedate")
        private String releaseDate;

        @SerializedName("duration")
        private String duration;

        @SerializedName("rating")
        private String rating;

        /**
         * 0.0 when the key is absent, as Gson leaves primitives at their default.
         */
        @SerializedName("rating_5based")
        private double rating5Based;

        /**
         * A JSON array of image paths; null when the key is absent, and possibly empty.
         */
        @SerializedName("backdrop_path")
        private String[] backdropPath;

        @SerializedName("movie_image")
        private String movieImage;

        /**
         * Declared Object so Gson accepts the id whether it comes as a JSON number or a string;
         * with Gson's defaults a number arrives as a Double and a string as a String.
         */
        @SerializedName("tmdb_id")
        private Object tmdbId;

        /** The TMDB id as text, or null when the response has none. */
        public String getTmdbId() {
            // Converts whatever type Gson stored into text, so callers always get a String or
            // null.
            return IdConverter.asString(tmdbId);
        }

        public String getName() { return name; }
        public String getDescription() { return description; }
        public String getPlot() { return plot; }
        public String getCast() { return cast; }
        public String getDirector() { return director; }
        public String getGenre() { return genre; }
        public String getCountry() { return country; }
        public String getReleaseDate() { return releaseDate; }
        public String getDuration() { return duration; }
        public String getRating() { return rating; }
        public double getRating5Based() { return rating5Based; }
        /**
         * Returns the array Gson built, not a copy, so changes to it are seen by every later
         * caller.
         */
        public String[] getBackdropPath() { return backdropPath; }
        public String getMovieImage() { return movieImage; }
    }
}
