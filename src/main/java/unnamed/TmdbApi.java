/*
 * Works with a movie-database web API: it builds sized image URLs from file paths and picks a logo
 * or backdrop from an images JSON response by language. It performs blocking GET requests through
 * one shared OkHttp client and starts a new thread for each asynchronous lookup. An empty id skips
 * the network and completes the caller's repository request on the calling thread. mainHandler
 * posts to the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class TmdbApi {
    /** TMDB's API and image hosts: a setting, pointed at the stand-in in runs and tests. */
    public static String apiBase = "https://api.themoviedb.org/";
    /**
     * Must end with "/" because the size path is appended without a leading slash.
     */
    public static String imageBase = "https://image.tmdb.org/";
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared by every request, with 8 seconds allowed to connect and 12 seconds per read.
     */
    public final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(8, TimeUnit.SECONDS)
            .readTimeout(12, TimeUnit.SECONDS)
            .build();

    /**
     * Blank or null input gives null, and absolute http or https URLs come back trimmed but
     * otherwise unchanged; "abc.png" becomes imageBase + "t/p/w500/abc.png".
     */
    public static String toW500Url(String filePath) {
        if (filePath == null || filePath.trim().isEmpty()) return null;
        String p = filePath.trim();
        if (!p.startsWith("http://") && !p.startsWith("https://")) {
            if (!p.startsWith("/")) p = "/" + p;
            p = imageBase + "t/p/w500" + p;
        }
        return p;
    }

    public static String toW780Url(String filePath) {
        if (filePath == null || filePath.trim().isEmpty()) return null;
        String p = filePath.trim();
        if (!p.startsWith("http://") && !p.startsWith("https://")) {
            if (!p.startsWith("/")) p = "/" + p;
            p = imageBase + "t/p/w780" + p;
        }
        return p;
    }

    /**
     * Malformed JSON makes the parser throw. The order of preference is Portuguese (pt or pt-BR,
     * which ends the scan), then the first entry with no language, then the first English one,
     * then the last usable path seen. With entries en /a, none /b and de /c the result is built
     * from /b; with only de /c it is /c; with no usable path it is null.
     */
    public static String pickLogoUrl(String json) {
        JsonElement root = new JsonParser().parse(json);
        if (!root.isJsonObject()) return null;
        JsonObject rootObj = root.getAsJsonObject();
        if (!rootObj.has("logos") || !rootObj.get("logos").isJsonArray()) return null;
        JsonArray logos = rootObj.getAsJsonArray("logos");

        String bestPt = null;
        String bestNull = null;
        String bestEn = null;
        String bestAny = null;
        for (JsonElement el : logos) {
            if (!el.isJsonObject()) continue;
            JsonObject o = el.getAsJsonObject();
            String path = (o.has("file_path") && !o.get("file_path").isJsonNull())
                    ? o.get("file_path").getAsString() : null;
            if (path == null || path.isEmpty()) continue;
            String lang = (o.has("iso_639_1") && !o.get("iso_639_1").isJsonNull())
                    ? o.get("iso_639_1").getAsString() : null;
            bestAny = path;
            if (lang == null || lang.isEmpty()) {
                if (bestNull == null) bestNull = path;
                continue;
            }
            if ("pt".equalsIgnoreCase(lang) || "pt-BR".equalsIgnoreCase(lang)) {
                bestPt = path;
                break;
            }
            if (bestEn == null && "en".equalsIgnoreCase(lang)) bestEn = path;
        }
        if (bestPt != null) return toW500Url(bestPt);
        if (bestNull != null) return toW500Url(bestNull);
        if (bestEn != null) return toW500Url(bestEn);
        return toW500Url(bestAny);
    }

    /**
     * Same choice as pickLogoUrl without the English step, built at the w780 size.
     */
    public static String pickBackdropUrl(String json) {
        JsonElement root = new JsonParser().parse(json);
        if (!root.isJsonObject()) return null;
        JsonObject rootObj = root.getAsJsonObject();
        if (!rootObj.has("backdrops") || !rootObj.get("backdrops").isJsonArray()) return null;
        JsonArray backdrops = rootObj.getAsJsonArray("backdrops");

        String bestPt = null;
        String bestNull = null;
        String bestAny = null;
        for (JsonElement el : backdrops) {
            if (!el.isJsonObject()) continue;
            JsonObject o = el.getAsJsonObject();
            String path = (o.has("file_path") && !o.get("file_path").isJsonNull())
                    ? o.get("file_path").getAsString() : null;
            if (path == null || path.isEmpty()) continue;
            String lang = (o.has("iso_639_1") && !o.get("iso_639_1").isJsonNull())
                    ? o.get("iso_639_1").getAsString() : null;
            bestAny = path;
            if (lang == null || lang.isEmpty()) {
                if (bestNull == null) bestNull = path;
                continue;
            }
            if ("pt".equalsIgnoreCase(lang) || "pt-BR".equalsIgnoreCase(lang)) {
                bestPt = path;
                break;
            }
        }
        if (bestPt != null) return toW780Url(bestPt);
        if (bestNull != null) return toW780Url(bestNull);
        return toW780Url(bestAny);
    }

    /**
     * Blocks until the response is read, so it has to run off the main thread. It returns null for
     * a non-2xx status or a missing body, throws IOException on network failure, and closes the
     * response in every case.
     */
    public final String fetchBody(String url) throws IOException {
        Request req = new Request.Builder().url(url).get().build();
        try (Response res = client.newCall(req).execute()) {
            if (!res.isSuccessful() || res.body() == null) return null;
            return res.body().string();
        }
    }

    public final void fetchAsync(boolean isSeries, String tmdbId, ValuePair request) {
        if (tmdbId == null || tmdbId.isEmpty()) {
            ((VodTmdbRepository) request.third).completeVodRequest((String) request.first, (String) request.second);
            return;
        }
        // Each call starts its own new thread; no pool is used.
        new Thread(new BackdropFetchTask(this, isSeries, tmdbId, request)).start();
    }

    public final void fetchAsyncWithCallback(boolean isSeries, String tmdbId, VodTmdbRepository.SeriesRequest cb) {
        if (tmdbId == null || tmdbId.isEmpty()) {
            cb.repository.completeSeriesRequest(cb.key, null);
            return;
        }
        new Thread(new CallbackFetchTask(this, isSeries, tmdbId, cb, 1)).start();
    }
}
