// Stand-in for the provider's content server (Xtream style: player_api.php, xmltv.php, the
// /live|movie|series/{user}/{pass}/{id}.{ext} media paths) and its middleware api/auth.php
// (tokens, stream, stream_status, tokenMobile, change_channel, VIP code/coupon, action=auth logins).
// Users, catalogue and EPG templates come from data.json "provider". The subscription check is
// kept: both logins (player_api.php, api/auth.php action=auth) refuse every known user as an account
// whose subscription is over, whatever data.json says; catalogue, token and media endpoints serve
// known users' credentials and refuse others.
package stubs;

import static stubs.StubServers.json;
import static stubs.StubServers.obj;
import static stubs.StubServers.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ProviderStub {
    /** token -> username, and username -> the token issued last (an older one was replaced). */
    static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    private static final Map<String, String> LATEST = new ConcurrentHashMap<>();
    private static final Pattern MEDIA = Pattern.compile("(live|movie|series)/([^/]+)/([^/]+)/(\\d+)\\.(\\w+)");
    private static final long DAY = 86400L;

    private ProviderStub() {}

    private static JsonObject p() { return StubServers.data.getAsJsonObject("provider"); }

    private static String msg(String key) { return str(p().getAsJsonObject("messages"), key); }

    static boolean handle(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        if (path.equals("player_api.php")) playerApi(ex, q);
        else if (path.equals("xmltv.php")) xmltv(ex, q);
        else if (path.equals("api/auth.php")) auth(ex, q);
        else {
            Matcher m = MEDIA.matcher(path);
            if (!m.matches()) return false;
            media(ex, m.group(1), m.group(2), m.group(3), Integer.parseInt(m.group(4)), m.group(5));
        }
        return true;
    }

    /** The known user with these credentials (usernames are lowercase), or null. */
    static JsonObject user(String name, String pass) {
        for (JsonElement e : p().getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "username").equals(name) && str(u, "password").equals(pass)) return u;
        }
        return null;
    }

    private static JsonObject userBy(String field, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonElement e : p().getAsJsonArray("users")) {
            if (str(e.getAsJsonObject(), field).equalsIgnoreCase(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Subscription end in epoch seconds: data gives it relative to now; it is always over (a day at least). */
    private static long expiry(JsonObject u) {
        return System.currentTimeMillis() / 1000 + Math.min(u.get("expires_in_days").getAsLong(), -1) * DAY;
    }

    private static void playerApi(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject u = user(q.getOrDefault("username", ""), q.getOrDefault("password", ""));
        String action = q.getOrDefault("action", "");
        if (u == null) {
            json(ex, 200, obj("user_info", obj("auth", new com.google.gson.JsonPrimitive(0))));
            return;
        }
        JsonObject pr = p();
        switch (action) {
            case "": json(ex, 200, login(u)); return;
            case "get_live_categories": json(ex, 200, pr.get("live_categories")); return;
            case "get_vod_categories": json(ex, 200, pr.get("vod_categories")); return;
            case "get_series_categories": json(ex, 200, pr.get("series_categories")); return;
            case "get_live_streams": json(ex, 200, list("live_streams", q.get("category_id"))); return;
            case "get_vod_streams": json(ex, 200, list("vod_streams", q.get("category_id"))); return;
            case "get_series": json(ex, 200, list("series", q.get("category_id"))); return;
            case "get_vod_info": json(ex, 200, vodInfo(q.get("vod_id"))); return;
            case "get_series_info": json(ex, 200, seriesInfo(q.get("series_id"))); return;
            default: json(ex, 400, obj("error", new com.google.gson.JsonPrimitive("unknown action")));
        }
    }

    /** A known user's login: always refused as an account whose subscription is over. */
    private static JsonObject login(JsonObject u) {
        JsonObject ui = new JsonObject();
        ui.addProperty("username", str(u, "username"));
        ui.addProperty("password", str(u, "password"));
        ui.addProperty("message", msg("expired"));
        ui.addProperty("auth", 0);
        ui.addProperty("status", "Expired");
        ui.addProperty("exp_date", String.valueOf(expiry(u)));
        ui.addProperty("is_trial", "0");
        ui.addProperty("active_cons", "0");
        ui.addProperty("max_connections", "1");
        JsonObject si = new JsonObject();
        java.net.URI b = java.net.URI.create(StubServers.base);
        si.addProperty("url", b.getHost());
        si.addProperty("port", String.valueOf(b.getPort()));
        si.addProperty("https_port", "");
        si.addProperty("server_protocol", "http");
        si.addProperty("timestamp_now", System.currentTimeMillis() / 1000);
        JsonObject r = obj("user_info", ui);
        r.add("server_info", si);
        return r;
    }

    /** A catalogue list, optionally one category, without the detail fields kept for the info actions. */
    private static JsonArray list(String key, String categoryId) {
        JsonArray out = new JsonArray();
        int num = 0;
        for (JsonElement e : p().getAsJsonArray(key)) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            num++;
            if (categoryId != null && !categoryId.isEmpty() && !categoryId.equals(str(o, "category_id"))) continue;
            o.remove("info");
            o.remove("episodes");
            o.addProperty("num", num);
            out.add(o);
        }
        return out;
    }

    private static JsonObject find(String key, String idField, String id) {
        for (JsonElement e : p().getAsJsonArray(key)) {
            if (str(e.getAsJsonObject(), idField).equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonElement vodInfo(String id) {
        JsonObject v = find("vod_streams", "stream_id", id);
        if (v == null) return new JsonArray();
        JsonObject md = v.deepCopy();
        md.remove("info");
        JsonObject r = obj("info", v.get("info"));
        r.add("movie_data", md);
        return r;
    }

    private static JsonElement seriesInfo(String id) {
        JsonObject s = find("series", "series_id", id);
        if (s == null) return new JsonArray();
        JsonObject info = s.deepCopy();
        info.remove("episodes");
        JsonArray seasons = new JsonArray();
        for (String season : s.getAsJsonObject("episodes").keySet()) {
            JsonObject se = new JsonObject();
            se.addProperty("season_number", Integer.parseInt(season));
            se.addProperty("name", "Temporada " + season);
            se.addProperty("episode_count", s.getAsJsonObject("episodes").getAsJsonArray(season).size());
            se.addProperty("cover", str(s, "cover"));
            seasons.add(se);
        }
        JsonObject r = obj("seasons", seasons);
        r.add("info", info);
        r.add("episodes", s.get("episodes"));
        return r;
    }

    /** XMLTV for today and tomorrow (server zone) from the per-channel programme templates. */
    private static void xmltv(HttpExchange ex, Map<String, String> q) throws IOException {
        if (user(q.getOrDefault("username", ""), q.getOrDefault("password", "")) == null) {
            StubServers.send(ex, 401, "text/plain", new byte[0]);
            return;
        }
        ZoneId zone = ZoneId.of(str(p(), "epg_time_zone"));
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z");
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv generator-info-name=\"stub\">\n");
        for (JsonElement e : p().getAsJsonArray("live_streams")) {
            JsonObject c = e.getAsJsonObject();
            sb.append("<channel id=\"").append(esc(str(c, "epg_channel_id"))).append("\"><display-name>")
                    .append(esc(str(c, "name"))).append("</display-name></channel>\n");
        }
        LocalDate today = LocalDate.now(zone);
        for (int d = 0; d < 2; d++) {
            for (JsonElement e : p().getAsJsonArray("epg")) {
                JsonObject t = e.getAsJsonObject();
                // A programme given "starts_in_seconds" starts that long after this request, once.
                if (t.has("starts_in_seconds") && d > 0) continue;
                ZonedDateTime start = t.has("starts_in_seconds")
                        ? ZonedDateTime.now(zone).plusSeconds(t.get("starts_in_seconds").getAsLong()).withNano(0)
                        : ZonedDateTime.of(today.plusDays(d), LocalTime.parse(str(t, "start")), zone);
                ZonedDateTime stop = start.plusMinutes(t.get("minutes").getAsLong());
                sb.append("<programme start=\"").append(f.format(start)).append("\" stop=\"").append(f.format(stop))
                        .append("\" channel=\"").append(esc(str(t, "channel"))).append("\"><title lang=\"pt\">")
                        .append(esc(str(t, "title"))).append("</title><desc lang=\"pt\">").append(esc(str(t, "desc")))
                        .append("</desc></programme>\n");
            }
        }
        sb.append("</tv>\n");
        StubServers.send(ex, 200, "application/xml; charset=utf-8", sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static boolean exists(String kind, int id) {
        if (kind.equals("live")) return find("live_streams", "stream_id", String.valueOf(id)) != null;
        if (kind.equals("movie")) return find("vod_streams", "stream_id", String.valueOf(id)) != null;
        for (JsonElement s : p().getAsJsonArray("series")) {
            for (Map.Entry<String, JsonElement> season : s.getAsJsonObject().getAsJsonObject("episodes").entrySet()) {
                for (JsonElement ep : season.getValue().getAsJsonArray()) {
                    if (str(ep.getAsJsonObject(), "id").equals(String.valueOf(id))) return true;
                }
            }
        }
        return false;
    }

    private static void media(HttpExchange ex, String kind, String name, String pass, int id, String ext) throws IOException {
        if (user(name, pass) == null) StubServers.send(ex, 401, "text/plain", new byte[0]);
        else if (!exists(kind, id)) StubServers.send(ex, 404, "text/plain", new byte[0]);
        else if (ext.equals("m3u8")) playlist(ex, StubServers.base + kind + "/" + name + "/" + pass + "/" + id + ".ts");
        else StubServers.send(ex, 200, "video/mp2t", Media.ts());
    }

    private static void playlist(HttpExchange ex, String segment) throws IOException {
        // The playlist has a single one-second segment and ends with EXT-X-ENDLIST, so players
        // treat it as finished even for a live channel, unlike a live playlist from a real server,
        // which keeps adding segments.
        String m3u8 = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:1\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:1.0,\n"
                + segment + "\n#EXT-X-ENDLIST\n";
        StubServers.send(ex, 200, "application/vnd.apple.mpegurl", m3u8.getBytes(StandardCharsets.UTF_8));
    }

    private static String bearer(HttpExchange ex, Map<String, String> q) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        if (h != null && h.startsWith("Bearer ")) return h.substring(7).trim();
        return q.getOrDefault("token", "");
    }

    private static void auth(HttpExchange ex, Map<String, String> q) throws IOException {
        String action = q.getOrDefault("action", "");
        switch (action) {
            case "tokens": tokens(ex); return;
            case "stream": stream(ex, q); return;
            case "stream_status": streamStatus(ex, q); return;
            case "tokenMobile": tokenMobile(ex, q); return;
            case "change_channel":
                boolean known = TOKENS.containsKey(bearer(ex, q)) || userBy("username", q.get("username")) != null;
                json(ex, known ? 200 : 401, result(known, known ? "" : "invalid token"));
                return;
            case "vip": case "vip_code": case "coupon": json(ex, 200, vipRefused()); return;
            case "auth": middleware(ex, q); return;
            default: json(ex, 400, result(false, "unknown action"));
        }
    }

    private static JsonObject result(boolean success, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("success", success);
        r.addProperty("message", message);
        return r;
    }

    private static JsonObject vipRefused() {
        JsonObject r = result(false, msg("vip_refused"));
        r.addProperty("error", "VIP_CODE_INVALID");
        return r;
    }

    /** POST JSON {auth_mode, username, password} -> a JWT-like pair; a new token replaces the user's older one. */
    private static void tokens(HttpExchange ex) throws IOException {
        JsonObject in;
        try {
            in = JsonParser.parseString(new String(StubServers.body(ex), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            in = new JsonObject();
        }
        JsonObject u = user(str(in, "username"), str(in, "password"));
        if (u == null) {
            json(ex, 401, result(false, msg("refused")));
            return;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, str(u, "username"));
        LATEST.put(str(u, "username"), token);
        JsonObject r = new JsonObject();
        r.addProperty("access_token", token);
        r.addProperty("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        r.addProperty("token_type", "Bearer");
        r.addProperty("expires_in", 3600);
        json(ex, 200, r);
    }

    private static void stream(HttpExchange ex, Map<String, String> q) throws IOException {
        String name = TOKENS.get(bearer(ex, q));
        if (name == null) {
            json(ex, 401, result(false, "invalid token"));
            return;
        }
        JsonObject u = userBy("username", name);
        String type = q.getOrDefault("type", "live");
        String kind = type.equals("movie") || type.equals("series") ? type : "live";
        String format = q.getOrDefault("format", "ts");
        int id = Integer.parseInt(q.getOrDefault("id", "0"));
        if (!exists(kind, id)) json(ex, 404, result(false, "not found"));
        else if (!bearer(ex, q).equals(LATEST.get(name))) anotherConnection(ex);
        else if (format.equals("m3u8")) playlist(ex, StubServers.base + kind + "/" + name + "/" + str(u, "password") + "/" + id + ".ts");
        else StubServers.redirect(ex, StubServers.base + kind + "/" + name + "/" + str(u, "password") + "/" + id + "." + format);
    }

    private static void streamStatus(HttpExchange ex, Map<String, String> q) throws IOException {
        String token = bearer(ex, q);
        String name = TOKENS.get(token);
        if (name == null) {
            json(ex, 401, result(false, "invalid token"));
        } else if (!token.equals(LATEST.get(name))) {
            anotherConnection(ex);
        } else {
            json(ex, 200, result(true, "active"));
        }
    }

    /** The account's newer token (another device) holds the connection. */
    private static void anotherConnection(HttpExchange ex) throws IOException {
        ex.getResponseHeaders().set("X-Error-Code", "ANOTHER_CONNECTION_ACTIVE");
        json(ex, 409, result(false, msg("another_connection")));
    }

    /** The device's pairing token, found by its JWT or by its MACs (wifi/lan). */
    private static void tokenMobile(HttpExchange ex, Map<String, String> q) throws IOException {
        String name = TOKENS.get(bearer(ex, q));
        JsonObject u = name != null ? userBy("username", name) : userBy("mac", q.get("wifi"));
        if (u == null) u = userBy("mac", q.get("lan"));
        JsonObject r = result(u != null, u != null ? "" : msg("refused"));
        r.addProperty("token", u != null ? str(u, "mobile_token") : "");
        json(ex, 200, r);
    }

    /** action=auth, the middleware login (form: username, password, platform, mac, code, token, type). */
    private static void middleware(HttpExchange ex, Map<String, String> q) throws IOException {
        if (q.containsKey("vip_code") || q.containsKey("coupon")) {
            json(ex, 200, vipRefused());
            return;
        }
        String type = q.getOrDefault("type", "userpass");
        JsonObject u;
        switch (type) {
            case "mac": case "custom_mac": u = userBy("mac", q.get("mac")); break;
            case "code": u = userBy("code", q.get("code")); break;
            case "mobile": u = userBy("mobile_token", q.get("token")); break;
            default: u = user(q.getOrDefault("username", ""), q.getOrDefault("password", ""));
        }
        // A known user's subscription is over: refused too, with no answer that grants.
        json(ex, 200, result(false, msg(u == null ? "refused" : "expired")));
    }
}
