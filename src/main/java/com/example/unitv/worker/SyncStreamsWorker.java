/*
 * Fetches the live, VOD and series lists and their three category lists through XtreamApiNative,
 * then writes each into Room only when the MD5 of its toString differs from the hash kept in the
 * "sync_hashes" SharedPreferences. Image URLs starting with either of two fixed host prefixes are
 * moved onto the scheme and authority of the BASE_URL input before hashing. A changed live, VOD or
 * series list also resets the matching StreamRepository fields. Any change, together with a live
 * list loaded in this run, ends with repo.prefetchChannels(). The native API is initialised before
 * the first fetch and released in finally on every path.
 */
package com.example.unitv.worker;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.example.unitv.api.XtreamApiNative;
import com.example.unitv.db.AppDatabase;
import com.example.unitv.model.Category;
import com.example.unitv.model.LiveStream;
import com.example.unitv.model.Series;
import com.example.unitv.model.VodStream;
import com.google.gson.Gson;

import java.security.MessageDigest;
import java.util.List;

import unnamed.AdultContentFilter;
import unnamed.DatabaseProvider;
import unnamed.Preconditions;
import unnamed.StreamRepository;
import unnamed.StringBuilderFactory;

/**
 * Hintergrund-Worker: lädt Streams, Serien und Kategorien und speichert sie nur
 * bei geändertem Hash in der Room-Datenbank.
 */
public class SyncStreamsWorker extends Worker {

    public SyncStreamsWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Returns the MD5 of the platform-default bytes as 32 lowercase hex characters; if the digest
     * throws, it falls back to the decimal String.hashCode, so the stored format can differ
     * between runs.
     */
    public static String md5(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(s.getBytes());
            byte[] bytes = md.digest();
            StringBuilder sb = new StringBuilder();
            // Masking with 0xff turns a negative byte into 0..255, e.g. -1 becomes 255 and prints
            // "ff"; %02x pads 10 to "0a" so every byte adds exactly two characters.
            for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) { return String.valueOf(s.hashCode()); }
    }

    public static String rewriteStreamHost(String url, String newBaseUrl) {
        if (url == null) return null;
        if (url.startsWith("http://legacy-panel.example:80/")) {
            return StringBuilderFactory.create(newBaseUrl).append(url.substring("http://legacy-panel.example:80/".length())).toString();
        }
        if (url.startsWith("http://legacy-mirror.example:80/")) {
            return StringBuilderFactory.create(newBaseUrl).append(url.substring("http://legacy-mirror.example:80/".length())).toString();
        }
        return url;
    }

    /**
     * Mutates the list in place and skips null entries; the setter runs only when the rewrite
     * actually changed the icon.
     */
    public static void fixLiveIcons(String newBaseUrl, List<LiveStream> list) {
        for (LiveStream s : list) {
            if (s == null) continue;
            String old = s.getStreamIcon();
            String fixed = rewriteStreamHost(old, newBaseUrl);
            if (fixed != null && !fixed.equals(old)) s.setStreamIcon(fixed);
        }
    }

    /**
     * Rewrites the cover and each backdrop; a new backdrop list is built but set only if at least
     * one entry changed, so an untouched series keeps its original list object, and null backdrops
     * stay null.
     */
    public static void fixSeriesCovers(String newBaseUrl, List<Series> list) {
        for (Series s : list) {
            if (s == null) continue;
            String oldCover = s.getCover();
            String newCover = rewriteStreamHost(oldCover, newBaseUrl);
            if (newCover != null && !newCover.equals(oldCover)) s.setCover(newCover);

            java.util.List<String> oldBackdrops = s.getBackdropPath();
            if (oldBackdrops != null && !oldBackdrops.isEmpty()) {
                java.util.List<String> newBackdrops = new java.util.ArrayList<>(oldBackdrops.size());
                boolean changed = false;
                for (String oldBd : oldBackdrops) {
                    String newBd = rewriteStreamHost(oldBd, newBaseUrl);
                    newBackdrops.add(newBd);
                    if (newBd != null && !newBd.equals(oldBd)) changed = true;
                }
                if (changed) s.setBackdropPath(newBackdrops);
            }
        }
    }

    /**
     * Same in-place rule as fixLiveIcons, applied to VOD icons.
     */
    public static void fixVodIcons(String newBaseUrl, List<VodStream> list) {
        for (VodStream s : list) {
            if (s == null) continue;
            String old = s.getStreamIcon();
            String fixed = rewriteStreamHost(old, newBaseUrl);
            if (fixed != null && !fixed.equals(old)) s.setStreamIcon(fixed);
        }
    }

    @NonNull @Override
    public Result doWork() {
        Data inputData = getInputData();
        // A missing BASE_URL fails the work before the database, preferences or native API are
        // touched.
        String newBaseUrl = inputData.getString("BASE_URL");
        if (newBaseUrl == null) return Result.failure();

        // Stays null for a blank or unparsable BASE_URL; the sync still runs, but without host
        // rewriting.
        String buNewly = null;
        if (!newBaseUrl.trim().isEmpty()) {
            try {
                java.net.URI newUri = java.net.URI.create(newBaseUrl);
                String scheme = newUri.getScheme();
                String authority = newUri.getAuthority();
                if (scheme != null && authority != null) {
                    buNewly = scheme + "://" + authority;
                    // The authority never ends in "/", so the slash is always added; since both
                    // prefixes end in "/", the kept remainder joins without a double or missing
                    // slash.
                    if (!buNewly.endsWith("/")) buNewly = buNewly.concat("/");
                }
            } catch (Exception ignored) {
                // URI parsing failed, leave buNewly as null
            }
        }

        // Room-Datenbank
        AppDatabase appDatabase = DatabaseProvider.get(getApplicationContext()).database;

        // SharedPreferences für die MD5-Hashes der zuletzt gespeicherten Listen
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("sync_hashes", Context.MODE_PRIVATE);
        
        // init must come before any get* call; the finally block pairs it with release().
        XtreamApiNative nativeApi = new XtreamApiNative();
        nativeApi.init(getApplicationContext());

        Gson gson = new Gson();
        StreamRepository repo = StreamRepository.getInstance(getApplicationContext());

        try {
            // Collects changes across all six sections, so a change in a category list alone can
            // also trigger the prefetch.
            boolean needsPrefetch = false;

                // Live Streams
                String liveJson = nativeApi.getLiveStreams(getApplicationContext(), "", "", null);
                // A null or empty response leaves the list null, and the whole section is skipped,
                // keeping the old rows and hash. A "[]" response yields an empty list whose hash
                // differs, so the table is cleared.
                List<LiveStream> liveList = null;
                if (liveJson != null && !liveJson.isEmpty()) {
                    liveList = gson.fromJson(liveJson, Preconditions.listTypeOf(LiveStream.class));
                }
                if (liveList != null) {
                    if (buNewly != null) fixLiveIcons(buNewly, liveList);
                    // Hashing after the rewrite compares the data in the same form it is stored
                    // in.
                    String hash = md5(liveList.toString());
                    String stored = prefs.getString("hash_live_streams", "");
                    // The default "" can never equal a 32-character hex hash, so the first run
                    // always writes.
                    if (!hash.equals(stored)) {
                        // The table is replaced in full; the hash is saved only after insertAll
                        // returns, so a failed insert keeps the old hash and the next run retries.
                        appDatabase.liveStreamDao().clear();
                        appDatabase.liveStreamDao().insertAll(liveList);
                        prefs.edit().putString("hash_live_streams", hash).apply();
                        // Kanal-Caches der Repository zurücksetzen
                        repo.channelsTimestamp = 0L;
                        repo.channels = null;
                        repo.channelCache.clear();
                        repo.rangeStart = -1;
                        repo.rangeEnd = -1;
                        needsPrefetch = true;
                    }
                }

                // VOD
                String vodJson = nativeApi.getVodStreams(getApplicationContext(), "", "", null);
                List<com.example.unitv.model.VodStream> vodList = null;
                if (vodJson != null && !vodJson.isEmpty()) {
                    vodList = gson.fromJson(vodJson, Preconditions.listTypeOf(VodStream.class));
                }
                if (vodList != null) {
                    if (buNewly != null) fixVodIcons(buNewly, vodList);
                    String hash = md5(vodList.toString());
                    String stored = prefs.getString("hash_vod_streams", "");
                    if (!hash.equals(stored)) {
                        appDatabase.vodStreamDao().clear();
                        appDatabase.vodStreamDao().insertAll(vodList);
                        prefs.edit().putString("hash_vod_streams", hash).apply();
                        // Film-Caches der Repository zurücksetzen
                        repo.moviesTimestamp = 0L;
                        repo.movies = null;
                        repo.highlightsTimestamp = 0L;
                        repo.highlights = null;
                        needsPrefetch = true;
                    }
                }

                // Serien
                String seriesJson = nativeApi.getSeries(getApplicationContext(), "", "", null);
                List<Series> seriesList = null;
                if (seriesJson != null && !seriesJson.isEmpty()) {
                    seriesList = gson.fromJson(seriesJson, Preconditions.listTypeOf(Series.class));
                }
                if (seriesList != null) {
                    if (buNewly != null) fixSeriesCovers(buNewly, seriesList);
                    String hash = md5(seriesList.toString());
                    String stored = prefs.getString("hash_series", "");
                    if (!hash.equals(stored)) {
                        appDatabase.seriesDao().clear();
                        appDatabase.seriesDao().insertAll(seriesList);
                        prefs.edit().putString("hash_series", hash).apply();
                        // Serien-Caches der Repository zurücksetzen
                        repo.seriesTimestamp = 0L;
                        repo.series = null;
                        needsPrefetch = true;
                    }
                }

                // Kategorien
                String liveCatsJson = nativeApi.getLiveCategories(getApplicationContext(), "", "");
                List<com.example.unitv.model.Category> liveCats = null;
                if (liveCatsJson != null && !liveCatsJson.isEmpty()) {
                    liveCats = gson.fromJson(liveCatsJson, Preconditions.listTypeOf(Category.class));
                }
                if (liveCats != null) {
                    // Unlike the stream lists, categories are hashed before setType and setIsAdult
                    // change them, so the hash covers the server data only.
                    String hash = md5(liveCats.toString());
                    if (!hash.equals(prefs.getString("hash_live_categories", ""))) {
                        // All three category kinds share categoryDao, so only rows of this type
                        // are deleted before the new ones are inserted.
                        appDatabase.categoryDao().deleteByType("live");
                        for (Category c : liveCats) { 
                            c.setType("live"); 
                            // The adult flag is derived from each category name during this write
                            // only, so it is stored with the row.
                            c.setIsAdult(AdultContentFilter.containsAdultKeyword(c.getCategoryName())); 
                        }
                        appDatabase.categoryDao().insertAll(liveCats);
                        prefs.edit().putString("hash_live_categories", hash).apply();
                        needsPrefetch = true;
                    }
                }
                
                String vodCatsJson = nativeApi.getVodCategories(getApplicationContext(), "", "");
                List<com.example.unitv.model.Category> vodCats = null;
                if (vodCatsJson != null && !vodCatsJson.isEmpty()) {
                    vodCats = gson.fromJson(vodCatsJson, Preconditions.listTypeOf(Category.class));
                }
                if (vodCats != null) {
                    String hash = md5(vodCats.toString());
                    if (!hash.equals(prefs.getString("hash_vod_categories", ""))) {
                        appDatabase.categoryDao().deleteByType("vod");
                        for (Category c : vodCats) { 
                            c.setType("vod"); 
                            c.setIsAdult(AdultContentFilter.containsAdultKeyword(c.getCategoryName())); 
                        }
                        appDatabase.categoryDao().insertAll(vodCats);
                        prefs.edit().putString("hash_vod_categories", hash).apply();
                        needsPrefetch = true;
                    }
                }
                
                String seriesCatsJson = nativeApi.getSeriesCategories(getApplicationContext(), "", "");
                List<com.example.unitv.model.Category> seriesCats = null;
                if (seriesCatsJson != null && !seriesCatsJson.isEmpty()) {
                    seriesCats = gson.fromJson(seriesCatsJson, Preconditions.listTypeOf(Category.class));
                }
                if (seriesCats != null) {
                    String hash = md5(seriesCats.toString());
                    if (!hash.equals(prefs.getString("hash_series_categories", ""))) {
                        appDatabase.categoryDao().deleteByType("series");
                        for (Category c : seriesCats) { 
                            c.setType("series"); 
                            c.setIsAdult(AdultContentFilter.containsAdultKeyword(c.getCategoryName())); 
                        }
                        appDatabase.categoryDao().insertAll(seriesCats);
                        prefs.edit().putString("hash_series_categories", hash).apply();
                        needsPrefetch = true;
                    }
                }

                // Kanäle vorladen, falls sich oben Daten geändert haben und eine Live-Liste geladen wurde
                if (needsPrefetch && liveList != null) {
                    repo.prefetchChannels();
                }
                
                // Returned even when some responses were empty, because those sections were simply
                // skipped.
                return Result.success();
            } catch (Exception e) {
                // Any network, Gson or database exception ends in failure, but sections already
                // written keep their rows and hashes, since each one commits on its own.
                return Result.failure();
            } finally {
                // Runs after both returns above, so the native resources are freed whether the
                // sync succeeded or threw.
                nativeApi.release();
            }
        }
    
}
