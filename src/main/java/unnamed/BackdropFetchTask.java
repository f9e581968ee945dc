/*
 * Looks up a TMDB backdrop image URL for one movie or TV id, using blocking fetches on whatever
 * thread runs it. It tries the details endpoint first and falls back to the images endpoint if no
 * backdrop came back. The outcome, which may be null, is handed to the caller's ValuePair by
 * posting a TaskDispatcher with code 19 to the API's main-thread handler.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class BackdropFetchTask implements Runnable {

    public final ValuePair callback;
    public final TmdbApi api;
    public final String id;
    public final boolean movie;

    public BackdropFetchTask(TmdbApi api, boolean z, String str, ValuePair valuePair) {
        this.api = api;
        this.movie = z;
        this.id = str;
        this.callback = valuePair;
    }

    @Override
    public final void run() {
        String url = null;
        // Chooses the TMDB path segment, e.g. id "550" with movie true gives ".../3/movie/550".
        String str = movie ? "movie" : "tv";
        try {
            // Try the details endpoint first - it carries backdrop_path directly in JSON
            String directUrl = TmdbApi.apiBase + "3/" + str + "/" + id
                    + "?api_key=YOUR_TMDB_API_KEY&language=pt-BR";
            String body = api.fetchBody(directUrl);
            if (body != null) {
                JsonElement element = new JsonParser().parse(body);
                if (element.isJsonObject()) {
                    JsonObject obj = element.getAsJsonObject();
                    // backdrop_path can be JSON null; calling getAsString on it would throw, so
                    // that case leaves url null and falls through to the images endpoint.
                    if (obj.has("backdrop_path") && !obj.get("backdrop_path").isJsonNull()) {
                        url = TmdbApi.toW780Url(obj.get("backdrop_path").getAsString());
                    }
                }
            }
            // Also reached when the details body was null or not a JSON object.
            if (url == null) {
                // Fallback: /images endpoint
                String imgUrl = TmdbApi.apiBase + "3/" + str + "/" + id + "/images?api_key=YOUR_TMDB_API_KEY&include_image_language=pt-BR,pt,null";
                String body2 = api.fetchBody(imgUrl);
                if (body2 != null) url = TmdbApi.pickBackdropUrl(body2);
            }
        } catch (Exception e) {
            // Any failure is swallowed. url stays null, or keeps a URL already found, and the
            // callback is still posted below.
            e.getMessage();
        }
        // Posted whether or not a URL was found, so the callback must handle null.
        api.mainHandler.post(new TaskDispatcher(url, 19, callback));
    }
}
