/*
 * Each exchange posts the device id and the public half of a freshly made WireGuard key pair to
 * the VPN API, with an X-API-Key header when the VPN config in AppConfig has one and, on connect,
 * the stored bearer token. The private key reaches wg_prefs only after a successful reply,
 * together with the server's key, the assigned address and the token, so a failed call leaves the
 * stored config as it was. The base URL comes from the VPN config, else the server setting, else a
 * fixed default; the VPN config is fetched first while AppConfig holds none.
 */
package com.example.unitv.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wireguard.crypto.KeyPair;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import unnamed.AppConfig;

/**
 * Client of the VPN-registration API. register() sends a new WireGuard public key and stores the
 * peer config it gets back in wg_prefs; connect() does the same with the stored token. Both block.
 */
public class WgApiClient {
    private static final String DEFAULT_API_URL = "https://vpn-api.example";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final Context context;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    public WgApiClient(Context context) {
        this.context = context.getApplicationContext();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("wg_prefs", Context.MODE_PRIVATE);
    }

    public boolean hasToken() {
        return prefs().getString("jwt_token", null) != null;
    }

    /** Registers a new key pair for this device. */
    public boolean register() {
        return exchange("/api/register", new KeyPair(), null);
    }

    /** Asks for a fresh peer config with the stored token; registers anew when the token is refused. */
    public boolean connect() {
        String token = prefs().getString("jwt_token", null);
        if (token == null) return register();
        // Any failure of connect, a network error included, falls back to register with yet
        // another key pair, so one call can make two requests and returns false only when both
        // fail.
        return exchange("/api/connect", new KeyPair(), token) || register();
    }

    private boolean exchange(String path, KeyPair keys, String token) {
        // After a failed fetch cfg stays null and the base falls back to the server setting, then
        // to DEFAULT_API_URL.
        if (AppConfig.taskId == null) ApiFallbackManager.getInstance(context).fetchVpnConfigViaTor();
        VpnConfigEntry cfg = AppConfig.taskId;
        String base = cfg != null && cfg.api_base_url != null && !cfg.api_base_url.isEmpty()
                ? cfg.api_base_url : ApiFallbackManager.getInstance(context).getCurationPanelUrl(DEFAULT_API_URL);
        String deviceId = deviceId();
        JsonObject body = new JsonObject();
        body.addProperty("device_id", deviceId);
        body.addProperty("public_key", keys.getPublicKey().toBase64());
        Request.Builder rb = new Request.Builder()
                .url(base.replaceAll("/+$", "") + path)
                .post(RequestBody.create(body.toString(), JSON));
        if (cfg != null && cfg.api_key != null) rb.header("X-API-Key", cfg.api_key);
        if (token != null) rb.header("Authorization", "Bearer " + token);
        try (Response response = client.newCall(rb.build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) return false;
            JsonObject r = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // Without a token in the reply the one sent is kept, which on register is null, and
            // storing null removes jwt_token.
            String newToken = r.has("token") ? r.get("token").getAsString() : token;
            // server_public_key and assigned_ip are required: a missing key makes get return null
            // and the call throws, which the catch turns into false with nothing saved.
            String serverKey = r.get("server_public_key").getAsString();
            String ip = r.get("assigned_ip").getAsString();
            String endpoint = r.has("server_endpoint") ? r.get("server_endpoint").getAsString()
                    : AppConfig.defaultServerEndpoint();
            // Same keys as WireGuardManager.saveVpnConfig; WireGuardVpnService reads them.
            SharedPreferences.Editor e = prefs().edit()
                    .putString("device_id", deviceId)
                    .putString("wg_private_key", keys.getPrivateKey().toBase64())
                    .putString("wg_public_key", keys.getPublicKey().toBase64())
                    .putString("server_public_key", serverKey)
                    .putString("assigned_ip", ip)
                    .putString("jwt_token", newToken)
                    .putString("server_endpoint", endpoint)
                    .putLong("wg_register_timestamp", System.currentTimeMillis());
            // Optional; when absent, any dns_server value stored earlier stays.
            if (r.has("dns_server")) e.putString("dns_server", r.get("dns_server").getAsString());
            e.apply();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private String deviceId() {
        String id = prefs().getString("device_id", null);
        if (id == null || id.isEmpty()) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // A random UUID is used only when ANDROID_ID is null; it is not saved here, but a
        // successful exchange stores the id it sent.
        return id != null ? id : UUID.randomUUID().toString();
    }
}
