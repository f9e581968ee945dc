/*
 * Fetches series for a category on a background thread, first asking the database whether that
 * category is stored. A hit reads the stored rows. A miss calls api, parses the JSON array with
 * Gson, inserts the series and then delivers them. Every result and error reaches the callback
 * through the main looper, so it runs on the UI thread.
 */
package com.example.unitv.repository;

import android.os.Handler;
import android.os.Looper;

import com.example.unitv.api.XtreamApiNative;
import unnamed.DatabaseProvider;
import com.example.unitv.model.Series;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URI;
import java.util.List;

public class SeriesRepository {
    private final XtreamApiNative api;
    private final String baseUrl;
    private final android.content.Context context;

    /**
     * Both methods are invoked on the main thread, after getSeries has already returned.
     */
    public interface SeriesCallback {
        void onSuccess(List<Series> series);
        void onError(Throwable error);
    }

    public SeriesRepository(String baseUrl, android.content.Context context) {
        baseUrl = removePathFromUrl(baseUrl);
        this.baseUrl = baseUrl;
        this.api = new XtreamApiNative();
        // Stores the application context, so no activity is held by the repository.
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

    public void getSeries(String username, String password, String categoryId, SeriesCallback callback) {
        // The method returns at once, and the cache check, database reads and network call all run
        // off the main thread.
        new Thread(() -> {
            try {
                // Check if data exists in database
                if (checkDatabaseForSeries(categoryId)) {
                    // Load from database
                    loadFromDatabase(categoryId, callback);
                } else {
                    // Load from native API
                    try {
                        // This path is always taken for a null or empty categoryId, because
                        // checkDatabaseForSeries reports a miss for those.
                        String responseBody = api.getSeries(context, username, password, categoryId);
                        if (responseBody != null && !responseBody.isEmpty()) {
                            Gson gson = new Gson();
                            Type listType = new TypeToken<List<Series>>(){}.getType();
                            // Malformed JSON throws and is reported as onError. A body of "[]"
                            // yields an empty list that is saved and delivered. A bare null
                            // literal yields null and the parse error.
                            List<Series> seriesList = gson.fromJson(responseBody, listType);

                            if (seriesList != null) {
                                // Save to database for future use
                                saveToDatabase(seriesList, categoryId);
                                // Delivery waits for saveToDatabase, whose errors are only logged,
                                // so a failed insert still delivers the list.
                                new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(seriesList));
                            } else {
                                new Handler(Looper.getMainLooper()).post(() -> callback.onError(new Exception("Failed to parse series list")));
                            }
                        } else {
                            new Handler(Looper.getMainLooper()).post(() -> callback.onError(new Exception("Empty response from native API")));
                        }
                    } catch (Exception e) {
                        // An API or parse failure is reported here and is not retried by the outer
                        // catch.
                        new Handler(Looper.getMainLooper()).post(() -> callback.onError(e));
                    }
                }
            } catch (Exception e) {
                // Fallback to native API if database access fails
                try {
                    // Reached only by exceptions that escape the cache check or the start of
                    // loadFromDatabase. It repeats the API steps above.
                    String responseBody = api.getSeries(context, username, password, categoryId);
                    if (responseBody != null && !responseBody.isEmpty()) {
                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<Series>>(){}.getType();
                        List<Series> seriesList = gson.fromJson(responseBody, listType);

                        if (seriesList != null) {
                            // Save to database for future use
                            saveToDatabase(seriesList, categoryId);
                            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(seriesList));
                        } else {
                            new Handler(Looper.getMainLooper()).post(() -> callback.onError(new Exception("Failed to parse series list")));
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
     * A null or empty categoryId is always read as a cache miss, since stored rows may cover only
     * some categories. Errors are logged and read as a cache miss, so the API is used instead.
     */
    private boolean checkDatabaseForSeries(String categoryId) {
        try {
            if (categoryId != null && !categoryId.isEmpty()) {
                // For a category such as "7", only stored rows for "7" decide. True sends the
                // request to loadFromDatabase.
                boolean hasSeriesInCategory = DatabaseProvider.getInstance(context).getDatabase().seriesDao().hasSeriesInCategory(categoryId);
                android.util.Log.d("SeriesRepository", "Checking for series in category " + categoryId + " - hasSeriesInCategory: " + hasSeriesInCategory);
                return hasSeriesInCategory;
            } else {
                boolean hasSeries = DatabaseProvider.getInstance(context).getDatabase().seriesDao().hasSeries();
                android.util.Log.d("SeriesRepository", "Checking for all series - hasSeries: " + hasSeries);
                return false;
            }
        } catch (Exception e) {
            android.util.Log.e("SeriesRepository", "Error checking database for series", e);
            return false;
        }
    }
    
    private void loadFromDatabase(String categoryId, SeriesCallback callback) {
        // Runs on its own thread, so the getSeries worker finishes at once. A read error is posted
        // from here and never reaches the outer catch.
        new Thread(() -> {
            try {
                List<Series> seriesList;
                if (categoryId != null && !categoryId.isEmpty()) {
                    seriesList = DatabaseProvider.getInstance(context).getDatabase().seriesDao().getByCategory(categoryId);
                } else {
                    // With no category, every stored series is read.
                    seriesList = DatabaseProvider.getInstance(context).getDatabase().seriesDao().getAll();
                }
                new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(seriesList));
            } catch (Exception e) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onError(e));
            }
        }).start();
    }
    
    /**
     * Series are inserted exactly as parsed, with no field set here. How existing rows are handled
     * depends on insertAll.
     */
    private void saveToDatabase(List<Series> seriesList, String categoryId) {
        try {
            // seriesList is non-null here, since both callers check it before saving.
            android.util.Log.d("SeriesRepository", "Saving " + seriesList.size() + " series to database for category " + categoryId);
            
            DatabaseProvider.getInstance(context).getDatabase().seriesDao().insertAll(seriesList);
            
            if (categoryId != null && !categoryId.isEmpty()) {
                // Re-queries the category after the insert only for the debug log. The value is
                // not returned.
                boolean hasSeries = DatabaseProvider.getInstance(context).getDatabase().seriesDao().hasSeriesInCategory(categoryId);
                android.util.Log.d("SeriesRepository", "After saving, category " + categoryId + " has series: " + hasSeries);
            }
        } catch (Exception e) {
            // The error is swallowed, so the caller still posts onSuccess with the fetched list.
            android.util.Log.e("SeriesRepository", "Error saving series to database", e);
        }
    }
}
