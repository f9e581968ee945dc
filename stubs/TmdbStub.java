// Stand-in for TMDB (BackdropFetchTask, TmdbApi): 3/{movie|tv}/{id} (backdrop_path),
// 3/{movie|tv}/{id}/images (backdrops, logos) from data.json "tmdb", and the image host's
// t/p/{size}/{file} plus the app's other poster/logo URLs (img/...) as a small solid PNG.
package stubs;

import static stubs.StubServers.json;
import static stubs.StubServers.str;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class TmdbStub {
    private static final Pattern API = Pattern.compile("3/(movie|tv)/(\\d+)(/images)?");

    private TmdbStub() {}

    static boolean handle(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        // Every size and file gets the same PNG, where TMDB's image host serves the named image.
        if (path.startsWith("t/p/") || path.startsWith("img/")) {
            StubServers.send(ex, 200, "image/png", Media.png());
            return true;
        }
        Matcher m = API.matcher(path);
        if (!m.matches()) return false;
        JsonObject item = StubServers.data.getAsJsonObject("tmdb").getAsJsonObject(m.group(1) + "/" + m.group(2));
        // Any non-empty api_key passes; TMDB checks the key.
        if (q.getOrDefault("api_key", "").isEmpty() || item == null) {
            JsonObject err = new JsonObject();
            err.addProperty("success", false);
            err.addProperty("status_message", "The resource you requested could not be found.");
            json(ex, 404, err);
            return true;
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", Integer.parseInt(m.group(2)));
        if (m.group(3) == null) {
            r.addProperty("title", str(item, "title"));
            r.add("backdrop_path", item.get("backdrop_path"));
            r.addProperty("poster_path", str(item, "poster_path"));
        } else {
            r.add("backdrops", item.get("backdrops"));
            r.add("logos", item.get("logos"));
            r.add("posters", new com.google.gson.JsonArray());
        }
        json(ex, 200, r);
        return true;
    }
}
