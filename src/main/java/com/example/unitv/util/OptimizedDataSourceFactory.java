/*
 * Builds media DataSources for a player. Each call to createDataSource picks an HTTP upstream:
 * OkHttp when a client was supplied, otherwise DefaultHttpDataSource with fixed timeouts and
 * cross-protocol redirects. It wraps that upstream in DefaultDataSource so non-HTTP URIs also
 * work, then in a CacheDataSource over the shared SimpleCache. That cache is only read and never
 * written. All four constructors pass through to the five-argument one, leaving the missing
 * headers or client null.
 */
package com.example.unitv.util;

import android.content.Context;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.datasource.okhttp.OkHttpDataSource;

import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * Optimized DataSource factory for ExoPlayer with caching
 */
@UnstableApi
public class OptimizedDataSourceFactory implements DataSource.Factory {

    private static final String TAG = "OptimizedDataSource";
    
    /**
     * Both timeouts apply only to the DefaultHttpDataSource path; the OkHttp path uses whatever
     * timeouts the supplied client has.
     */
    private static final int CONNECT_TIMEOUT_MS = 15000; // 15 seconds
    private static final int READ_TIMEOUT_MS = 15000; // 15 seconds
    private static final int BUFFER_SIZE = 64 * 1024;

    private final Context context;
    private final SimpleCache cache;
    /**
     * Null or empty means no default request headers are set. When non-empty, the map is handed to
     * the HTTP factory on every createDataSource call.
     */
    private final Map<String, String> requestHeaders;
    private final String userAgent;
    /**
     * Null selects the DefaultHttpDataSource path.
     */
    private final OkHttpClient okHttpClient;

    public OptimizedDataSourceFactory(Context context, SimpleCache cache, String userAgent) {
        this(context, cache, userAgent, null, null);
    }

    public OptimizedDataSourceFactory(Context context, SimpleCache cache, String userAgent, Map<String, String> requestHeaders) {
        this(context, cache, userAgent, requestHeaders, null);
    }
    
    public OptimizedDataSourceFactory(Context context, SimpleCache cache, String userAgent, OkHttpClient okHttpClient) {
        this(context, cache, userAgent, null, okHttpClient);
    }

    public OptimizedDataSourceFactory(Context context, SimpleCache cache, String userAgent, Map<String, String> requestHeaders, OkHttpClient okHttpClient) {
        this.context = context;
        this.cache = cache;
        this.userAgent = userAgent;
        this.requestHeaders = requestHeaders;
        this.okHttpClient = okHttpClient;
    }

    @Override
    public DataSource createDataSource() {
        // The upstream chosen here only fills cache misses. A null write sink means fetched data
        // is never stored in the cache. FLAG_IGNORE_CACHE_ON_ERROR makes a request read from
        // upstream for the rest of its span once a cache read fails.
        DataSource.Factory upstreamFactory;
        
        if (okHttpClient != null) {
            // Use OkHttp when a client is provided
            OkHttpDataSource.Factory okHttpFactory = new OkHttpDataSource.Factory(okHttpClient)
                    .setUserAgent(userAgent);
            
            if (requestHeaders != null && !requestHeaders.isEmpty()) {
                okHttpFactory.setDefaultRequestProperties(requestHeaders);
            }
            
            // DefaultDataSource serves file, asset and content URIs itself and hands http(s) URIs
            // to the OkHttp factory.
            upstreamFactory = new DefaultDataSource.Factory(context, okHttpFactory);
        } else {
            // Fallback to standard HTTP data source
            DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory()
                    .setUserAgent(userAgent)
                    .setConnectTimeoutMs(CONNECT_TIMEOUT_MS)
                    .setReadTimeoutMs(READ_TIMEOUT_MS)
                    .setAllowCrossProtocolRedirects(true);

            if (requestHeaders != null && !requestHeaders.isEmpty()) {
                httpFactory.setDefaultRequestProperties(requestHeaders);
            }
            
            upstreamFactory = new DefaultDataSource.Factory(context, httpFactory);
        }
        
        // Wrap with file/content support and caching
        return new CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(upstreamFactory)
                .setCacheWriteDataSinkFactory(null) // Read-only cache, don't write new data
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
                .createDataSource();
    }
}
