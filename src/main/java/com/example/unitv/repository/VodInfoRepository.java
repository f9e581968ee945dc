/*
 * Fetches the details of one VOD item from the native API on a worker thread and delivers the
 * parsed VodInfo, or an error, to a callback on the main thread. Nothing is cached, so every call
 * goes to the API. A response that is empty, is not a JSON object, or cannot be parsed is reported
 * through onError, with logging at each step.
 */
package com.example.unitv.repository;

import android.content.Context;

import com.example.unitv.api.XtreamApiNative;
import com.example.unitv.model.VodInfo;

public class VodInfoRepository {
    private final XtreamApiNative api;
    private final String baseUrl;
    private final Context context;

    public VodInfoRepository(String baseUrl, Context context) {
        this.baseUrl = removePathFromUrl(baseUrl);
        this.context = context.getApplicationContext();
        this.api = new XtreamApiNative();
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

    public interface VodInfoCallback {
        void onSuccess(VodInfo vodInfo);
        void onError(Throwable t);
    }

    public void getVodInfo(String username, String password, int vodId, final VodInfoCallback callback) {
        android.util.Log.d("VodInfoRepository", "getVodInfo called for vodId: " + vodId);
        // Only the presence of each credential is logged, as PROVIDED or EMPTY, never its value.
        android.util.Log.d("VodInfoRepository", "Credentials - username: " + 
            (username != null && !username.isEmpty() ? "PROVIDED" : "EMPTY") + 
            ", password: " + 
            (password != null && !password.isEmpty() ? "PROVIDED" : "EMPTY"));
        
        new Thread(() -> {
            try {
                android.util.Log.d("VodInfoRepository", "Calling native getVodInfo...");
                // The id is sent as its decimal string, e.g. 42 becomes "42".
                String jsonResponse = api.getVodInfo(context, username, password, String.valueOf(vodId));
                android.util.Log.d("VodInfoRepository", "Native response length: " + 
                    (jsonResponse != null ? jsonResponse.length() : "NULL"));
                
                if (jsonResponse != null && !jsonResponse.isEmpty()) {
                    // Trimming first lets a body with leading whitespace or newlines pass the
                    // object check below.
                    String trimmed = jsonResponse.trim();
                    android.util.Log.d("VodInfoRepository", "Response preview: " + 
                        (trimmed.length() > 200 ? trimmed.substring(0, 200) + "..." : trimmed));
                    
                    // A VodInfo must come from a JSON object, so anything else, such as "[]" or a
                    // plain-text page, is rejected before Gson sees it; the message quotes at most
                    // the first 100 characters plus "...".
                    if (!trimmed.startsWith("{")) {
                        String errorMsg = "Invalid API response: " + 
                            (trimmed.length() > 100 ? trimmed.substring(0, 100) + "..." : trimmed);
                        android.util.Log.e("VodInfoRepository", errorMsg);
                        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onError(new Exception(errorMsg)));
                        // Returning ends the thread here so that no second callback is posted.
                        return;
                    }
                    
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    // Malformed JSON makes Gson throw, and the outer catch reports it through
                    // onError.
                    VodInfo vodInfo = gson.fromJson(trimmed, VodInfo.class);
                    
                    if (vodInfo != null) {
                        android.util.Log.d("VodInfoRepository", "VodInfo parsed successfully!");
                        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onSuccess(vodInfo));
                    } else {
                        android.util.Log.e("VodInfoRepository", "Failed to parse VodInfo from JSON");
                        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onError(new Exception("Failed to parse VOD info")));
                    }
                } else {
                    android.util.Log.e("VodInfoRepository", "Empty or null response from native API");
                    new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onError(new Exception("Empty response from native API")));
                }
            } catch (Exception e) {
                android.util.Log.e("VodInfoRepository", "Exception loading VOD info: " + e.getMessage(), e);
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onError(e));
            }
        }).start();
    }
}
