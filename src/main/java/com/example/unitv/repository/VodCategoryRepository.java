/*
 * Fetches the list of VOD categories cache-first and hands it to a callback on the main thread.
 * getVodCategories runs on a new worker thread. If the category table already holds rows of type
 * "vod", those rows are read back on a second thread. Otherwise the native API is called, and its
 * JSON array is parsed with Gson, tagged, stored and returned. Failures while checking or saving
 * the cache never reach the caller, while failures while reading, fetching or parsing go to
 * onError.
 */
package com.example.unitv.repository;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.example.unitv.api.XtreamApiNative;
import unnamed.DatabaseProvider;
import com.example.unitv.model.Category;

import java.util.List;

public class VodCategoryRepository {
    private final XtreamApiNative api;
    private final String baseUrl;
    private final Context context;

    public VodCategoryRepository(String baseUrl, Context context) {
        this.baseUrl = removePathFromUrl(baseUrl);
        this.api = new XtreamApiNative();
        // The application context is held because the worker threads can outlive the caller, and
        // holding the caller's own context would keep it alive.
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

    public interface VodCategoryCallback {
        void onSuccess(List<Category> categories);
        void onError(Throwable t);
    }

    public void getVodCategories(String username, String password, final VodCategoryCallback callback) {
        new Thread(() -> {
            try {
                // A failed query also yields false, since checkDatabaseForVodCategories turns any
                // exception into false, so a broken database leads to a network fetch.
                boolean hasDataInDatabase = checkDatabaseForVodCategories();
                
                if (hasDataInDatabase) {
                    // Returns at once; the read and the callback happen on the thread that
                    // loadFromDatabase starts.
                    loadFromDatabase(callback);
                } else {
                    try {
                        String jsonResponse = api.getVodCategories(context, username, password);
                        if (jsonResponse != null && !jsonResponse.isEmpty()) {
                            com.google.gson.Gson gson = new com.google.gson.Gson();
                            // The TypeToken captures List<Category>, which erasure hides, so Gson
                            // builds Category elements.
                            java.lang.reflect.Type listType = new com.google.gson.reflect.TypeToken<java.util.List<Category>>(){}.getType();
                            java.util.List<Category> categories = gson.fromJson(jsonResponse, listType);
                            
                            // Gson gives null for a body of only whitespace or the literal null.
                            // Malformed JSON throws and is reported by the catch below. The body
                            // "[]" becomes an empty list that is saved and returned as success.
                            if (categories != null) {
                                // The save edits these same objects before the success post, so
                                // the caller gets categories with type and adult flag set; a save
                                // failure is only logged.
                                saveToDatabase(categories);
                                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onSuccess(categories));
                            } else {
                                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onError(new Exception("Failed to parse categories list")));
                            }
                        } else {
                            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onError(new Exception("Empty response from native API")));
                        }
                    } catch (Exception e) {
                        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onError(e));
                    }
                }
            } catch (Exception e) {
                // Fall back to the API if the database check failed
                try {
                    String jsonResponse = api.getVodCategories(context, username, password);
                    if (jsonResponse != null && !jsonResponse.isEmpty()) {
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        java.lang.reflect.Type listType = new com.google.gson.reflect.TypeToken<java.util.List<Category>>(){}.getType();
                        java.util.List<Category> categories = gson.fromJson(jsonResponse, listType);
                        
                        if (categories != null) {
                            saveToDatabase(categories);
                            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onSuccess(categories));
                        } else {
                            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onError(new Exception("Failed to parse categories list")));
                        }
                    } else {
                        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onError(new Exception("Empty response from native API")));
                    }
                } catch (Exception apiError) {
                    new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onError(apiError));
                }
            }
        }).start();
    }

    private boolean checkDatabaseForVodCategories() {
        try {
            return DatabaseProvider.getInstance(context).getDatabase().categoryDao().hasCategories("vod");
        } catch (Exception e) {
            return false;
        }
    }

    private void loadFromDatabase(final VodCategoryCallback callback) {
        new Thread(() -> {
            try {
                List<Category> categories = DatabaseProvider.getInstance(context).getDatabase().categoryDao().getByType("vod");
                new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(categories));
            } catch (Exception e) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onError(e));
            }
        }).start();
    }

    private void saveToDatabase(List<Category> categories) {
        try {
            for (Category category : categories) {
                // Each row is tagged "vod" so the next hasCategories and getByType lookups find
                // it; the adult flag comes from the category name.
                category.setType("vod");
                category.setIsAdult(com.example.unitv.util.ContentFilter.isAdultCategory(category.getCategoryName()));
            }
            DatabaseProvider.getInstance(context).getDatabase().categoryDao().insertAll(categories);
        } catch (Exception e) {
            android.util.Log.e("VodCategoryRepository", "Error saving VOD categories to database", e);
        }
    }
}
