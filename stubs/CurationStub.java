// Stand-in for the curation panel (api/public/...): visible competitions, home highlights
// ("destaques"), movie/series highlights and sliders, and the channels that show a game. Answers
// come from data.json "curation", joined with the provider's catalogue and the football games.
package stubs;

import static stubs.StubServers.json;
import static stubs.StubServers.obj;
import static stubs.StubServers.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.util.Map;

final class CurationStub {
    private CurationStub() {}

    private static JsonObject c() { return StubServers.data.getAsJsonObject("curation"); }

    static boolean handle(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        if (!path.startsWith("api/public/")) return false;
        String p = path.substring("api/public/".length());
        switch (p) {
            case "competitions": ok(ex, "competitions", limit(c().getAsJsonArray("competitions"), q.get("limit"))); return true;
            case "destaques": ok(ex, "highlights", c().getAsJsonArray("destaques")); return true;
            case "movie-highlights": ok(ex, "highlights", picks("movie_highlights", "movie_id", "vod_streams", "stream_id", "movie_info")); return true;
            case "movie-sliders": ok(ex, "sliders", picks("movie_sliders", "movie_id", "vod_streams", "stream_id", "movie")); return true;
            case "series-highlights": ok(ex, "highlights", picks("series_highlights", "series_id", "series", "series_id", "series_info")); return true;
            case "series-sliders": ok(ex, "sliders", picks("series_sliders", "series_id", "series", "series_id", "series")); return true;
            case "games/by-fixture/streams": byFixture(ex, q); return true;
            default:
                if (p.startsWith("games/") && p.endsWith("/streams")) {
                    byId(ex, p.substring("games/".length(), p.length() - "/streams".length()));
                    return true;
                }
                return false;
        }
    }

    private static void ok(HttpExchange ex, String key, JsonArray list) throws IOException {
        JsonObject r = new JsonObject();
        r.addProperty("success", true);
        r.add("data", obj(key, list));
        json(ex, 200, r);
    }

    private static JsonArray limit(JsonArray a, String limit) {
        if (limit == null || limit.isEmpty()) return a;
        JsonArray out = new JsonArray();
        for (int i = 0; i < a.size() && i < Integer.parseInt(limit); i++) out.add(a.get(i));
        return out;
    }

    /** Each pick {_id, order, <idKey>} with the catalogue item's name and cover under infoKey. */
    private static JsonArray picks(String key, String idKey, String catalogue, String catId, String infoKey) {
        JsonArray out = new JsonArray();
        for (JsonElement e : c().getAsJsonArray(key)) {
            JsonObject pick = e.getAsJsonObject().deepCopy();
            for (JsonElement item : StubServers.data.getAsJsonObject("provider").getAsJsonArray(catalogue)) {
                JsonObject it = item.getAsJsonObject();
                if (!str(it, catId).equals(str(pick, idKey))) continue;
                JsonObject info = new JsonObject();
                info.addProperty("name", str(it, "name"));
                info.addProperty("cover", it.has("cover") ? str(it, "cover") : str(it, "stream_icon"));
                pick.add(infoKey, info);
            }
            out.add(pick);
        }
        return out;
    }

    private static void byFixture(HttpExchange ex, Map<String, String> q) throws IOException {
        for (JsonElement e : FootballStub.games()) {
            JsonObject g = e.getAsJsonObject();
            if (str(g, "competitionId").equals(q.get("competitionId"))
                    && str(g.getAsJsonObject("homeCompetitor"), "name").equalsIgnoreCase(q.getOrDefault("timeCasa", "").trim())
                    && str(g.getAsJsonObject("awayCompetitor"), "name").equalsIgnoreCase(q.getOrDefault("timeVisitante", "").trim())) {
                answer(ex, g);
                return;
            }
        }
        notFound(ex);
    }

    /** {competitionId}-{fixtureId}, the fixture being the football game id. */
    private static void byId(HttpExchange ex, String id) throws IOException {
        for (JsonElement e : FootballStub.games()) {
            JsonObject g = e.getAsJsonObject();
            if ((str(g, "competitionId") + "-" + str(g, "id")).equals(id)) {
                answer(ex, g);
                return;
            }
        }
        notFound(ex);
    }

    private static void notFound(HttpExchange ex) throws IOException {
        JsonObject r = new JsonObject();
        r.addProperty("sucesso", false);
        r.addProperty("total", 0);
        r.add("streams", new JsonArray());
        json(ex, 404, r);
    }

    private static void answer(HttpExchange ex, JsonObject g) throws IOException {
        JsonArray ids = new JsonArray();
        for (JsonElement e : c().getAsJsonArray("game_streams")) {
            if (str(e.getAsJsonObject(), "gameId").equals(str(g, "id"))) ids = e.getAsJsonObject().getAsJsonArray("streamIds");
        }
        JsonArray streams = new JsonArray();
        for (JsonElement e : StubServers.data.getAsJsonObject("provider").getAsJsonArray("live_streams")) {
            JsonObject ch = e.getAsJsonObject();
            if (!ids.contains(ch.get("stream_id"))) continue;
            JsonObject s = new JsonObject();
            s.add("stream_id", ch.get("stream_id"));
            s.addProperty("name", str(ch, "name"));
            s.addProperty("stream_icon", str(ch, "stream_icon"));
            s.addProperty("category_id", str(ch, "category_id"));
            streams.add(s);
        }
        JsonObject teams = new JsonObject();
        teams.addProperty("home", str(g.getAsJsonObject("homeCompetitor"), "name"));
        teams.addProperty("away", str(g.getAsJsonObject("awayCompetitor"), "name"));
        JsonObject jogo = new JsonObject();
        jogo.addProperty("id", str(g, "competitionId") + "-" + str(g, "id"));
        jogo.addProperty("competitionId", str(g, "competitionId"));
        jogo.addProperty("competition", str(g, "competitionDisplayName"));
        jogo.addProperty("webscoreGameId", str(g, "id"));
        jogo.add("teams", teams);
        jogo.addProperty("hasChannel", streams.size() > 0);
        jogo.addProperty("dataHora", str(g, "startTime").substring(0, 19));
        jogo.add("streamIds", ids);
        JsonObject r = new JsonObject();
        r.addProperty("sucesso", true);
        r.addProperty("total", streams.size());
        r.add("jogo", jogo);
        r.add("streams", streams);
        json(ex, 200, r);
    }
}
