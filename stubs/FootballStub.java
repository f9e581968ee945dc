// Stand-in for the football-data API (FootballApi: web/games/current/, web/games/allscores/,
// web/game/). Countries, competitions and games come from data.json "football"; each game's
// start is given in minutes from now, so "today" always has games.
package stubs;

import static stubs.StubServers.json;
import static stubs.StubServers.obj;
import static stubs.StubServers.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Routes three football paths, each with or without a trailing slash, to handlers that build
 * replies from the football data: current keeps games whose competitionId is in the
 * comma-separated competitions parameter, allscores adds countries and competitions, and detail
 * returns the game matching gameId with an empty members list, or 404 with a null game.
 */
final class FootballStub {
    private FootballStub() {}

    private static JsonObject f() { return StubServers.data.getAsJsonObject("football"); }

    static boolean handle(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        switch (path) {
            case "web/games/current/": case "web/games/current": current(ex, q); return true;
            case "web/games/allscores/": case "web/games/allscores": allscores(ex); return true;
            case "web/game/": case "web/game": detail(ex, q); return true;
            default: return false;
        }
    }

    /** The data's games with startTime set from their offset (yyyy-MM-dd'T'HH:mm:ssXXX, data time zone). */
    static JsonArray games() {
        ZoneId zone = ZoneId.of(str(f(), "time_zone"));
        ZonedDateTime now = ZonedDateTime.now(zone).withSecond(0).withNano(0);
        JsonArray out = new JsonArray();
        for (JsonElement e : f().getAsJsonArray("games")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            g.addProperty("startTime", now.plusMinutes(g.remove("startOffsetMinutes").getAsLong())
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")));
            for (JsonElement c : f().getAsJsonArray("competitions")) {
                if (str(c.getAsJsonObject(), "id").equals(str(g, "competitionId"))) {
                    g.addProperty("competitionDisplayName", str(c.getAsJsonObject(), "name"));
                }
            }
            out.add(g);
        }
        return out;
    }

    private static void current(HttpExchange ex, Map<String, String> q) throws IOException {
        List<String> ids = Arrays.asList(q.getOrDefault("competitions", "").split(","));
        JsonArray out = new JsonArray();
        for (JsonElement g : games()) {
            if (ids.contains(str(g.getAsJsonObject(), "competitionId"))) out.add(g);
        }
        json(ex, 200, obj("games", out));
    }

    private static void allscores(HttpExchange ex) throws IOException {
        JsonObject r = obj("countries", f().get("countries"));
        r.add("competitions", f().get("competitions"));
        r.add("games", games());
        json(ex, 200, r);
    }

    private static void detail(HttpExchange ex, Map<String, String> q) throws IOException {
        for (JsonElement e : games()) {
            JsonObject g = e.getAsJsonObject();
            if (str(g, "id").equals(q.get("gameId"))) {
                g.add("members", new JsonArray());
                json(ex, 200, obj("game", g));
                return;
            }
        }
        json(ex, 404, obj("game", com.google.gson.JsonNull.INSTANCE));
    }
}
