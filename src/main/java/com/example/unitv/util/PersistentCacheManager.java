/*
 * Maps each cached list to a pair of files, "<name>_cache.json" and "<name>_timestamp.txt",
 * through the private write, read, timestamp and delete helpers; the public methods only choose
 * the name and, for loads, the Gson list type. A save writes the JSON and then stamps the current
 * time. A load parses the JSON back into a typed list, and the timestamp getters let callers judge
 * freshness. cleanupExpiredCache compares each list's age with one of three limits. I/O and parse
 * errors are swallowed and come back as null lists or a zero timestamp, not as exceptions.
 */
package com.example.unitv.util;

import android.content.Context;

import com.example.unitv.model.LiveStream;
import com.example.unitv.model.Series;
import com.example.unitv.model.VodStream;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;

/**
 * Disk copy of the home lists: each list is a JSON file in the home_cache directory under the
 * app's files dir, with the time it was written in a timestamp file beside it.
 */
public class PersistentCacheManager {
    /**
     * TypeToken keeps the element type, so Gson builds lists of model objects rather than generic
     * maps; kids and highlights reuse VOD_LIST, and explorar_series reuses SERIES_LIST.
     */
    private static final Type VOD_LIST = new TypeToken<List<VodStream>>() {}.getType();
    private static final Type SERIES_LIST = new TypeToken<List<Series>>() {}.getType();
    private static final Type LIVE_LIST = new TypeToken<List<LiveStream>>() {}.getType();

    private final Gson gson = new Gson();
    private final File cacheDir;

    public PersistentCacheManager(Context context) {
        cacheDir = new File(context.getFilesDir(), "home_cache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    /**
     * The name is the file prefix, so a save, its load and its timestamp must use the same string:
     * "movies" means movies_cache.json and movies_timestamp.txt.
     */
    public void saveMoviesCache(List<VodStream> list) { write(list, "movies"); }
    public void saveSeriesCache(List<Series> list) { write(list, "series"); }
    public void saveKidsCache(List<VodStream> list) { write(list, "kids"); }
    public void saveHighlightsCache(List<VodStream> list) { write(list, "highlights"); }
    public void saveExplorarSeriesCache(List<Series> list) { write(list, "explorar_series"); }
    public void saveChannelsCache(List<LiveStream> list) { write(list, "channels"); }
    public void saveChannelsFirstPagesCache(List<LiveStream> list) { write(list, "channels_first_pages"); }

    public List<VodStream> loadMoviesCache() { return read("movies", VOD_LIST); }
    public List<Series> loadSeriesCache() { return read("series", SERIES_LIST); }
    public List<VodStream> loadKidsCache() { return read("kids", VOD_LIST); }
    public List<VodStream> loadHighlightsCache() { return read("highlights", VOD_LIST); }
    public List<Series> loadExplorarSeriesCache() { return read("explorar_series", SERIES_LIST); }
    public List<LiveStream> loadChannelsCache() { return read("channels", LIVE_LIST); }
    public List<LiveStream> loadChannelsFirstPagesCache() { return read("channels_first_pages", LIVE_LIST); }

    public long getMoviesCacheTimestamp() { return timestamp("movies"); }
    public long getSeriesCacheTimestamp() { return timestamp("series"); }
    public long getKidsCacheTimestamp() { return timestamp("kids"); }
    public long getHighlightsCacheTimestamp() { return timestamp("highlights"); }
    public long getExplorarSeriesCacheTimestamp() { return timestamp("explorar_series"); }
    public long getChannelsCacheTimestamp() { return timestamp("channels"); }
    public long getChannelsFirstPagesCacheTimestamp() { return timestamp("channels_first_pages"); }

    /** Deletes each list older than its limit: content lists, highlights/explorar, channel lists. */
    public void cleanupExpiredCache(long contentMaxAge, long highlightsMaxAge, long channelsMaxAge) {
        // Age is now minus the stored time. A missing stamp reads as 0, so its age is the whole
        // epoch time and the entry is deleted. With a limit of 3,600,000 ms, an entry written
        // 7,200,000 ms ago is deleted, while one exactly at the limit is kept because the test is
        // strict.
        long now = System.currentTimeMillis();
        for (String name : new String[] {"movies", "series", "kids"}) {
            if (now - timestamp(name) > contentMaxAge) delete(name);
        }
        for (String name : new String[] {"highlights", "explorar_series"}) {
            if (now - timestamp(name) > highlightsMaxAge) delete(name);
        }
        for (String name : new String[] {"channels", "channels_first_pages"}) {
            if (now - timestamp(name) > channelsMaxAge) delete(name);
        }
    }

    public void clearAllCache() {
        // listFiles returns null when the directory is missing or cannot be listed. Otherwise
        // every file in home_cache is deleted, whichever method wrote it.
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public String getCacheSizeFormatted() {
        long size = 0;
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.length();
            }
        }
        // Sums the bytes of every file in the directory. For example, 1536 bytes gives "1.5 KB";
        // Locale.US keeps the decimal point a dot.
        return String.format(Locale.US, "%.1f KB", size / 1024.0);
    }

    private void write(List<?> list, String name) {
        try {
            // The JSON is written before the stamp, so a failed JSON write leaves the old stamp in
            // place. A null list is stored as "null" and reads back as null.
            writeText(new File(cacheDir, name + "_cache.json"), gson.toJson(list));
            writeText(new File(cacheDir, name + "_timestamp.txt"), String.valueOf(System.currentTimeMillis()));
        } catch (Exception ignored) {
        }
    }

    /** Null when the file is absent; a file that cannot be read or parsed is deleted. */
    private <T> List<T> read(String name, Type type) {
        File file = new File(cacheDir, name + "_cache.json");
        if (!file.exists()) {
            return null;
        }
        try {
            return gson.fromJson(readText(file), type);
        } catch (Exception e) {
            // Removes both files so a bad entry is not parsed again on every load, and its stamp
            // then reads as 0.
            delete(name);
            return null;
        }
    }

    /** 0 when the timestamp is absent or unreadable, so the entry reads as expired. */
    private long timestamp(String name) {
        try {
            File file = new File(cacheDir, name + "_timestamp.txt");
            // trim drops a trailing newline or spaces; non-numeric text throws
            // NumberFormatException, which the catch turns into 0.
            return file.exists() ? Long.parseLong(readText(file).trim()) : 0L;
        } catch (Exception e) {
            return 0L;
        }
    }

    private void delete(String name) {
        // The delete results are ignored, so an already absent file is not an error.
        new File(cacheDir, name + "_cache.json").delete();
        new File(cacheDir, name + "_timestamp.txt").delete();
    }

    private static void writeText(File file, String text) throws java.io.IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // FileOutputStream replaces any earlier content, and try-with-resources closes the
            // stream even when the write throws.
            out.write(text.getBytes("UTF-8"));
        }
    }

    private static String readText(File file) throws java.io.IOException {
        // The buffer is sized from the file length at this moment. A single read may return fewer
        // bytes than asked, so the loop continues until the buffer is full or the stream ends.
        byte[] buffer = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < buffer.length) {
                int n = in.read(buffer, read, buffer.length - read);
                if (n < 0) break;
                read += n;
            }
        }
        return new String(buffer, "UTF-8");
    }
}
