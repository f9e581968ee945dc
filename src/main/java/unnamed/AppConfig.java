package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.unitv.api.VpnConfigEntry;

/**
 * Process-wide VPN configuration and small shared helpers.
 */
public class AppConfig {

    /** VPN config fetched at run time (API URL and key, WireGuard server address); null until then. */
    public static volatile VpnConfigEntry taskId;

    /** Raw VPN config text last fetched; null until then. */
    public static volatile String cachedVpnConfig;

    public static String getCachedVpnConfig() {
        return cachedVpnConfig;
    }

    /** True when wg_prefs holds a complete registration: private key, server key and address. */
    public static boolean isVpnConfigured(Context context) {
        SharedPreferences p = context.getSharedPreferences("wg_prefs", Context.MODE_PRIVATE);
        return p.getString("wg_private_key", null) != null
                && p.getString("server_public_key", null) != null
                && p.getString("assigned_ip", null) != null;
    }

    public static boolean hasStoredVpnConfig(Context context) {
        return isVpnConfigured(context);
    }

    public static boolean canStartTunnel(Context context) {
        return isVpnConfigured(context);
    }

    /** host:port of the WireGuard server from the fetched config, or null when there is none. */
    public static String defaultServerEndpoint() {
        VpnConfigEntry cfg = taskId;
        if (cfg == null || cfg.server_ip == null || cfg.server_ip.isEmpty()) {
            return null;
        }
        return cfg.server_ip + ":" + cfg.server_port;
    }

    /** Appends count comma-separated SQL placeholders, e.g. 3 gives "?,?,?". */
    public static void appendPlaceholders(StringBuilder builder, int count) {
        for (int i = 0; i < count; i++) {
            builder.append('?');
            if (i < count - 1) {
                builder.append(',');
            }
        }
    }
}
