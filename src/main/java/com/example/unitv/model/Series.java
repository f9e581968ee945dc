/*
 * Holds one series record: annotated fields take their snake_case JSON keys, and the rest match
 * keys spelled as the field names. Values are kept as sent, with only ratings and ids typed as
 * numbers and backdrop images held as a list.
 */
package com.example.unitv.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A series as player_api.php get_series returns it; also the Series table row (backdropPath is stored as text).
 */
public class Series {
    private int num;
    private String name;
    /**
     * A missing series_id leaves this at 0.
     */
    @SerializedName("series_id")
    private int seriesId;
    private String cover;
    private String plot;
    private String cast;
    private String director;
    private String genre;
    /**
     * Without SerializedName, this is filled only from a key spelled releaseDate; the same holds
     * for cover, plot, cast, director, genre and rating.
     */
    private String releaseDate;
    @SerializedName("last_modified")
    private String lastModified;
    /**
     * rating stays the server's text while rating5Based is a double; neither is derived from the
     * other here, so the two can disagree.
     */
    private String rating;
    @SerializedName("rating_5based")
    private double rating5Based;
    /**
     * A JSON array of image paths; null when the key is absent, and an empty array gives an empty
     * list.
     */
    @SerializedName("backdrop_path")
    private List<String> backdropPath;
    @SerializedName("youtube_trailer")
    private String youtubeTrailer;
    /**
     * The run time is kept as text, so any arithmetic on it needs parsing first, e.g. "45" to 45.
     */
    @SerializedName("episode_run_time")
    private String episodeRunTime;
    /**
     * A String, like Category.categoryId, so matching the two compares text.
     */
    @SerializedName("category_id")
    private String categoryId;
    /**
     * Read from the JSON key tmdb and kept as a String id.
     */
    @SerializedName("tmdb")
    private String tmdbId;

    public Series() {
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getPlot() {
        return plot;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public String getCast() {
        return cast;
    }

    public void setCast(String cast) {
        this.cast = cast;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public double getRating5Based() {
        return rating5Based;
    }

    public void setRating5Based(double rating5Based) {
        this.rating5Based = rating5Based;
    }

    /**
     * Returns the held list itself, not a copy, so a caller that adds or removes entries changes
     * this Series.
     */
    public List<String> getBackdropPath() {
        return backdropPath;
    }

    public void setBackdropPath(List<String> backdropPath) {
        this.backdropPath = backdropPath;
    }

    public String getYoutubeTrailer() {
        return youtubeTrailer;
    }

    public void setYoutubeTrailer(String youtubeTrailer) {
        this.youtubeTrailer = youtubeTrailer;
    }

    public String getEpisodeRunTime() {
        return episodeRunTime;
    }

    public void setEpisodeRunTime(String episodeRunTime) {
        this.episodeRunTime = episodeRunTime;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getTmdbId() {
        return tmdbId;
    }

    public void setTmdbId(String tmdbId) {
        this.tmdbId = tmdbId;
    }
}
