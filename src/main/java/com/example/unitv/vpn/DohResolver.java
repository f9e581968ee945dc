package com.example.unitv.vpn;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Dns;

/**
 * OkHttp DNS resolver for DoH providers
 * Uses bootstrap IPs for DoH servers to avoid circular DNS lookups
 */
public final class DohResolver implements Dns {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        Map<String, String[]> bootstrap = DnsOverHttpsManager.getBootstrapHosts();
        // Exact, case-sensitive match against the bootstrap keys.
        String[] ips = bootstrap.get(hostname);

        if (ips != null && ips.length > 0) {
            // Use bootstrap IPs for known DoH providers
            List<InetAddress> result = new ArrayList<>(ips.length);
            for (String ip : ips) {
                // Entries are IP literals, so getByName parses them without a lookup.
                result.add(InetAddress.getByName(ip));
            }
            return result;
        }

        // Fallback to system DNS for other hostnames
        try {
            // Names other than the DoH servers use system DNS. Any failure yields an empty list
            // rather than an exception.
            return Dns.SYSTEM.lookup(hostname);
        } catch (Exception e) {
            // Return an empty list instead of throwing
            e.getMessage();
            return Collections.emptyList();
        }
    }
}
