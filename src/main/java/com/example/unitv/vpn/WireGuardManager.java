package com.example.unitv.vpn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import unnamed.AppConfig;
import unnamed.KeepMarker;
import unnamed.ServiceCompatHelper;

/**
 * Manages the WireGuard VPN tunnel lifecycle. This manager:
 *   1. Stores config in SharedPreferences
 *   2. Requests VPN permission from the user
 *   3. Starts/stops WireGuardVpnService
 *   4. Tracks tunnel state
 */
@KeepMarker
public class WireGuardManager {
    private static final String TAG = "WireGuardManager";

    /**
     * Assigned only by getInstance(Context); until that has run once, the no-argument
     * getInstance() returns null.
     */
    private static WireGuardManager instance;

    /**
     * Returns null if getInstance(Context) has never been called.
     */
    public static WireGuardManager getInstance() {
        return instance;
    }

    public interface VpnStartCallback {
        void onFailure();
    }

    public interface VpnStateListener {
    }

    private final Context context;

    /** True when VPN tunnel is up and serving traffic. */
    private boolean isVpnActive = false;

    /** True when setting up / waiting for the service to come up. */
    private boolean isVpnStarting = false;
    private boolean permissionGranted = false;

    private VpnStartCallback pendingCallback;
    private VpnStateListener stateListener;

    /** Pending Activity for multi-step VPN permission flow. */
    private Activity pendingActivity;

    private static final int VPN_REQUEST_CODE = 200;

    /** Max time to wait for the service to report running before giving up. */
    private static final long VPN_READY_TIMEOUT_MS = 12_000L;

    /** Poll interval while waiting for the service to report running. */
    private static final long VPN_READY_POLL_INTERVAL_MS = 200L;

    // ── SharedPreferences keys ───────────────────────────────
    private static final String PREFS_NAME        = "wg_prefs";
    private static final String KEY_DEVICE_ID     = "device_id";
    private static final String KEY_PRIVATE_KEY   = "wg_private_key";
    private static final String KEY_PUBLIC_KEY    = "wg_public_key";
    private static final String KEY_SERVER_PUBKEY = "server_public_key";
    private static final String KEY_ASSIGNED_IP   = "assigned_ip";
    private static final String KEY_JWT_TOKEN     = "jwt_token";
    private static final String KEY_SERVER_ENDPOINT = "server_endpoint";

    private WireGuardManager(Context ctx) {
        // Keeps the application context so the process-wide singleton never holds on to an
        // Activity.
        this.context = ctx.getApplicationContext();
    }

    /**
     * Double-checked creation: only the first caller's context is used, and contexts passed later
     * are ignored.
     */
    public static WireGuardManager getInstance(Context ctx) {
        if (instance == null) {
            synchronized (WireGuardManager.class) {
                if (instance == null) {
                    instance = new WireGuardManager(ctx);
                }
            }
        }
        return instance;
    }

    // ── Configuration Storage ────────────────────────────────

    /**
     * Stores the VPN configuration.
     */
    public void saveVpnConfig(String deviceId, String privateKey, String publicKey, String serverPublicKey,
            String assignedIp, String jwtToken, String serverEndpoint) {
        // Keys must match the literal names read by WireGuardVpnService.establishVpn(). apply()
        // writes to disk in the background, but readers in this process see the new values at
        // once.
        getPrefs().edit()
                .putString(KEY_DEVICE_ID, deviceId)
                .putString(KEY_PRIVATE_KEY, privateKey)
                .putString(KEY_PUBLIC_KEY, publicKey)
                .putString(KEY_SERVER_PUBKEY, serverPublicKey)
                .putString(KEY_ASSIGNED_IP, assignedIp)
                .putString(KEY_JWT_TOKEN, jwtToken)
                .putString(KEY_SERVER_ENDPOINT, serverEndpoint)
                .apply();
    }

    /**
     * Check if VPN is already configured.
     */
    public boolean hasVpnConfig() {
        // The answer comes from AppConfig, not from the keys written by saveVpnConfig.
        return AppConfig.isVpnConfigured(context);
    }

    /**
     * Clears the starting flag so isVpnStarting and isVpnActive are never both true after success.
     */
    private void notifyVpnActive() {
        isVpnStarting = false;
        isVpnActive = true;
    }

    private void notifyVpnStarting() {
        isVpnStarting = true;
    }

    private void notifyVpnError(String reason) {
        isVpnStarting = false;
    }

    private void notifyVpnPermissionDenied() {
        isVpnStarting = false;
    }

    // ── VPN Service Control ──────────────────────────────────

    /**
     * Full flow: check permission → start service → wait until the service reports running.
     * @param callback optional: invoked if permission is missing or the service cannot be started.
     */
    public void startVpn(VpnStartCallback callback) {
        // The callback is only used on failure paths; success shows up later through
        // isVpnActive().
        if (hasVpnPermission()) {
            notifyVpnStarting();
            try {
                Intent serviceIntent = new Intent(context, WireGuardVpnService.class);
                serviceIntent.setAction("START_WG_VPN");
                ServiceCompatHelper.startServiceCompat(context, serviceIntent);
                waitForVpnReady(callback);
            } catch (Exception e) {
                notifyVpnError(e.getMessage());
                if (callback != null) callback.onFailure();
            }
        } else {
            notifyVpnPermissionDenied();
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    /**
     * Prepare and trigger VPN permission if not already granted.
     */
    public void startVpnWithPermission(Activity activity, VpnStartCallback callback) {
        notifyVpnStarting();

        // prepare() returns null once the user has consented; a non-null intent is the consent
        // dialog that still has to be shown.
        Intent prepareIntent = VpnService.prepare(context);
        if (prepareIntent != null) {
            this.pendingActivity = activity;
            prepareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                pendingActivity.startActivity(prepareIntent);
            } catch (Exception e) {
                notifyVpnPermissionDenied();
                if (callback != null) callback.onFailure();
                return;
            }
            // The dialog result is not delivered here. Permission is re-checked every 2 s while the
            // dialog is still in front (the activity has no window focus); once the user has
            // answered, the tunnel starts or the refusal is reported to the callback.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (hasVpnPermission()) {
                        startVpn(callback);
                    } else if (!activity.hasWindowFocus() && !activity.isDestroyed()) {
                        new Handler(Looper.getMainLooper()).postDelayed(this, 2000);
                        return;
                    } else {
                        notifyVpnPermissionDenied();
                        if (callback != null) callback.onFailure();
                    }
                    pendingActivity = null;
                }
            }, 2000);
        } else {
            startVpn(callback);
        }
    }

    /**
     * Starts the tunnel watchdog service.
     */
    public void startWatchdog() {
        Intent wdService = new Intent(context, TunnelWatchdogService.class);
        context.startService(wdService);
    }

    /**
     * Stop the WireGuard VPN tunnel.
     */
    public void stopVpn() {
        WireGuardVpnService.stop(context);
        isVpnActive = false;
    }

    /**
     * Check if VPN is currently active.
     */
    public boolean isVpnActive() {
        return isVpnActive;
    }

    public boolean isVpnStarting() {
        return isVpnStarting;
    }

    /**
     * Check if VPN permission has been granted by the user.
     */
    public boolean hasVpnPermission() {
        // Also caches the result in permissionGranted as a side effect.
        permissionGranted = VpnService.prepare(context) == null;
        return permissionGranted;
    }

    /**
     * Polls on the main looper every 200 ms for up to 12 s, so there are about 60 checks at most.
     * On timeout the starting flag is cleared and the callback, if given, is told of the failure.
     */
    private void waitForVpnReady(VpnStartCallback callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        final long startedAt = SystemClock.elapsedRealtime();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (WireGuardVpnService.isRunning()) {
                    notifyVpnActive();
                    return;
                }
                if (SystemClock.elapsedRealtime() - startedAt >= VPN_READY_TIMEOUT_MS) {
                    String reason = "WireGuard did not become ready in time";
                    notifyVpnError(reason);
                    if (callback != null) callback.onFailure();
                    return;
                }
                handler.postDelayed(this, VPN_READY_POLL_INTERVAL_MS);
            }
        });
    }

    // ── Getters ──────────────────────────────────────────────

    public SharedPreferences getPrefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getAssignedIp() {
        // Falls back to a dash placeholder for display when no IP has been stored.
        return getPrefs().getString(KEY_ASSIGNED_IP, "—");
    }

    public String getDeviceId() {
        // Returns an empty string, not null, when no device id is stored.
        return getPrefs().getString(KEY_DEVICE_ID, "");
    }

    // ── Listener ─────────────────────────────────────────────

    public void setStateListener(VpnStateListener listener) {
        // Intentionally empty — real state is checked via WireGuardVpnService.isRunning()
    }
}
