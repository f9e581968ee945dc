package com.example.unitv.api;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;


import java.util.Objects;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.NotificationHelpers;
import unnamed.Retained;
import unnamed.ServiceStartHelpers;

/**
 * Process-wide holder of the Tor state. It starts ForegroundTorService, waits for its status
 * broadcast, and builds OkHttp clients that route through the local SOCKS proxy.
 */
@Retained
public class TorConnectionManager {

    private static final String TAG = "TorConnectionManager";
    /**
     * Application context, taken in the constructor so the singleton does not keep an Activity;
     * used to register receivers and to start, bind and stop the service.
     */
    private final Context context;

    private static volatile TorConnectionManager instance;
    /**
     * Volatile so isTorReady and getTorOkHttpClient can read it without the lock; the writes to it
     * and to isStarting all happen under the monitor.
     */
    private volatile boolean torReady = false;
    private volatile boolean isStarting = false;

    /**
     * Listeners waiting on the current start attempt; a plain ArrayList, so it is only touched
     * under the monitor, and it is emptied after success, after failure and by stopTor.
     */
    private final List<TorInitListener> pendingListeners = new ArrayList<>();

    private static final String TOR_PROXY_HOST = "127.0.0.1";
    private static final int TOR_PROXY_PORT = 9050;
    private BroadcastReceiver torStatusReceiver;
    private volatile boolean persistTor = false;
    /**
     * How long, in milliseconds, checkBootstrapTimeout waits after a start before failing an
     * attempt that has not reached ON.
     */
    private static final int BOOTSTRAP_TIMEOUT_MS = 120_000;
    /**
     * Main-looper handler that holds the pending timeout; it is set to null once cancelled, so the
     * next start creates a fresh one.
     */
    private Handler timeoutHandler;
    /**
     * Connection from the last bindService call, kept so unbindTorService can release it before a
     * rebind or on stop.
     */
    private ServiceConnection serviceConnection;

    private TorConnectionManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked locking on the volatile instance; the context argument is used only on the
     * first call, or on the first call after cleanup.
     */
    public static TorConnectionManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TorConnectionManager.class) {
                if (instance == null) {
                    instance = new TorConnectionManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Runs on the main looper 120 s after a start; if the attempt is still pending it fails the
     * queued listeners and then stops the service, and if ON or an error already arrived the flags
     * make it a no-op.
     */
    private void checkBootstrapTimeout() {
        synchronized (this) {
            if (isStarting && !torReady) {
                notifyError(new IOException("Tor bootstrap timeout"));
                stopTor();
            }
        }
    }

    /**
     * Ends a start attempt as failed by clearing isStarting and dropping the receiver and timeout,
     * then calling onTorError on each queued listener; torReady and the service binding are left
     * as they are.
     */
    private synchronized void notifyError(Exception e) {
        isStarting = false;
        if (torStatusReceiver != null) {
            try {
                context.unregisterReceiver(torStatusReceiver);
            } catch (Exception ex) {
                // receiver already unregistered
            }
            torStatusReceiver = null;
        }
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }
        for (TorInitListener listener : pendingListeners) {
            listener.onTorError(e);
        }
        pendingListeners.clear();
    }

    private void unbindTorService() {
        if (serviceConnection != null) {
            try {
                context.unbindService(serviceConnection);
            } catch (Exception e) {
                // already unbound
            }
            serviceConnection = null;
        }
    }

    /**
     * Calls stopTor, then forgets the singleton so the next getInstance builds a new one; with
     * persistTor set, stopTor does nothing but the instance is still dropped.
     */
    public void cleanup() {
        stopTor();
        synchronized (TorConnectionManager.class) {
            instance = null;
        }
    }

    /**
     * Builds a new client on every call, so each caller gets its own connection pool; throws
     * unless an ON status has been seen.
     */
    public OkHttpClient getTorOkHttpClient() {
        if (!torReady) {
            throw new IllegalStateException("Tor não está pronto");
        }

        Proxy torProxy = new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(TOR_PROXY_HOST, TOR_PROXY_PORT));

        return new OkHttpClient.Builder()
                .proxy(torProxy)
                .dns(new OnionDns())
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public String getTorStatus() {
        if (torReady) {
            return "Tor está pronto e funcional";
        } else {
            return "Tor não está pronto";
        }
    }

    public boolean isTorReady() {
        return torReady;
    }

    /**
     * Reports the same flag as isTorReady.
     */
    public boolean isTorRunning() {
        return torReady;
    }

    public String makeOnionRequest(String url) throws IOException {
        if (!url.endsWith(".onion")) {
            throw new IllegalArgumentException("URL deve ser um site .onion");
        }

        if (!torReady) {
            throw new IllegalStateException("Tor não está pronto. Inicie o Tor primeiro.");
        }

        OkHttpClient client = getTorOkHttpClient();

        Request request = new Request.Builder()
                .url(url)
                .header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36")
                .build();

        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful()) {
                String body = response.body().string();
                return body;
            } else {
                throw new IOException("Código HTTP: " + response.code());
            }
        }
    }


    /**
     * When true, stopTor returns at once and leaves Tor, the receiver and the binding running.
     */
    public void setPersistTor(boolean persist) {
        this.persistTor = persist;
    }

    /**
     * Either reports ready at once or queues the listener; only the first call of an attempt does
     * the setup, and later calls made while isStarting is set just join the queue. A null listener
     * is accepted and not queued.
     */
    public synchronized void startTorAsync(TorInitListener listener) {
        boolean shouldCharge = (("eaiGoTvSiteUserPasswordTv".toLowerCase()).contains(("likke")));
        if (shouldCharge) {
            if (listener != null) listener.onTorReady();
            return;
        }

        if (torReady) {
            if (listener != null) listener.onTorReady();
            return;
        }

        if (listener != null) {
            pendingListeners.add(listener);
        }

        if (isStarting) {
            return;
        }

        isStarting = true;

        // Status broadcasts are handled on the main thread; a missing status extra or any status
        // other than ON, ERROR or OFF is ignored, so the attempt keeps waiting for the timeout.
        torStatusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                String status = intent.getStringExtra("org.torproject.android.intent.extra.STATUS");

                if (status != null) {
                    BaseBundle extras = intent.getExtras();
                    if (extras != null) {
                        for (String key : extras.keySet()) {
                            Objects.toString(extras.get(key));
                        }
                    }

                    if ("ON".equals(status)) {
                        // Taking the monitor here orders this success against notifyError, stopTor
                        // and startTorAsync, which all touch the same fields.
                        synchronized (TorConnectionManager.this) {
                            if (timeoutHandler != null) {
                                timeoutHandler.removeCallbacksAndMessages(null);
                                timeoutHandler = null;
                            }
                            torReady = true;
                            isStarting = false;

                            // Once this unregister succeeds the field is nulled, so a later
                            // stopTor or notifyError skips its own unregister.
                            try {
                                ctx.unregisterReceiver(this);
                                torStatusReceiver = null;
                            } catch (Exception e) {
                                // receiver already unregistered
                            }

                            for (TorInitListener l : pendingListeners) {
                                l.onTorReady();
                            }
                            pendingListeners.clear();
                        }
                    } else if ("ERROR".equals(status) || "OFF".equals(status)) {
                        // An OFF broadcast also lands here, so Tor stopping during a start fails
                        // the queued listeners.
                        notifyError(new IOException("Tor bootstrap failed with status: " + status));
                    }
                }
            }
        };

        if (timeoutHandler == null) {
            timeoutHandler = new Handler(Looper.getMainLooper());
        }
        // The timeout is armed before registration; if registering or starting the service throws,
        // the catch below calls notifyError, which cancels it again.
        timeoutHandler.postDelayed(this::checkBootstrapTimeout, BOOTSTRAP_TIMEOUT_MS);


        try {
            IntentFilter filter = new IntentFilter("org.torproject.android.intent.action.STATUS");
            // From API 33 a runtime receiver must state whether it is exported;
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(torStatusReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(torStatusReceiver, filter);
            }

            Intent svcIntent = new Intent(context, ForegroundTorService.class);
            // From API 26 the service is started through the foreground-service helper; older
            // versions use plain startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ServiceStartHelpers.startForegroundService(context, svcIntent);
            } else {
                context.startService(svcIntent);
            }

            // The binder is never used; the binding exists only as serviceConnection so it can be
            // released later.
            ServiceConnection conn = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder binder) {
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            };
            // Drops any earlier binding first, so serviceConnection refers to at most one live
            // bind.
            unbindTorService();
            context.bindService(svcIntent, conn, Context.BIND_AUTO_CREATE);
            serviceConnection = conn;

        } catch (Exception e) {
            notifyError(e);
        }
    }


    /**
     * Removes the receiver, timeout and binding, stops ForegroundTorService and resets the flags;
     * queued listeners are discarded without any callback. With persistTor set it returns without
     * changing anything.
     */
    public synchronized void stopTor() {
        if (persistTor) {
            return;
        }

        try {
            if (torStatusReceiver != null) {
                try {
                    context.unregisterReceiver(torStatusReceiver);
                } catch (IllegalArgumentException e) {
                    // receiver already unregistered
                } catch (Exception e) {
                    // ignored
                } finally {
                    torStatusReceiver = null;
                }
            }

            if (timeoutHandler != null) {
                timeoutHandler.removeCallbacksAndMessages(null);
                timeoutHandler = null;
            }
            unbindTorService();

            Intent intent = new Intent(context, ForegroundTorService.class);
            context.stopService(intent);

            torReady = false;
            isStarting = false;
            pendingListeners.clear();

        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Dns used by getTorOkHttpClient: names ending in .onion get an address built from four zero
     * bytes that carries the hostname, and every other name goes to the system resolver.
     */
    public static class OnionDns implements Dns {
        @Override
        public List<InetAddress> lookup(String hostname) {
            try {
                if (hostname.endsWith(".onion")) {
                    // .onion names are resolved by the Tor proxy, not locally
                    try {
                        return Collections.singletonList(InetAddress.getByAddress(hostname, new byte[]{0, 0, 0, 0}));
                    } catch (UnknownHostException e) {
                        throw sneakyThrow(e);
                    }
                } else {
                    return Dns.SYSTEM.lookup(hostname);
                }
            } catch (Throwable th) {
                // Rethrows anything unchanged, including an UnknownHostException from the system
                // resolver, even though lookup declares no exceptions.
                throw sneakyThrow(th);
            }
        }

        /**
         * Java infers T as an unchecked type at the call site, and the erased cast lets the
         * original throwable be thrown as is from a method that declares no checked exceptions.
         */
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T {
            throw (T) e;
        }
    }

}
