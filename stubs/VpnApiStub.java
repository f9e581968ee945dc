// Stand-in for the VPN-registration API (the WireGuard peer service behind WgApiClient and the VPN
// config that VpnConfigEntry holds). Contract fixed here: GET api/vpn/config -> VpnConfigEntry
// {api_base_url, api_key, server_ip, server_port}; POST api/register (header X-API-Key, JSON
// {device_id, public_key}) and POST api/connect (Bearer token from register, same JSON) -> the
// peer config {success, token, device_id, server_public_key, assigned_ip, server_endpoint, dns}.
// Keys, server and address pool come from data.json "vpn".
package stubs;

import static stubs.StubServers.json;
import static stubs.StubServers.str;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Register and connect share one handler: both need POST and a public_key that decodes from Base64
 * to 32 bytes. Register then checks the X-API-Key header and issues a fresh token, while connect
 * finds the device by its bearer token. A device keeps the first address it was given, numbered
 * from 2 upward by the map's size, until stop clears the maps.
 */
final class VpnApiStub {
    /** token -> device id, and device id -> assigned address. */
    static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    static final Map<String, String> ADDRESSES = new ConcurrentHashMap<>();

    private VpnApiStub() {}

    private static JsonObject v() { return StubServers.data.getAsJsonObject("vpn"); }

    static boolean handle(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        switch (path) {
            case "api/vpn/config": config(ex); return true;
            case "api/register": case "api/connect": peer(ex, path.endsWith("register")); return true;
            default: return false;
        }
    }

    private static void config(HttpExchange ex) throws IOException {
        JsonObject r = new JsonObject();
        r.addProperty("api_base_url", StubServers.base);
        r.addProperty("api_key", str(v(), "api_key"));
        r.addProperty("server_ip", str(v(), "server_ip"));
        r.addProperty("server_port", v().get("server_port").getAsInt());
        json(ex, 200, r);
    }

    private static JsonObject error(String message) {
        JsonObject r = new JsonObject();
        r.addProperty("success", false);
        r.addProperty("message", message);
        return r;
    }

    private static void peer(HttpExchange ex, boolean register) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            json(ex, 405, error("POST only"));
            return;
        }
        JsonObject in;
        try {
            in = JsonParser.parseString(new String(StubServers.body(ex), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            in = new JsonObject();
        }
        String key = str(in, "public_key");
        boolean keyOk;
        try {
            keyOk = Base64.getDecoder().decode(key).length == 32;
        } catch (IllegalArgumentException e) {
            keyOk = false;
        }
        if (!keyOk) {
            json(ex, 400, error("invalid public_key"));
            return;
        }
        String device;
        String token;
        if (register) {
            if (!str(v(), "api_key").equals(ex.getRequestHeaders().getFirst("X-API-Key"))) {
                json(ex, 401, error("invalid api key"));
                return;
            }
            device = str(in, "device_id").isEmpty() ? UUID.randomUUID().toString() : str(in, "device_id");
            token = UUID.randomUUID().toString().replace("-", "");
            TOKENS.put(token, device);
        } else {
            String h = ex.getRequestHeaders().getFirst("Authorization");
            token = h != null && h.startsWith("Bearer ") ? h.substring(7).trim() : "";
            device = TOKENS.get(token);
            if (device == null) {
                json(ex, 401, error("invalid token"));
                return;
            }
        }
        String ip = ADDRESSES.computeIfAbsent(device, d -> str(v(), "address_prefix") + (2 + ADDRESSES.size()) + "/32");
        JsonObject r = new JsonObject();
        r.addProperty("success", true);
        r.addProperty("token", token);
        r.addProperty("device_id", device);
        r.addProperty("server_public_key", str(v(), "server_public_key"));
        r.addProperty("assigned_ip", ip);
        r.addProperty("server_endpoint", str(v(), "server_ip") + ":" + v().get("server_port").getAsInt());
        r.addProperty("dns", str(v(), "dns"));
        json(ex, 200, r);
    }
}
