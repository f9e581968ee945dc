/*
 * Holds the Gson-parsed details of one series: descriptive info, episodes grouped under string
 * keys, and TMDB identifiers that may appear in several places in the response. getResolvedTmdbId
 * merges those places into one answer by checking them in a fixed order. The classes implement
 * Serializable, so the whole object can be passed around as one value.
 */
package com.example.unitv.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import unnamed.IdConverter;

public class SeriesInfo implements Serializable {
    @SerializedName("info")
    private Info info;

    /**
     * Each key maps to a list of episodes; Episode also carries its own season number, which
     * callers can use instead of parsing the key.
     */
    @SerializedName("episodes")
    private Map<String, List<Episode>> episodes;

    // Root-level TMDB IDs.
    @SerializedName("tmdb_id")
    private Object rootTmdbId;

    /**
     * Second root-level fallback; it is read only when info and the root tmdb_id give nothing.
     */
    @SerializedName("tmdb")
    private Object rootTmdb;

    public Map<String, List<Episode>> getEpisodes() {
        return episodes;
    }

    public Info getInfo() {
        return info;
    }

    /**
     * Returns the TMDB ID for this series, checking all known locations.
     * Order: info tmdb_id / tmdb → root tmdb_id → root tmdb.
     * Returns null if none found.
     */
    public String getResolvedTmdbId() {
        // Info takes priority, so if both info and root values exist, the root ones are ignored.
        if (info != null) {
            String fromInfo = info.getTmdbId();
            if (fromInfo != null) return fromInfo;
        }
        // Each candidate is turned into text by IdConverter; a null result passes on to the next
        // location.
        String fromRootId = IdConverter.asString(rootTmdbId);
        if (fromRootId != null) return fromRootId;
        return IdConverter.asString(rootTmdb);
    }

    /**
     * Descriptive fields about the series; most are strings taken as sent, including the rating
     * and the run time.
     */
    public static class Info implements Serializable {
        @SerializedName("name")
        private String name;

        @SerializedName("cover")
        private String cover;

        @SerializedName("plot")
        private String plot;

        @SerializedName("cast")
        private String cast;

        @SerializedName("director")
        private String director;

        @SerializedName("genre")
        private String genre;

        @SerializedName("releaseDate")
        private String releaseDate;

        @SerializedName("last_modified")
        private String lastModified;

        @SerializedName("rating")
        private String rating;

        /**
         * A primitive double, so when the key is missing it reads as 0.0, which looks the same as
         * a real zero rating.
         */
        @SerializedName("rating_5based")
        private double rating5Based;

        /**
         * Sent as a JSON array of strings, so the getter may return null or an empty array.
         */
        @SerializedName("backdrop_path")
        private String[] backdropPath;

        @SerializedName("youtube_trailer")
        private String youtubeTrailer;

        @SerializedName("episode_run_time")
        private String episodeRunTime;

        @SerializedName("category_id")
        private String categoryId;

        /**
         * Typed as Object because Gson then keeps whatever JSON type arrives, such as a Double for
         * a number, and conversion is left to IdConverter.
         */
        @SerializedName("tmdb_id")
        private Object tmdbId;

        @SerializedName("tmdb")
        private Object tmdb;

        /**
         * Prefers tmdb_id and falls back to tmdb, returning null only when neither yields a value.
         */
        public String getTmdbId() {
            String id = IdConverter.asString(tmdbId);
            if (id != null) return id;
            return IdConverter.asString(tmdb);
        }

        public String getName() { return name; }
        public String getCover() { return cover; }
        public String getPlot() { return plot; }
        public String getCast() { return cast; }
        public String getDirector() { return director; }
        public String getGenre() { return genre; }
        public String getReleaseDate() { return releaseDate; }
        public String getLastModified() { return lastModified; }
        public String getRating() { return rating; }
        public double getRating5Based() { return rating5Based; }
        public String[] getBackdropPath() { return backdropPath; }
        public String getYoutubeTrailer() { return youtubeTrailer; }
        public String getEpisodeRunTime() { return episodeRunTime; }
        public String getCategoryId() { return categoryId; }
    }

    /**
     * One playable episode; id and container extension come straight from the response.
     */
    public static class Episode implements Serializable {
        @SerializedName("id")
        private int id;

        @SerializedName("episode_num")
        private int episodeNum;

        @SerializedName("title")
        private String title;

        @SerializedName("container_extension")
        private String containerExtension;

        @SerializedName("info")
        private EpisodeInfo info;

        /**
         * Primitive int fields default to 0 when the key is absent.
         */
        @SerializedName("season")
        private int season;

        public int getId() {
            return id;
        }

        public int getEpisodeNum() {
            return episodeNum;
        }

        public String getTitle() {
            return title;
        }

        public String getContainerExtension() {
            return containerExtension;
        }

        public EpisodeInfo getInfo() {
            return info;
        }

        public int getSeason() {
            return season;
        }
    }

    /**
     * Extra episode details; the duration stays a string as sent.
     */
    public static class EpisodeInfo implements Serializable {
        @SerializedName("duration")
        private String duration;

        @SerializedName("description")
        private String description;

        public String getDuration() {
            return duration;
        }

        public String getDescription() {
            return description;
        }
    }
}
