/*
 * Runs blocking HTTP calls through one shared OkHttp client and hands back the response body as a
 * string. The client resolves names first through DnsOverHttpsManager and, if that yields nothing
 * usable or throws, through the system resolver. Both paths drop wildcard, loopback, link-local
 * and multicast addresses via isUsableAddress. execute builds a GET or form-encoded POST with
 * optional paired headers and returns an empty string on a missing URL or on any failure, so
 * callers cannot tell an error from an empty body.
 */
package com.example.unitv.api;

import com.example.unitv.vpn.DnsOverHttpsManager;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class NativeHttpBridge {
    private static final String TAG = "NativeHttpBridge";
    private static final MediaType FORM_URLENCODED = MediaType.parse("application/x-www-form-urlencoded");
    /**
     * One static client is shared by every execute call, so its connection pool and its 30-second
     * connect, read and write timeouts apply to all of them.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .dns(new Dns() {
                @Override
                public List<InetAddress> lookup(String hostname) {
                    try {
                        // A non-empty answer is used only if it parses and passes isUsable;
                        // otherwise control falls through to the system resolver.
                        String resolvedIp = DnsOverHttpsManager.getInstance().resolveIp(hostname, 2);
                        if (resolvedIp != null && !resolvedIp.isEmpty()) {
                            InetAddress address = InetAddress.getByName(resolvedIp);
                            if (isUsable(address)) {
                                return Collections.singletonList(address);
                            }
                        }
                    } catch (Exception e) {
                        // DoH failed; fall back to system DNS below
                    }
                    try {
                        List<InetAddress> systemAddresses = Dns.SYSTEM.lookup(hostname);
                        if (systemAddresses == null || systemAddresses.isEmpty()) {
                            return Collections.emptyList();
                        }
                        // Example: a system answer holding one loopback and one public address
                        // keeps only the public one; if every address is filtered out, the empty
                        // list makes the connection fail, which execute reports as an empty
                        // string.
                        List<InetAddress> filtered = new ArrayList<>();
                        for (InetAddress address : systemAddresses) {
                            if (isUsable(address)) {
                                filtered.add(address);
                            } else {
                                String ip = address != null ? address.getHostAddress() : "desconhecido";
                            }
                        }
                        return filtered;
                    } catch (Exception e) {
                        return Collections.emptyList();
                    }
                }
            })
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    private NativeHttpBridge() {}

    /**
     * Public wrapper so other classes can apply the same address filter that the DNS lookup uses.
     */
    public static boolean isUsable(InetAddress address) {
        return isUsableAddress(address);
    }

    /**
     * Blocks the calling thread until the body is read; the status code is not checked, so the
     * body of an error response is returned just like a success.
     */
    public static String execute(String method,
                                 String url,
                                 String body,
                                 String[] headerNames,
                                 String[] headerValues) {
        if (url == null || url.isEmpty()) {
            return "";
        }

        try {
            Request.Builder requestBuilder = new Request.Builder().url(url);
            if (headerNames != null && headerValues != null) {
                // Names and values pair by index and extra entries in the longer array are
                // ignored, so 3 names with 2 values send 2 headers; a null in either slot skips
                // that pair.
                int length = Math.min(headerNames.length, headerValues.length);
                for (int i = 0; i < length; i++) {
                    if (headerNames[i] != null && headerValues[i] != null) {
                        requestBuilder.addHeader(headerNames[i], headerValues[i]);
                    }
                }
            }

            Request request;
            // Only POST, in any letter case, sends a body; every other method string, including
            // null, becomes a GET. A null body posts an empty form.
            if ("POST".equalsIgnoreCase(method)) {
                request = requestBuilder.post(RequestBody.create(body != null ? body : "", FORM_URLENCODED)).build();
            } else {
                request = requestBuilder.get().build();
            }

            // try-with-resources closes the response, so the connection is released even if
            // reading the body throws.
            try (Response response = CLIENT.newCall(request).execute()) {
                return response.body() != null ? response.body().string() : "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Rejects null and any wildcard, loopback, link-local or multicast address; private ranges
     * such as 10.x and 192.168.x still pass.
     */
    private static boolean isUsableAddress(InetAddress address) {
        if (address == null) return false;
        return !address.isAnyLocalAddress()
                && !address.isLoopbackAddress()
                && !address.isLinkLocalAddress()
                && !address.isMulticastAddress();
    }
}
