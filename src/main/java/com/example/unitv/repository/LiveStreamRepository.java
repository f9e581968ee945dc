/*
 * Fetches live streams on a background thread, first asking the database whether the requested
 * category is already stored. A hit reads those rows. A miss calls api, parses the JSON array with
 * Gson, inserts the streams and then delivers them. Results and errors always reach the callback
 * through the main looper, so they run on the UI thread.
 */
package com.example.unitv.repository;

import android.os.Handler;
import android.os.Looper;

import com.example.unitv.api.XtreamApiNative;
import unnamed.DatabaseProvider;
import com.example.unitv.model.LiveStream;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URI;
import java.util.List;

/**
 * Loads live streams for one category, or for all categories when categoryId is null or empty.
 * Stored rows for a single category are used in preference to the API.
 */
public class LiveStreamRepository {
    private final XtreamApiNative api;
    private final String baseUrl;
    private final android.content.Context context;

    /**
     * Both methods are invoked on the main thread, after getLiveStreams has already returned.
     */
    public interface LiveStreamCallback {
        void onSuccess(List<LiveStream> streams);
        void onError(Throwable error);
    }

    public LiveStreamRepository(String baseUrl, android.content.Context context) {
        baseUrl = removePathFromUrl(baseUrl);
        this.baseUrl = baseUrl;
        this.api = new XtreamApiNative();
        // Stores the application context, so no activity is kept alive by this repository.
        this.context = context.getApplicationContext();
    }

    private String removePathFromUrl(String url) {
        try {
            URI uri = URI.create(url);
            return uri.getScheme() + "://" + uri.getAuthority() + "/";
        } catch (Exception e) {
            return url;
        }
    }

    public void getLiveStreams(String username, String password, String categoryId, LiveStreamCallback callback) {
        // The caller's thread is never blocked, because the method returns before the cache check
        // begins.
        new Thread(() -> {
            try {
                // Check if data exists in database
                if (checkDatabaseForLiveStreams(categoryId)) {
                    // Load from database
                    loadFromDatabase(categoryId, callback);
                } else {
                    // Load from native API
                    try {
                        // This path is always taken for a null or empty categoryId, because the
                        // cache check reports a miss for those.
                        String responseBody = api.getLiveStreams(context, username, password, categoryId);
                        if (responseBody != null && !responseBody.isEmpty()) {
                            Gson gson = new Gson();
                            Type listType = new TypeToken<List<LiveStream>>(){}.getType();
                            // Malformed JSON throws here and is reported as onError. A body of
                            // "[]" gives an empty list that is saved and delivered. A bare null
                            // literal gives null and the parse error.
                            List<LiveStream> streams = gson.fromJson(responseBody, listType);

                            if (streams != null) {
                                // Save to database for future use
                                saveToDatabase(streams, categoryId);
                                // Delivery waits until saveToDatabase returns. Its errors are only
                                // logged, so a failed insert still delivers the list.
                                new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(streams));
                            } else {
                                new Handler(Looper.getMainLooper()).post(() -> callback.onError(new Exception("Failed to parse live streams list")));
                            }
                        } else {
                            new Handler(Looper.getMainLooper()).post(() -> callback.onError(new Exception("Empty response from native API")));
                        }
                    } catch (Exception e) {
                        // A failure of the API call or of parsing is reported here and is not
                        // retried by the outer catch.
                        new Handler(Looper.getMainLooper()).post(() -> callback.onError(e));
                    }
                }
            } catch (Exception e) {
                // Fallback to native API if database access fails
                try {
                    // Reached only by exceptions that escape the cache check or the start of
                    // loadFromDatabase. It repeats the API steps above unchanged.
                    String responseBody = api.getLiveStreams(context, username, password, categoryId);
                    if (responseBody != null && !responseBody.isEmpty()) {
                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<LiveStream>>(){}.getType();
                        List<LiveStream> streams = gson.fromJson(responseBody, listType);

                        if (streams != null) {
                            // Save to database for future use
                            saveToDatabase(streams, categoryId);
                            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(streams));
                        } else {
                            new Handler(Looper.getMainLooper()).post(() -> callback.onError(new Exception("Failed to parse live streams list")));
                        }
                    } else {
                        new Handler(Looper.getMainLooper()).post(() -> callback.onError(new Exception("Empty response from native API")));
                    }
                } catch (Exception ex) {
                    new Handler(Looper.getMainLooper()).post(() -> callback.onError(ex));
                }
            }
        }).start();
    }
    
    /**
     * A null or empty categoryId is always a cache miss, since stored rows may not cover every
     * category. Errors are logged and treated as a cache
     * miss, so the API is used instead.
     */
    private boolean checkDatabaseForLiveStreams(String categoryId) {
        try {
            if (categoryId != null && !categoryId.isEmpty()) {
                // For a category such as "5", the result depends only on whether rows for "5"
                // exist. True sends the request to loadFromDatabase.
                boolean hasStreamsInCategory = DatabaseProvider.getInstance(context).getDatabase().liveStreamDao().hasLiveStreamsInCategory(categoryId);
                android.util.Log.d("LiveStreamRepository", "Checking for live streams in category " + categoryId + " - hasStreamsInCategory: " + hasStreamsInCategory);
                return hasStreamsInCategory;
            } else {
                boolean hasStreams = DatabaseProvider.getInstance(context).getDatabase().liveStreamDao().hasLiveStreams();
                android.util.Log.d("LiveStreamRepository", "Checking for all live streams - hasStreams: " + hasStreams);
                // Stored rows may cover only some categories, so the full list is fetched from the API.
                return false;
            }
        } catch (Exception e) {
            android.util.Log.e("LiveStreamRepository", "Error checking database for live streams", e);
            return false;
        }
    }
    
    private void loadFromDatabase(String categoryId, LiveStreamCallback callback) {
        // Runs on its own thread, so the getLiveStreams worker ends at once. Any read error goes
        // to onError from here and never reaches the outer catch.
        new Thread(() -> {
            try {
                List<LiveStream> streams;
                if (categoryId != null && !categoryId.isEmpty()) {
                    streams = DatabaseProvider.getInstance(context).getDatabase().liveStreamDao().getByCategory(categoryId);
                } else {
                    // With no category, every stored stream is read.
                    streams = DatabaseProvider.getInstance(context).getDatabase().liveStreamDao().getAllStreams();
                }
                new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(streams));
            } catch (Exception e) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onError(e));
            }
        }).start();
    }
    
    /**
     * Streams are inserted exactly as parsed, with no field set here. How existing rows are
     * treated depends on insertAll.
     */
    private void saveToDatabase(List<LiveStream> streams, String categoryId) {
        try {
            // streams is non-null here, since both callers check it before saving.
            android.util.Log.d("LiveStreamRepository", "Saving " + streams.size() + " live streams to database for category " + categoryId);
            
            DatabaseProvider.getInstance(context).getDatabase().liveStreamDao().insertAll(streams);
            
            if (categoryId != null && !categoryId.isEmpty()) {
                // Re-queries the category after the insert only for the debug log. The result is
                // not returned.
                boolean hasStreams = DatabaseProvider.getInstance(context).getDatabase().liveStreamDao().hasLiveStreamsInCategory(categoryId);
                android.util.Log.d("LiveStreamRepository", "After saving, category " + categoryId + " has streams: " + hasStreams);
            }
        } catch (Exception e) {
            // The error is swallowed, so the caller still posts onSuccess with the fetched list.
            android.util.Log.e("LiveStreamRepository", "Error saving live streams to database", e);
        }
    }
}
