/*
 * getVodStreams runs on a new worker thread and asks checkDatabaseForVodStreams whether the cache
 * can answer. It then either hands off to loadFromDatabase, which queries on a further thread, or
 * fetches JSON from the native API, parses it with Gson, saves it and returns that same list. The
 * allStreamsSaved flag is the only mutable state shared by these threads: saveToDatabase writes it
 * and the cache check reads it. A null categoryId and an empty one are treated alike throughout
 * the cache logic and both mean all categories.
 */
package com.example.unitv.repository;

import android.content.Context;

import com.example.unitv.api.XtreamApiNative;
import com.example.unitv.model.VodStream;

import java.util.List;

/**
 * Serves VOD streams cache-first per category. The database answers when it already holds streams
 * for the requested category, or, when no category is given, holds streams and this repository has
 * already saved a full unfiltered list. Otherwise the native
 * API is called and the result is stored. Every callback is posted to the main thread.
 */
public class VodStreamRepository {
    private final XtreamApiNative api;
    private final String baseUrl;
    private final Context context;
    // Set once a full, unfiltered stream list has been saved by this repository
    private volatile boolean allStreamsSaved;

    public VodStreamRepository(String baseUrl, Context context) {
        this.baseUrl = removePathFromUrl(baseUrl);
        this.api = new XtreamApiNative();
        this.context = context.getApplicationContext();
    }

    // Keeps only scheme and authority; returns the input unchanged if it cannot be parsed
    private String removePathFromUrl(String url) {
        try {
            java.net.URI uri = java.net.URI.create(url);
            return uri.getScheme() + "://" + uri.getAuthority() + "/";
        } catch (Exception e) {
            return url;
        }
    }

    public interface VodStreamCallback {
        void onSuccess(List<VodStream> vodStreams);
        void onError(Throwable t);
    }

    public void getVodStreams(String username, String password, String categoryId, final VodStreamCallback callback) {
        android.util.Log.d("VodStreamRepository", "getVodStreams called with categoryId: '" + categoryId + "'");
        new Thread(() -> {
            try {
                // A failed query is reported as false, so a broken database leads to an API fetch
                // rather than an error.
                boolean hasDataInDatabase = checkDatabaseForVodStreams(categoryId);
                android.util.Log.d("VodStreamRepository", "hasDataInDatabase: " + hasDataInDatabase);
                if (hasDataInDatabase) {
                    android.util.Log.d("VodStreamRepository", "Loading data from database for category: '" + categoryId + "'");
                    // Returns at once; the query and callback happen on the thread
                    // loadFromDatabase starts.
                    loadFromDatabase(categoryId, callback);
                } else {
                    try {
                        android.util.Log.d("VodStreamRepository", "Loading data from API for category: '" + categoryId + "'");
                        // The API receives categoryId exactly as passed, so null and "" are
                        // forwarded unchanged.
                        String jsonResponse = api.getVodStreams(context, username, password, categoryId);
                        if (jsonResponse != null && !jsonResponse.isEmpty()) {
                            com.google.gson.Gson gson = new com.google.gson.Gson();
                            // The TypeToken captures List<VodStream>, which erasure hides, so Gson
                            // builds VodStream elements.
                            java.lang.reflect.Type listType = new com.google.gson.reflect.TypeToken<java.util.List<VodStream>>(){}.getType();
                            java.util.List<VodStream> vodList = gson.fromJson(jsonResponse, listType);
                            
                            // Gson returns null for a body of only whitespace or the literal null,
                            // and malformed JSON throws into the catch. The body "[]" gives an
                            // empty list, which counts as success.
                            if (vodList != null) {
                                android.util.Log.d("VodStreamRepository", "API response successful, saving " + vodList.size() + " streams to database");
                                // Save failures are swallowed inside saveToDatabase, so the caller
                                // still gets the fetched list.
                                saveToDatabase(vodList, categoryId);
                                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onSuccess(vodList));
                            } else {
                                android.util.Log.e("VodStreamRepository", "API response not successful or body is null");
                                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onError(new Exception("Failed to parse VOD streams list")));
                            }
                        } else {
                            android.util.Log.e("VodStreamRepository", "API response not successful or body is null");
                            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onError(new Exception("Empty response from native API")));
                        }
                    } catch (Exception e) {
                        android.util.Log.e("VodStreamRepository", "API call failed", e);
                        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onError(e));
                    }
                }
            } catch (Exception e) {
                android.util.Log.e("VodStreamRepository", "Error checking database", e);
                // Repeats the fetch, parse and save sequence for the case where the branch above
                // throws outside its inner try.
                try {
                    android.util.Log.d("VodStreamRepository", "Loading data from API due to database error for category: '" + categoryId + "'");
                    String jsonResponse = api.getVodStreams(context, username, password, categoryId);
                    if (jsonResponse != null && !jsonResponse.isEmpty()) {
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        java.lang.reflect.Type listType = new com.google.gson.reflect.TypeToken<java.util.List<VodStream>>(){}.getType();
                        java.util.List<VodStream> vodList = gson.fromJson(jsonResponse, listType);
                        
                        if (vodList != null) {
                            android.util.Log.d("VodStreamRepository", "API response successful, saving " + vodList.size() + " streams to database");
                            saveToDatabase(vodList, categoryId);
                            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onSuccess(vodList));
                        } else {
                            android.util.Log.e("VodStreamRepository", "API response not successful or body is null");
                            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onError(new Exception("Failed to parse VOD streams list")));
                        }
                    } else {
                        android.util.Log.e("VodStreamRepository", "API response not successful or body is null");
                        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onError(new Exception("Empty response from native API")));
                    }
                } catch (Exception apiError) {
                    android.util.Log.e("VodStreamRepository", "API call failed", apiError);
                    new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onError(apiError));
                }
            }
        }).start();
    }

    private boolean checkDatabaseForVodStreams(String categoryId) {
        try {
            // With a category, any stored stream of that category is enough, e.g. streams of "12"
            // saved by an earlier full fetch already satisfy a request for "12".
            if (categoryId != null && !categoryId.isEmpty()) {
                boolean hasStreamsInCategory = unnamed.DatabaseProvider.getInstance(context)
                        .getDatabase().vodStreamDao().hasVodStreamsInCategory(categoryId);
                android.util.Log.d("VodStreamRepository", "Checking for VOD streams in category " + categoryId + " - hasStreamsInCategory: " + hasStreamsInCategory);
                return hasStreamsInCategory;
            } else {
                boolean hasStreams = unnamed.DatabaseProvider.getInstance(context)
                        .getDatabase().vodStreamDao().hasVodStreams();
                android.util.Log.d("VodStreamRepository", "Checking for all VOD streams - hasStreams: " + hasStreams);
                // Without a category, stored rows alone are not enough, because they may come from
                // per-category fetches only; the flag shows that a full list was stored. Trace:
                // the first null call finds rows but the flag is false, so it goes to the API. The
                // save then sets the flag, and the next null call is served from the database.
                return hasStreams && allStreamsSaved;
            }
        } catch (Exception e) {
            android.util.Log.e("VodStreamRepository", "Error checking database for VOD streams", e);
            return false;
        }
    }

    private void loadFromDatabase(String categoryId, final VodStreamCallback callback) {
        new Thread(() -> {
            try {
                List<VodStream> vodStreams;
                
                // Uses the same branching as checkDatabaseForVodStreams, so the query matches the
                // check that chose the cache.
                if (categoryId != null && !categoryId.isEmpty()) {
                    vodStreams = unnamed.DatabaseProvider.getInstance(context)
                            .getDatabase().vodStreamDao().getByCategory(categoryId);
                    android.util.Log.d("VodStreamRepository", "Loading VOD streams from database for category " + categoryId + " - count: " + vodStreams.size());
                } else {
                    vodStreams = unnamed.DatabaseProvider.getInstance(context)
                            .getDatabase().vodStreamDao().getAll();
                    android.util.Log.d("VodStreamRepository", "Loading all VOD streams from database - count: " + vodStreams.size());
                }
                
                // Any failure in the query or its logging lands in the catch and is posted as
                // onError.
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onSuccess(vodStreams));
            } catch (Exception e) {
                android.util.Log.e("VodStreamRepository", "Error loading VOD streams from database", e);
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onError(e));
            }
        }).start();
    }

    /**
     * categoryId drives only the logging, the flag and the read-back; each stream is stored with
     * the category id from its own JSON.
     */
    private void saveToDatabase(List<VodStream> vodStreams, String categoryId) {
        try {
            android.util.Log.d("VodStreamRepository", "Saving " + vodStreams.size() + " VOD streams to database for category " + categoryId);
            
            if (!vodStreams.isEmpty()) {
                VodStream sampleStream = vodStreams.get(0);
                android.util.Log.d("VodStreamRepository", "Sample stream - streamId: " + sampleStream.getStreamId() + 
                    ", categoryId: '" + sampleStream.getCategoryId() + "'");
            }
            
            // If insertAll throws, control jumps to the catch and the flag stays unset, so a
            // failed full save is fetched again next time.
            unnamed.DatabaseProvider.getInstance(context).getDatabase().vodStreamDao().insertAll(vodStreams);
            if (categoryId == null || categoryId.isEmpty()) {
                // An empty full list sets the flag too, and the cache then answers only if
                // hasVodStreams still finds rows.
                allStreamsSaved = true;
            }
            
            // The read-back below only logs what the category now returns and never affects the
            // callback. Its own failure is caught separately, so the insert already done stands.
            if (categoryId != null && !categoryId.isEmpty()) {
                boolean hasStreams = unnamed.DatabaseProvider.getInstance(context)
                        .getDatabase().vodStreamDao().hasVodStreamsInCategory(categoryId);
                android.util.Log.d("VodStreamRepository", "After saving, category " + categoryId + " has streams: " + hasStreams);
                
                try {
                    List<VodStream> testQuery = unnamed.DatabaseProvider.getInstance(context)
                            .getDatabase().vodStreamDao().getByCategory(categoryId);
                    android.util.Log.d("VodStreamRepository", "Direct query for category " + categoryId + " returned " + testQuery.size() + " streams");
                } catch (Exception e) {
                    android.util.Log.e("VodStreamRepository", "Error querying streams in category", e);
                }
            }
        } catch (Exception e) {
            android.util.Log.e("VodStreamRepository", "Error saving VOD streams to database", e);
        }
    }
}
