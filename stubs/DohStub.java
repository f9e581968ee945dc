// Stand-in for the public DNS-over-HTTPS resolvers (vpn/DnsOverHttpsManager, DohResolver):
// JSON at resolve or dns-query (?name=&type=A, Accept application/dns-json) and RFC 8484 binary
// at dns-query (POST application/dns-message, or GET ?dns=base64url). A records come from
// data.json "dns" ("*" = any other name); other types get an empty answer.
package stubs;

import static stubs.StubServers.json;
import static stubs.StubServers.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Map;

final class DohStub {
    private DohStub() {}

    static boolean handle(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        if (!path.equals("resolve") && !path.equals("dns-query")) return false;
        if ("POST".equals(ex.getRequestMethod())) binary(ex, StubServers.body(ex));
        else if (q.containsKey("dns")) binary(ex, Base64.getUrlDecoder().decode(q.get("dns")));
        else jsonAnswer(ex, q.getOrDefault("name", ""), q.getOrDefault("type", "A"));
        return true;
    }

    /** The data's address for a name, or null. */
    private static String lookup(String name) {
        JsonObject answers = StubServers.data.getAsJsonObject("dns").getAsJsonObject("answers");
        String n = name.endsWith(".") ? name.substring(0, name.length() - 1) : name;
        String ip = str(answers, n.toLowerCase());
        return !ip.isEmpty() ? ip : answers.has("*") ? str(answers, "*") : null;
    }

    private static int ttl() { return StubServers.data.getAsJsonObject("dns").get("ttl").getAsInt(); }

    private static void jsonAnswer(HttpExchange ex, String name, String type) throws IOException {
        if (name.isEmpty()) {
            json(ex, 400, StubServers.obj("error", new com.google.gson.JsonPrimitive("missing name")));
            return;
        }
        // Any type other than A or 1 is written into the question as 28 (the AAAA code), whatever
        // was asked, while a real DNS-over-HTTPS resolver echoes the requested type.
        boolean a = type.equals("A") || type.equals("1");
        String ip = a ? lookup(name) : null;
        JsonObject r = new JsonObject();
        r.addProperty("Status", ip == null && a ? 3 : 0);
        JsonObject question = new JsonObject();
        question.addProperty("name", name);
        question.addProperty("type", a ? 1 : 28);
        JsonArray qs = new JsonArray();
        qs.add(question);
        r.add("Question", qs);
        if (ip != null) {
            JsonObject ans = new JsonObject();
            ans.addProperty("name", name);
            ans.addProperty("type", 1);
            ans.addProperty("TTL", ttl());
            ans.addProperty("data", ip);
            JsonArray arr = new JsonArray();
            arr.add(ans);
            r.add("Answer", arr);
        }
        StubServers.send(ex, 200, "application/dns-json",
                StubServers.GSON.toJson(r).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** Answers the first question of a DNS query message. */
    private static void binary(HttpExchange ex, byte[] query) throws IOException {
        if (query.length < 17) {
            StubServers.send(ex, 400, "text/plain", new byte[0]);
            return;
        }
        StringBuilder name = new StringBuilder();
        int i = 12;
        while (i < query.length && query[i] != 0) {
            int len = query[i] & 0xFF;
            if (name.length() > 0) name.append('.');
            name.append(new String(query, i + 1, len, java.nio.charset.StandardCharsets.US_ASCII));
            i += len + 1;
        }
        int qEnd = i + 5;
        int qtype = ((query[i + 1] & 0xFF) << 8) | (query[i + 2] & 0xFF);
        // Only A queries are looked up here; AAAA and every other type get NOERROR with no
        // answers, where a real resolver returns records of that type.
        String ip = qtype == 1 ? lookup(name.toString()) : null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(query[0]);
        out.write(query[1]);
        out.write(0x81);
        out.write(ip == null && qtype == 1 ? 0x83 : 0x80);
        out.writeBytes(new byte[] {0, 1, 0, (byte) (ip != null ? 1 : 0), 0, 0, 0, 0});
        out.write(query, 12, qEnd - 12);
        if (ip != null) {
            int t = ttl();
            out.writeBytes(new byte[] {(byte) 0xC0, 12, 0, 1, 0, 1, (byte) (t >> 24), (byte) (t >> 16), (byte) (t >> 8), (byte) t, 0, 4});
            for (String part : ip.split("\\.")) out.write(Integer.parseInt(part));
        }
        StubServers.send(ex, 200, "application/dns-message", out.toByteArray());
    }
}
