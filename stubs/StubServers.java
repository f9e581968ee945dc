// Stand-in for every outside server the app talks to: one HttpServer on 127.0.0.1 that routes each
// path prefix to the stand-in that plays that server. Answers come from data.json (see each stand-in).
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Starts and stops the stand-ins; {@link #start()} returns the base URL {@code http://127.0.0.1:PORT/}. */
public final class StubServers {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static HttpServer server;
    private static ExecutorService pool;
    static String base;
    static JsonObject data;
    /** Each request served: path and its query/form fields (tests read which calls reached the stand-ins). */
    public static final java.util.List<String> REQUESTS = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Each JSON answer: path, status and body (StartApp prints them). */
    public static final java.util.List<String> ANSWERS = new java.util.concurrent.CopyOnWriteArrayList<>();

    private StubServers() {}

    /** Starts on a free port with the bundled data.json. */
    public static String start() throws IOException { return start(0, null); }

    /** port 0 = a free port; dataFile null = the bundled stubs/data.json. */
    public static synchronized String start(int port, String dataFile) throws IOException {
        if (server != null) return base;
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + s.getAddress().getPort() + "/";
        data = load(dataFile);
        s.createContext("/", StubServers::route);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        s.setExecutor(pool);
        s.start();
        server = s;
        return base;
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        pool.shutdownNow();
        server = null;
        DELAYS.clear();
        ProviderStub.TOKENS.clear();
        VpnApiStub.TOKENS.clear();
        VpnApiStub.ADDRESSES.clear();
    }

    public static String baseUrl() { return base; }

    public static void main(String[] args) throws IOException {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? args[1] : null);
        System.out.println(url);
    }

    /** Reads the data file and puts the base URL where it says {base}. */
    private static JsonObject load(String dataFile) throws IOException {
        String text;
        if (dataFile != null) {
            text = Files.readString(Paths.get(dataFile));
        } else {
            InputStream in = StubServers.class.getResourceAsStream("/stubs/data.json");
            text = in != null ? new String(in.readAllBytes(), StandardCharsets.UTF_8) : Files.readString(Paths.get("stubs/data.json"));
        }
        return JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject();
    }

    /** Waits (ms) before answering the next requests, one each: a server that hangs past the client's timeout, or is slow. */
    public static final java.util.Queue<Long> DELAYS = new java.util.concurrent.ConcurrentLinkedQueue<>();

    private static void route(HttpExchange ex) throws IOException {
        try {
            Long delay = DELAYS.poll();
            if (delay != null) Thread.sleep(delay);
            // A path that begins "//" parses as an authority; web servers merge the slashes.
            java.net.URI uri = ex.getRequestURI();
            String p = ((uri.getScheme() == null && uri.getAuthority() != null ? "/" + uri.getAuthority() : "") + uri.getPath()).replaceAll("/+", "/");
            if (p.startsWith("/")) p = p.substring(1);
            Map<String, String> q = query(ex);
            REQUESTS.add(p + " " + q);
            if (!ProviderStub.handle(ex, p, q) && !CurationStub.handle(ex, p, q) && !FootballStub.handle(ex, p, q)
                    && !TmdbStub.handle(ex, p, q) && !UpdateStub.handle(ex, p, q) && !VpnApiStub.handle(ex, p, q)
                    && !DohStub.handle(ex, p, q)) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            ex.close();
        }
    }

    /** Query string and, for form posts, the form fields. */
    static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), q);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body(ex), StandardCharsets.UTF_8), q);
        }
        return q;
    }

    private static void parse(String s, Map<String, String> q) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            q.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** The request body; it is put back so that it can be read again. */
    static byte[] body(HttpExchange ex) throws IOException {
        byte[] b = ex.getRequestBody().readAllBytes();
        ex.setStreams(new ByteArrayInputStream(b), null);
        return b;
    }

    static void json(HttpExchange ex, int code, JsonElement body) throws IOException {
        ANSWERS.add(ex.getRequestURI().getPath() + " -> " + code + " " + GSON.toJson(body));
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : bytes.length == 0 ? -1 : bytes.length);
        if (!head && bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
        }
    }

    static void redirect(HttpExchange ex, String location) throws IOException {
        ex.getResponseHeaders().set("Location", location);
        ex.sendResponseHeaders(302, -1);
    }

    static JsonObject obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
