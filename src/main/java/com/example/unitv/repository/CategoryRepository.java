/*
 * Fetches live categories on a background thread. If the local database already holds live rows,
 * the answer comes from there; otherwise it comes from the JSON text returned by api. A fetched
 * list is parsed with Gson, tagged with type "live" and an adult flag, stored, and then delivered.
 * Every result or error is posted to the main looper, so callbacks run on the UI thread and may
 * touch views.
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

public class CategoryRepository {
    private final XtreamApiNative api;
    private final String baseUrl;
    private final android.content.Context context;

    /**
     * Both methods are invoked on the main thread, and each path through getLiveCategories posts
     * one of them.
     */
    public interface CategoryCallback {
        void onSuccess(List<Category> categories);
        void onError(Throwable error);
    }

    public CategoryRepository(String baseUrl, android.content.Context context) {
        // Keep only scheme and authority of baseUrl
        baseUrl = removePathFromUrl(baseUrl);
        this.baseUrl = baseUrl;
        this.api = new XtreamApiNative();
        // Keeps the application context rather than the passed one, so a repository that outlives
        // an activity holds no reference to it.
        this.context = context.getApplicationContext();
    }

    private String removePathFromUrl(String url) {
        try {
            // Use URI to extract only scheme and authority
            URI uri = URI.create(url);
            return uri.getScheme() + "://" + uri.getAuthority() + "/";
        } catch (Exception e) {
            // If URI parsing fails, return as-is
            return url;
        }
    }

    public void getLiveCategories(String username, String password, CategoryCallback callback) {
        // The method returns at once, and all database and network work happens on this worker
        // thread.
        new Thread(() -> {
            // First check if data exists in database
            if (checkDatabaseForLiveCategories()) {
                // Load from database
                loadFromDatabase(callback);
            } else {
                // Load from native API
                try {
                    String responseBody = api.getLiveCategories(context, username, password);
                    if (responseBody != null && !responseBody.isEmpty()) {
                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<Category>>(){}.getType();
                        // A body of "[]" gives an empty list, which is saved and delivered with no
                        // items. A bare JSON null gives null and the parse error below. Malformed
                        // JSON throws and reaches the catch as onError.
                        List<Category> categories = gson.fromJson(responseBody, listType);

                        if (categories != null) {
                            // Save to database for future use
                            saveToDatabase(categories);
                            // The delivered objects are the ones saveToDatabase just changed, so
                            // their type and adult flag are already set.
                            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(categories));
                        } else {
                            new Handler(Looper.getMainLooper()).post(() -> callback.onError(new Exception("Failed to parse categories list")));
                        }
                    } else {
                        new Handler(Looper.getMainLooper()).post(() -> callback.onError(new Exception("Empty response from native API")));
                    }
                } catch (Exception e) {
                    new Handler(Looper.getMainLooper()).post(() -> callback.onError(e));
                }
            }
        }).start();
    }
    
    /**
     * Any database exception counts as no cached data, so getLiveCategories falls through to the
     * API.
     */
    private boolean checkDatabaseForLiveCategories() {
        try {
            return DatabaseProvider.getInstance(context).getDatabase().categoryDao().hasCategories("live");
        } catch (Exception e) {
            return false;
        }
    }
    
    private void loadFromDatabase(CategoryCallback callback) {
        try {
            List<Category> categories = DatabaseProvider.getInstance(context).getDatabase().categoryDao().getByType("live");
            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(categories));
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onError(e));
        }
    }
    
    /**
     * Type and adult flag are set before insertAll because getByType("live") later finds rows by
     * that type. A failure here is only logged, so the caller still receives the fetched list.
     */
    private void saveToDatabase(List<Category> categories) {
        try {
            for (Category category : categories) {
                category.setType("live");
                // Set adult flag based on category name
                category.setIsAdult(ContentFilter.isAdultCategory(category.getCategoryName()));
            }
            DatabaseProvider.getInstance(context).getDatabase().categoryDao().insertAll(categories);
        } catch (Exception e) {
            android.util.Log.e("CategoryRepository", "Error saving live categories to database", e);
        }
    }
}
