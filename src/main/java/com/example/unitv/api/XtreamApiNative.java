package com.example.unitv.api;

import android.content.Context;

import java.util.Map;

/**
 * The engine JNI: Xtream player_api, XMLTV and middleware calls made by libunitv-native through
 * NativeHttpBridge. Every call returns the server's body as is, "" on any failure. An empty
 * username or password is replaced by the stored one.
 */
public class XtreamApiNative {
    static {
        System.loadLibrary("unitv-native");
    }

    public native void init(Context context);
    public native void release();
    public native String authenticate(Context context, String username, String password);
    public native String getEaiAuth(String baseUrl, Map<String, String> params, String platform);
    public native String getLiveCategories(Context context, String username, String password);
    public native String getVodCategories(Context context, String username, String password);
    public native String getSeriesCategories(Context context, String username, String password);
    public native String getLiveStreams(Context context, String username, String password, String categoryId);
    public native String getVodStreams(Context context, String username, String password, String categoryId);
    public native String getSeries(Context context, String username, String password, String categoryId);
    public native String getSeriesInfo(Context context, String username, String password, String seriesId);
    public native String getVodInfo(Context context, String username, String password, String vodId);
    public native String getXmlTv(Context context, String username, String password);
    public native String changeChannel(String baseUrl, String username, String password, Map<String, String> params);
}
