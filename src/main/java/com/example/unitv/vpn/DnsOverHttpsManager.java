package com.example.unitv.vpn;

import android.net.VpnService;

import com.example.unitv.UniTvApplication;
import com.example.unitv.api.ApiFallbackManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import unnamed.ClassMarker;
import unnamed.DohVpnConfig;

/**
 * Multi-provider DNS over HTTPS Manager with fallback support
 * Uses Google, Cloudflare, and Quad9 via JSON API and binary DNS messages
 */
@ClassMarker
public class DnsOverHttpsManager {

    /**
     * Resolves names over HTTPS through a private OkHttpClient. Its sockets are protected from the
     * VPN, and DohResolver maps the DoH hostnames to fixed IPs, so this traffic does not depend on
     * the DNS being served.
     */
    private static final String TAG = "DnsOverHttpsManager";

    // DoH providers - JSON servers
    private static final String[] DOH_JSON_SERVERS = {
            "https://dns.google/resolve",              // Google JSON API
            "https://cloudflare-dns.com/dns-query",    // Cloudflare JSON API (also supports binary)
            "https://dns.quad9.net:5053/dns-query"     // Quad9 JSON API
    };

    // DoH providers - Binary DNS message servers
    private static final String[] DOH_MESSAGE_SERVERS = {
            "https://dns.google/dns-query",                    // Google binary
            "https://cloudflare-dns.com/dns-query",            // Cloudflare binary
            "https://dns.quad9.net/dns-query"                  // Quad9 binary
    };

    // Provider constants
    public static final int GOOGLE = 0;
    /**
     * These constants index both server arrays, so both arrays must keep the same order and
     * length. getProviderOrder sizes itself from the JSON array alone.
     */
    public static final int CLOUDFLARE = 1;
    public static final int QUAD9 = 2;

    // DNS bootstrap IPs
    private static final Map<String, String[]> DOH_BOOTSTRAP = new HashMap<>();
    static {
        // Keys must equal the hostnames in the server URLs exactly, because DohResolver looks them
        // up by plain string match.
        DOH_BOOTSTRAP.put("dns.google", new String[]{"8.8.8.8", "8.8.4.4"});
        DOH_BOOTSTRAP.put("cloudflare-dns.com", new String[]{"1.1.1.1", "1.0.0.1"});
        DOH_BOOTSTRAP.put("dns.quad9.net", new String[]{"9.9.9.9", "149.112.112.112"});
    }

    // Content types for binary DNS
    private static final MediaType DNS_MESSAGE = MediaType.parse("application/dns-message");

    private final OkHttpClient httpClient;
    private final Gson gson;
    /**
     * Always within 0..2, since setPreferredProvider ignores any other value.
     */
    private int preferredProvider = GOOGLE;

    // Singleton
    private static DnsOverHttpsManager instance;

    /**
     * Each request may take up to 5 s to connect plus 5 s to read. resolveIp(host) can issue 3
     * providers × 3 attempts = 9 requests, with 500 ms pauses between attempts to the same
     * provider.
     */
    private DnsOverHttpsManager() {
        this.httpClient = new OkHttpClient.Builder()
                .dns(new DohResolver())
                .socketFactory(new ProtectedSocketFactory())
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();
        this.gson = new Gson();
    }

    /**
     * Created lazily and only once; later calls return the same client.
     */
    public static DnsOverHttpsManager getInstance() {
        if (instance == null) {
            synchronized (DnsOverHttpsManager.class) {
                if (instance == null) {
                    instance = new DnsOverHttpsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Get bootstrap hosts for DoH domains
     */
    public static Map<String, String[]> getBootstrapHosts() {
        // Returns the live static map, not a copy; DohResolver reads the same instance, so callers
        // must not modify it.
        return DOH_BOOTSTRAP;
    }

    /**
     * Get provider order based on preferred provider
     * Tries preferred first, then falls back to others
     */
    private List<Integer> getProviderOrder() {
        // Rotates from the preferred provider: preferred 1 gives [1, 2, 0].
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < DOH_JSON_SERVERS.length; i++) {
            int provider = (preferredProvider + i) % DOH_JSON_SERVERS.length;
            order.add(provider);
        }
        return order;
    }

    /**
     * Check if a string looks like an IP address
     */
    private boolean isIpAddress(String host) {
        // Only literal addresses; getByName would otherwise look the name up
        if (!host.matches("[0-9a-fA-F:.]+")
                || (!host.contains(":") && !host.matches("\\d{1,3}(\\.\\d{1,3}){3}"))) {
            return false;
        }
        // Reached only for a dotted quad of 1–3 digit groups, or for anything containing a colon.
        // "cafe" matches the hex character class but is rejected above.
        try {
            return InetAddress.getByName(host) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Check if IP is routable (not any-local, loopback, link-local or multicast)
     */
    private boolean isRoutableIp(String ip) {
        if (ip == null || ip.isEmpty()) return false;
        try {
            InetAddress addr = InetAddress.getByName(ip);
            return !addr.isAnyLocalAddress()
                    && !addr.isLoopbackAddress()
                    && !addr.isLinkLocalAddress()
                    && !addr.isMulticastAddress();
        } catch (Exception e) {
            return false;
        }
    }

    /** The server setting's base in place of the resolver's scheme, host and port, as the other outside servers read it. */
    private static String fromSetting(String url) {
        HttpUrl u = HttpUrl.get(url);
        return ApiFallbackManager.getInstance(UniTvApplication.getAppContext())
                .getCurationPanelUrl(u.scheme() + "://" + u.host() + ":" + u.port() + "/") + u.encodedPath().substring(1);
    }

    /**
     * Resolve using JSON API
     */
    private String resolveWithProvider(String host, int provider) throws IOException {
        String baseUrl = fromSetting(DOH_JSON_SERVERS[provider]);
        HttpUrl url = HttpUrl.get(baseUrl).newBuilder()
                .addQueryParameter("name", host)
                .addQueryParameter("type", "A")
                .build();

        Request request = new Request.Builder()
                .url(url)
                .header("Accept", "application/dns-json")
                .build();

        // A non-2xx reply or a missing Answer yields null without throwing. Only I/O errors throw,
        // and only those trigger retries in resolveIp.
        try (Response response = httpClient.newCall(request).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                String responseBody = response.body().string();
                JsonObject json = gson.fromJson(responseBody, JsonObject.class);

                if (json != null && json.has("Answer")) {
                    JsonArray answers = json.getAsJsonArray("Answer");
                    for (int i = 0; i < answers.size(); i++) {
                        JsonObject answer = answers.get(i).getAsJsonObject();
                        // Type 1 is an A record, so only IPv4 is returned: the first routable
                        // answer, in server order.
                        if (answer.has("type") && answer.get("type").getAsInt() == 1 && answer.has("data")) {
                            String ip = answer.get("data").getAsString();
                            if (isRoutableIp(ip)) return ip;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Resolve using binary DNS message
     */
    private byte[] resolveDnsMessageWithProvider(byte[] dnsQuery, int provider) throws IOException {
        String url = fromSetting(DOH_MESSAGE_SERVERS[provider]);

        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(dnsQuery, DNS_MESSAGE))
                .header("Accept", "application/dns-message")
                .header("Content-Type", "application/dns-message")
                .build();

        // The wire-format reply is returned as-is; the DNS response code inside it is not
        // inspected.
        try (Response response = httpClient.newCall(request).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                return response.body().bytes();
            }
        }
        return null;
    }

    /**
     * Test connectivity to DoH providers with retry
     */
    public boolean testConnectivity() {
        return testConnectivity(3);
    }

    /**
     * Test connectivity with configurable retry attempts
     */
    public boolean testConnectivity(int maxAttempts) {
        // maxAttempts <= 0 returns false without any request. Each attempt runs a full provider
        // rotation with one try per provider.
        for (int attempt = 0; attempt < maxAttempts; attempt++) {
            try {
                String result = resolveIp("google.com", 1); // 1 retry per attempt for test
                if (result != null && !result.isEmpty()) {
                    return true;
                }
            } catch (Exception e) {
                // Ignore and continue
                e.getMessage();
            }

            // Short delay between attempts
            if (attempt < maxAttempts - 1) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        return false;
    }

    /**
     * Test connectivity asynchronously with callback
     */
    public boolean testConnectivityAsync(int maxAttempts, ConnectivityCallback callback) {
        // A one-element array, because the lambda can only capture effectively final locals.
        boolean[] result = {false};
        final CountDownLatch latch = new CountDownLatch(1);

        // Run test in background thread
        new Thread(() -> {
            result[0] = testConnectivity(maxAttempts);
            latch.countDown();
        }).start();

        try {
            // Blocks the caller for up to 30 s. On timeout, result[0] is still false and the
            // worker thread keeps running. The callback runs on the calling thread.
            latch.await(30, TimeUnit.SECONDS); // Wait max 30 seconds
            if (callback != null) {
                callback.onComplete();
            }
            return result[0];
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            if (callback != null) {
                callback.onComplete();
            }
            return false;
        }
    }

    /**
     * Callback interface for connectivity testing
     */
    public interface ConnectivityCallback {
        void onComplete();
    }

    /**
     * Set preferred provider
     */
    public void setPreferredProvider(int provider) {
        // Out-of-range values are ignored silently.
        if (provider >= 0 && provider < DOH_JSON_SERVERS.length) {
            this.preferredProvider = provider;
        }
    }

    /**
     * Get provider name
     */
    public String getProviderName(int provider) {
        switch (provider) {
            case GOOGLE:
                return "Google";
            case CLOUDFLARE:
                return "Cloudflare";
            case QUAD9:
                return "Quad9";
            default:
                return "Unknown";
        }
    }

    /**
     * Get current preferred provider
     */
    public int getPreferredProvider() {
        return preferredProvider;
    }

    /**
     * Resolve an IP for a single host with default 3 retries
     */
    public String resolveIp(String host) {
        return resolveIp(host, 3);
    }

    /**
     * Resolve an IP for a single host with configurable retries
     */
    public String resolveIp(String host, int maxRetries) {
        if (host == null || host.isEmpty()) return null;
        host = host.trim().toLowerCase();

        // IP addresses skip DNS
        if (isIpAddress(host)) {
            return host;
        }

        // Try providers with retry logic
        List<Integer> providers = getProviderOrder();

        // maxRetries <= 0 sends no request and returns null.
        for (int provider : providers) {
            for (int attempt = 0; attempt < maxRetries; attempt++) {
                try {
                    String ip = resolveWithProvider(host, provider);
                    // A null result (no usable answer) moves on to the next provider without
                    // retrying; only exceptions are retried.
                    if (ip != null) {
                        String providerName = getProviderName(provider);
                        return ip;
                    }
                } catch (Exception e) {
                    // Retry after a short delay
                    e.getMessage();
                    getProviderName(provider);
                    e.getMessage();

                    // If this is not the last attempt, continue to retry
                    if (attempt < maxRetries - 1) {
                        try {
                            Thread.sleep(500); // Short delay between retries
                        } catch (InterruptedException ie) {
                            // Interruption aborts the whole lookup, with the flag restored.
                            Thread.currentThread().interrupt();
                            return null;
                        }
                    }
                }
            }
        }

        // Don't fall back to system DNS
        return null;
    }

    /**
     * Resolve all IPs for a given host
     *
     * @param host The hostname to resolve
     * @return List of IP address strings
     */
    public List<String> resolveIpAll(String host) {
        List<String> result = new ArrayList<>();
        if (host == null || host.isEmpty()) return result;
        host = host.trim().toLowerCase();

        // IP address queries skip DNS
        if (isIpAddress(host)) {
            result.add(host);
            return result;
        }

        // Asks every provider once, without retries and ignoring the preference. Each provider
        // contributes at most one IP, so there are at most 3 entries with duplicates removed; the
        // list is empty if every provider fails.
        for (int i = 0; i < DOH_JSON_SERVERS.length; i++) {
            try {
                String ip = resolveWithProvider(host, i);
                if (ip != null && !result.contains(ip)) {
                    result.add(ip);
                }
            } catch (Exception e) {
                // Continue with other providers
                getProviderName(i);
                e.getMessage();
            }
        }

        return result;
    }

    /**
     * Resolve DNS message
     */
    public byte[] resolveDnsMessage(byte[] dnsQuery) {
        // 2 attempts per provider means up to 6 POSTs.
        return resolveDnsMessage(dnsQuery, 2);
    }

    /**
     * Resolve DNS message with retry
     */
    public byte[] resolveDnsMessage(byte[] dnsQuery, int maxRetries) {
        if (dnsQuery == null || dnsQuery.length == 0) return null;

        List<Integer> providers = getProviderOrder();

        for (int provider : providers) {
            for (int attempt = 0; attempt < maxRetries; attempt++) {
                try {
                    byte[] result = resolveDnsMessageWithProvider(dnsQuery, provider);
                    // An empty body counts as a miss and goes to the next provider without a
                    // retry.
                    if (result != null && result.length > 0) {
                        return result;
                    }
                } catch (Exception e) {
                    getProviderName(provider);
                    e.getMessage();
                    if (attempt < maxRetries - 1) {
                        try {
                            Thread.sleep(250); // Brief delay before retry
                        } catch (InterruptedException ie) {
                            Thread.currentThread().interrupt();
                            return null;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Custom SocketFactory that protects its sockets from VPN routing
     */
    public static final class ProtectedSocketFactory extends SocketFactory {

        public final SocketFactory delegate = SocketFactory.getDefault();

        /**
         * Protect a socket from VPN routing
         */
        public static void protectSocket(Socket socket) {
            // Tries the registered protector first, then the VpnService instance if the protector
            // is absent or returns false. Errors are swallowed, so socket creation never fails
            // because of protection.
            try {
                // Try the registered protector first
                DohVpnConfig.SocketProtector protector = DohVpnConfig.socketProtector;
                boolean ok = (protector != null && protector.protect(socket));

                // Fall back to the VPN service instance
                if (!ok) {
                    VpnService service = DnsVpnService.getInstance();
                    if (service != null) {
                        service.protect(socket);
                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }

        /**
         * OkHttp creates sockets through this no-argument overload and connects them afterwards,
         * so protection is applied before any traffic.
         */
        @Override
        public Socket createSocket() throws IOException {
            Socket socket = delegate.createSocket();
            protectSocket(socket);
            return socket;
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            Socket socket = delegate.createSocket(host, port);
            protectSocket(socket);
            return socket;
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            Socket socket = delegate.createSocket(host, port, localHost, localPort);
            protectSocket(socket);
            return socket;
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            Socket socket = delegate.createSocket(host, port);
            protectSocket(socket);
            return socket;
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            Socket socket = delegate.createSocket(address, port, localAddress, localPort);
            protectSocket(socket);
            return socket;
        }
    }
}
