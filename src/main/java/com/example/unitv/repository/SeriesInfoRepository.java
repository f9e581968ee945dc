/*
 * Fetches one series' details from api on a background thread and parses the JSON object into
 * SeriesInfo with Gson. No database is read or written. Success and error are posted to the main
 * looper, so the callback runs on the UI thread. Each step is traced in the debug log.
 */
package com.example.unitv.repository;

import android.os.Handler;
import android.os.Looper;

import com.example.unitv.api.XtreamApiNative;
import com.example.unitv.model.SeriesInfo;
import com.google.gson.Gson;

import java.net.URI;

public class SeriesInfoRepository {
    private final String baseUrl;
    private final XtreamApiNative api;
    private final android.content.Context context;

    public interface SeriesInfoCallback {
        void onSuccess(SeriesInfo seriesInfo);
        void onError(Throwable t);
    }

    /**
     * Keeps the application context, so no activity passed in is retained.
     */
    public SeriesInfoRepository(String baseUrl, android.content.Context context) {
        this.baseUrl = removePathFromUrl(baseUrl);
        this.context = context.getApplicationContext();
        this.api = new XtreamApiNative();
    }

    private String removePathFromUrl(String url) {
        try {
            URI uri = URI.create(url);
            return uri.getScheme() + "://" + uri.getAuthority() + "/";
        } catch (Exception e) {
            return url;
        }
    }

    public void getSeriesInfo(String username, String password, int seriesId, SeriesInfoCallback callback) {
        android.util.Log.d("SeriesInfoRepository", "getSeriesInfo called for seriesId: " + seriesId);
        // Only whether each credential is present is logged, never its value.
        android.util.Log.d("SeriesInfoRepository", "Credentials - username: " + (username != null && !username.isEmpty() ? "PROVIDED" : "EMPTY") + 
            ", password: " + (password != null && !password.isEmpty() ? "PROVIDED" : "EMPTY"));
        
        new Thread(() -> {
            try {
                android.util.Log.d("SeriesInfoRepository", "Calling native getSeriesInfo...");
                // seriesId is sent as decimal text, so 42 becomes "42".
                String jsonResponse = api.getSeriesInfo(context, username, password, String.valueOf(seriesId));
                android.util.Log.d("SeriesInfoRepository", "Native response length: " + (jsonResponse != null ? jsonResponse.length() : "NULL"));
                if (jsonResponse != null && !jsonResponse.isEmpty()) {
                    // Validate response format before parsing
                    String trimmedResponse = jsonResponse.trim();
                    // Long bodies log only their start. A 350-character reply logs characters 0 to
                    // 199 followed by "...".
                    android.util.Log.d("SeriesInfoRepository", "Response preview: " + (trimmedResponse.length() > 200 ? trimmedResponse.substring(0, 200) + "..." : trimmedResponse));
                    
                    // Only a body that begins with "{" after trimming is parsed. An array or
                    // plain-text reply ends in "Invalid JSON response" instead of a Gson error.
                    if (trimmedResponse.startsWith("{")) {
                        try {
                            Gson gson = new Gson();
                            // Fields missing from the JSON keep their defaults in SeriesInfo. A
                            // syntax error throws and is sent to onError by the catch below.
                            SeriesInfo seriesInfo = gson.fromJson(trimmedResponse, SeriesInfo.class);
                            if (seriesInfo != null) {
                                new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(seriesInfo));
                            }
                        } catch (Exception e) {
                            android.util.Log.e("SeriesInfoRepository", "Error parsing native response", e);
                            new Handler(Looper.getMainLooper()).post(() -> callback.onError(e));
                        }
                    } else {
                        android.util.Log.e("SeriesInfoRepository", "Invalid JSON response from native API");
                        new Handler(Looper.getMainLooper()).post(() -> callback.onError(new Exception("Invalid JSON response")));
                    }
                } else {
                    android.util.Log.e("SeriesInfoRepository", "Empty response from native API");
                    new Handler(Looper.getMainLooper()).post(() -> callback.onError(new Exception("Empty response from native API")));
                }
            } catch (Exception e) {
                // This catches failures of the api call itself and anything else outside the parse
                // try.
                android.util.Log.e("SeriesInfoRepository", "Error loading series info (native)", e);
                new Handler(Looper.getMainLooper()).post(() -> callback.onError(e));
            }
        }).start();
    }
}
