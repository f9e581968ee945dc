/*
 * Probes the server base URL from the settings and hands callers a URL that answered, either as a
 * return value or through AuthenticationTriggerCallback on a new thread. One lazily created
 * instance holds the application context, the last URL that answered and a status string;
 * refreshFallbackUrls sets the last two and clearFallbackUrls resets them. All probes go through
 * isUrlAccessibleSync on one shared OkHttp client and block the calling thread.
 * fetchVpnConfigViaTor reads the VPN config from the same base URL and stores it in AppConfig,
 * where WgApiClient looks for it.
 */
package com.example.unitv.api;

import android.content.Context;

import com.example.unitv.util.NativeSecurityManager;
import com.google.gson.Gson;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.AppConfig;

/**
 * Keeps the app's server base URL reachable. The base URL is the app setting (server_url, read
 * through NativeSecurityManager.getApiUrl); the curation panel, update and VPN APIs live on it.
 * A URL counts as working when it answers an HTTP GET.
 */
public class ApiFallbackManager {
    public interface TorProgressCallback {
    }

    public interface AuthenticationTriggerCallback {
        void onWorkingUrlFound(String workingUrl);
        void onNoWorkingUrlFound(String error);
    }

    private static ApiFallbackManager instance;
    /**
     * Shared by all probes and the VPN config fetch; a host that takes over 5 seconds to connect
     * or to send data counts as unreachable.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).build();
    private final Context context;
    private TorProgressCallback progressCallback;
    private String lastWorkingUrl;
    private String status = "idle";

    private ApiFallbackManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The context of the first call is the one kept; later calls ignore theirs.
     */
    public static synchronized ApiFallbackManager getInstance(Context context) {
        if (instance == null) {
            instance = new ApiFallbackManager(context);
        }
        return instance;
    }

    /**
     * Writes result[0] before counting down, so a thread waiting on the latch reads the finished
     * value.
     */
    public static void runConnectivityCheckTask(ApiFallbackManager manager, String url, boolean[] result, CountDownLatch latch) {
        result[0] = manager.isUrlAccessibleSync(url);
        latch.countDown();
    }

    public static void runServerOnlineCheckTask(ApiFallbackManager manager, boolean[] result, CountDownLatch latch) {
        result[0] = manager.isServerOnlineSync();
        latch.countDown();
    }

    public void setProgressCallback(TorProgressCallback callback) {
        this.progressCallback = callback;
    }

    private String configuredUrl() {
        return NativeSecurityManager.getInstance().getApiUrl(context);
    }

    /** The app's server base URL from the setting, or the given default when none is set. */
    public String getCurationPanelUrl(String defaultUrl) {
        String url = configuredUrl();
        if (url == null || url.isEmpty()) {
            return defaultUrl;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    public boolean isUrlAccessibleSync(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        // Any HTTP response, a 404 or 500 included, counts as reachable; only an exception such as
        // a timeout, a DNS failure or a malformed URL gives false.
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).get().build()).execute()) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isServerOnlineSync() {
        return isUrlAccessibleSync(configuredUrl());
    }

    public boolean refreshFallbackUrls() {
        return refreshFallbackUrls(false);
    }

    /** Re-checks the configured base URL; true when it answers. */
    public synchronized boolean refreshFallbackUrls(boolean force) {
        // Without force, a URL that answered once keeps returning true with no network call, even
        // if the server has gone down since.
        if (!force && lastWorkingUrl != null) {
            return true;
        }
        String url = configuredUrl();
        lastWorkingUrl = isUrlAccessibleSync(url) ? url : null;
        status = lastWorkingUrl != null ? "online: " + lastWorkingUrl : "offline";
        return lastWorkingUrl != null;
    }

    public synchronized void clearFallbackUrls() {
        lastWorkingUrl = null;
        status = "idle";
    }

    public String getStatus() {
        return status;
    }

    /** The given URL when it answers, else the configured base URL when that answers, else null. */
    public String ensureWorkingUrl(String url) {
        if (isUrlAccessibleSync(url)) {
            return url;
        }
        String configured = configuredUrl();
        // Example: url fails and the setting points to a different, live host, so the configured
        // URL comes back; when both are the same URL it is not probed twice.
        if (configured != null && !configured.equals(url) && isUrlAccessibleSync(configured)) {
            return configured;
        }
        return null;
    }

    public String ensureWorkingUrlWithAuth(String url, boolean force, AuthenticationTriggerCallback callback) {
        String working = ensureWorkingUrl(url);
        if (callback != null) {
            if (working != null) {
                callback.onWorkingUrlFound(working);
            } else {
                callback.onNoWorkingUrlFound("No working server URL");
            }
        }
        return working;
    }

    public void ensureWorkingUrlWithAuth(String url, AuthenticationTriggerCallback callback) {
        // Returns at once; the check and the callback run on a new thread, so a callback that
        // touches views has to post to the main thread.
        new Thread(() -> ensureWorkingUrlWithAuth(url, true, callback)).start();
    }

    /** Fetches the VPN config (api/vpn/config on the server) into AppConfig; true when one came back. */
    public boolean fetchVpnConfigViaTor() {
        String url = getCurationPanelUrl("https://vpn-api.example/") + "api/vpn/config";
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).get().build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) return false;
            String body = response.body().string();
            // A body of the JSON literal null parses to null, so the method returns false while
            // the raw text still replaces the cache; malformed JSON throws before either field is
            // set.
            AppConfig.taskId = new Gson().fromJson(body, VpnConfigEntry.class);
            AppConfig.cachedVpnConfig = body;
            return AppConfig.taskId != null;
        } catch (Exception e) {
            return false;
        }
    }
}
