/*
 * Fetches series categories on a background thread. If the database already holds rows of type
 * "series", they are read back. Otherwise the JSON from api is parsed with Gson, each category is
 * tagged "series" with an adult flag, the list is stored, and then it is delivered. Every result
 * and error is posted to the main looper, so the callback runs on the UI thread.
 */
package com.example.unitv.repository;

import android.os.Handler;
import android.os.Looper;

import com.example.unitv.api.XtreamApiNative;
import unnamed.DatabaseProvider;
import com.example.unitv.model.Category;
import com.example.unitv.util.ContentFilter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URI;
import java.util.List;

public class SeriesCategoryRepository {
    /**
     * Both methods are invoked on the main thread, and getSeriesCategories posts one of them per
     * path.
     */
    public interface SeriesCategoryCallback {
        void onSuccess(List<Category> categories);
        void onError(Throwable t);
    }
    private final XtreamApiNative api;
    private final String baseUrl;
    private final android.content.Context context;

    public SeriesCategoryRepository(String baseUrl, android.content.Context context) {
        this.baseUrl = removePathFromUrl(baseUrl);
        this.api = new XtreamApiNative();
        // Keeps the application context, so an activity passed in is not retained.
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

    public void getSeriesCategories(String username, String password, SeriesCategoryCallback callback) {
        // The caller returns at once, and the database and network work runs on this thread.
        new Thread(() -> {
            try {
                // Check if data exists in database
                if (checkDatabaseForSeriesCategories()) {
                    // Load from database
                    loadFromDatabase(callback);
                } else {
                    // Load from native API
                    try {
                        String responseBody = api.getSeriesCategories(context, username, password);
                        if (responseBody != null && !responseBody.isEmpty()) {
                            Gson gson = new Gson();
                            Type listType = new TypeToken<List<Category>>(){}.getType();
                            // Malformed JSON throws and becomes onError. A body of "[]" yields an
                            // empty list that is saved and delivered. A bare null literal yields
                            // null and the parse error below.
                            List<Category> categories = gson.fromJson(responseBody, listType);

                            if (categories != null) {
                                // Save to database for future use
                                saveToDatabase(categories);
                                // The delivered categories are the objects saveToDatabase just
                                // tagged, so type and adult flag are already set.
                                new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(categories));
                            } else {
                                new Handler(Looper.getMainLooper()).post(() -> callback.onError(new Exception("Failed to parse categories list")));
                            }
                        } else {
                            new Handler(Looper.getMainLooper()).post(() -> callback.onError(new Exception("Empty response from native API")));
                        }
                    } catch (Exception e) {
                        // An API or parse failure is reported here and is not retried through the
                        // outer catch.
                        new Handler(Looper.getMainLooper()).post(() -> callback.onError(e));
                    }
                }
            } catch (Exception e) {
                // Fallback to native API if database access fails
                try {
                    // Reached only by exceptions that escape the cache check or the start of
                    // loadFromDatabase. It runs the same API steps again.
                    String responseBody = api.getSeriesCategories(context, username, password);
                    if (responseBody != null && !responseBody.isEmpty()) {
                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<Category>>(){}.getType();
                        List<Category> categories = gson.fromJson(responseBody, listType);

                        if (categories != null) {
                            // Save to database for future use
                            saveToDatabase(categories);
                            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(categories));
                        } else {
                            new Handler(Looper.getMainLooper()).post(() -> callback.onError(new Exception("Failed to parse categories list")));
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
     * A database exception counts as no cached data, so the API path is used.
     */
    private boolean checkDatabaseForSeriesCategories() {
        try {
            return DatabaseProvider.getInstance(context).getDatabase().categoryDao().hasCategories("series");
        } catch (Exception e) {
            return false;
        }
    }
    
    private void loadFromDatabase(SeriesCategoryCallback callback) {
        // Runs on its own thread, so the calling worker ends at once. A read error is posted from
        // here and never reaches the outer catch in getSeriesCategories.
        new Thread(() -> {
            try {
                List<Category> categories = DatabaseProvider.getInstance(context).getDatabase().categoryDao().getByType("series");
                new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(categories));
            } catch (Exception e) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onError(e));
            }
        }).start();
    }
    
    /**
     * Fields are set before insertAll because getByType("series") later selects rows by that type.
     * A failure is only logged, so the fetched list is still delivered.
     */
    private void saveToDatabase(List<Category> categories) {
        try {
            for (Category category : categories) {
                category.setType("series");
                // Set adult flag based on category name
                category.setIsAdult(ContentFilter.isAdultCategory(category.getCategoryName()));
            }
            DatabaseProvider.getInstance(context).getDatabase().categoryDao().insertAll(categories);
        } catch (Exception e) {
            android.util.Log.e("SeriesCategoryRepository", "Error saving series categories to database", e);
        }
    }
}
