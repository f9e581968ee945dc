/*
 * Runs a VpnService whose TUN interface carries only this app's traffic and hands its file
 * descriptor to the WireGuard Go backend through reflective wgTurnOn and wgTurnOff calls. A START
 * command spawns a worker that reads keys, address, endpoint and DNS from the "wg_prefs"
 * preferences, builds the interface under a 15 s timeout, turns the Go tunnel on, then binds the
 * process to the resulting VPN network. Static volatile fields (running, runningSince, vpnNetwork,
 * lastError) and the starting AtomicBoolean expose state to other classes; start() sets starting
 * and establishVpn clears it in its finally block. Callers use findActiveVpnNetwork,
 * reconcileRunningState or awaitTunnelReady to check readiness, and getVpnOkHttpClient for HTTP
 * pinned to the tunnel. stopVpn, under the service lock, tears everything down and sets
 * stopRequested so an in-flight establish abandons its result.
 */
package com.example.unitv.vpn;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.VpnService;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.util.Base64;

import com.wireguard.android.backend.GoBackend;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.SocketFactory;

import okhttp3.OkHttpClient;

import unnamed.AppConfig;
import unnamed.DohVpnConfig;
import unnamed.NotificationBuilder;
import unnamed.NotificationHelpers;
import unnamed.ServiceCompatHelper;

/**
 * VpnService that drives the WireGuard Go backend directly, calling
 * wgTurnOn/wgTurnOff via reflection.
 */
public class WireGuardVpnService extends VpnService {

    private static final String TAG           = "WireGuardVpn";

    /**
     * Owned by the service instance; assigned by establishVpn on a worker thread and closed by
     * stopVpn, releaseStaleVpnInterface or the error paths in establishVpn.
     */
    private ParcelFileDescriptor vpnInterface;
    /**
     * Set true only after wgTurnOn returns a non-negative handle; cleared by stopVpn, failed
     * starts and reconcileRunningState. Volatile so main-thread polling through isRunning sees the
     * worker thread's write.
     */
    private volatile static boolean running   = false;
    /** Guards {@link #start(Context)} against overlapping starts. */
    private static final AtomicBoolean starting = new AtomicBoolean(false);
    /**
     * Elapsed-realtime timestamp taken when running became true; 0 means unset, which switches the
     * 3 s grace period off.
     */
    private volatile static long runningSince  = 0;
    /**
     * Handle returned by wgTurnOn; -1 means no Go tunnel is up, which turnOffGoTunnel checks
     * before calling wgTurnOff.
     */
    private int wgHandle = -1;
    /** Set by stopVpn and cleared by a START command; guarded by this service's lock. */
    private boolean stopRequested = false;
    /**
     * Reason for the most recent failed start, readable through getLastError; reset to null at the
     * beginning of each establishVpn.
     */
    private volatile static String lastError      = null;
    /**
     * Network the process was last bound to by this class; reset to null by stopVpn and
     * reconcileRunningState.
     */
    private volatile static Network vpnNetwork    = null;
    private volatile static OkHttpClient vpnHttpClient = null;

    public static Network getVpnNetwork() { return vpnNetwork; }
    public static String getLastError() { return lastError; }
    public static boolean isRunning()   { return running;   }
    /**
     * True from a successful start() until establishVpn's finally block or stopVpn clears it.
     */
    public static boolean isStarting()  { return starting.get(); }

    /** @return OkHttpClient bound to VPN tunnel, or clear bind + unbound client if no VPN network is found */
    public static OkHttpClient getVpnOkHttpClient(Context ctx) {
        // Drops any cached client first, so each call builds a new client for whatever VPN network
        // is found at this moment.
        clearVpnHttpClient();
        // findActiveVpnNetwork also binds the whole process to the network it returns.
        Network net = findActiveVpnNetwork(ctx);

        OkHttpClient.Builder build = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .followRedirects(true);
        // With no usable VPN network the process binding is cleared, so sockets use the default
        // network, and an unpinned client is returned.
        if (net == null) {
            try {
                ConnectivityManager cm = (ConnectivityManager)
                        ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) {
                    cm.bindProcessToNetwork(null);
                }
            } catch (Exception ignored) {}
            return build.build();
        }
        final Network vpn = net;
        // Every socket the client creates is bound to the tunnel network, so its traffic goes
        // through the VPN whatever the process binding is.
        build.socketFactory(new SocketFactory() {
            @Override public Socket createSocket() throws IOException {
                Socket s = new Socket();
                // Binding to a wildcard address with port 0 lets the system pick an ephemeral
                // local port before the socket is tied to the tunnel.
                s.bind(new InetSocketAddress(0));
                vpn.bindSocket(s);
                return s;
            }
            @Override public Socket createSocket(String host, int port) throws IOException {
                Socket s = new Socket(host, port);
                vpn.bindSocket(s);
                return s;
            }
            @Override public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
                Socket s = new Socket(host, port, localHost, localPort);
                vpn.bindSocket(s);
                return s;
            }
            @Override public Socket createSocket(InetAddress host, int port) throws IOException {
                Socket s = new Socket(host, port);
                vpn.bindSocket(s);
                return s;
            }
            @Override public Socket createSocket(InetAddress host, int port, InetAddress localHost, int localPort) throws IOException {
                Socket s = new Socket(host, port, localHost, localPort);
                vpn.bindSocket(s);
                return s;
            }
        });
        // Host names are resolved through the tunnel network's own DNS servers, with www-variant
        // fallbacks and retries, rather than the system resolver.
        build.dns(hostname -> resolveThroughVpnDns(vpn, hostname));
        return build.build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is not kept; any exception from constructing the backend is ignored so
        // service creation continues.
        try { new GoBackend(this); } catch (Exception e) {
        }
        // Lets app code exempt its sockets from the tunnel.
        DohVpnConfig.socketProtector = new DohVpnConfig.SocketProtector() {
            @Override public boolean protect(Socket socket) {
                // VpnService.protect exempts the given socket from the VPN's routing, so it
                // reaches the underlying network directly.
                return WireGuardVpnService.this.protect(socket);
            }
        };
    }

    @Override
    public void onDestroy() {
        // Tears down the Go tunnel, interface and process binding before the service itself is
        // destroyed.
        stopVpn();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The channel is created before the notification is posted, because on Android O and later
        // a notification needs an existing channel.
        createNotificationChannel();
        // Entered on every command, including a null intent, before any tunnel work begins.
        startForeground(2001, buildNotification());

        // A null intent comes from the system recreating a sticky service; it stays in the
        // foreground without starting a tunnel.
        if (intent == null) return START_STICKY;

        String action = intent.getAction();
        if ("START_WG_VPN".equals(action)) {
            // Clears a stop left over from an earlier STOP so this new start is not abandoned.
            synchronized (this) { stopRequested = false; }
            // establishVpn() blocks, so it runs on a background thread.
            new Thread(() -> establishVpn()).start();

        } else if ("STOP_WG_VPN".equals(action)) {
            stopVpn();
            stopSelf();
        }

        // After an explicit START or STOP the system does not recreate the service automatically
        // if its process is killed.
        return START_NOT_STICKY;
    }

    private void releaseStaleVpnInterface() {
        if (vpnInterface != null) {
            try {
                vpnInterface.close();
            } catch (Exception ignored) {
            }
            vpnInterface = null;
        }
    }

    /** Turns off the Go tunnel for the current handle, if one is up. */
    private void turnOffGoTunnel() {
        // Reflection is needed because wgTurnOff is not public; failures are swallowed and the
        // handle is reset to -1 either way.
        if (wgHandle >= 0) {
            try {
                Method m = GoBackend.class.getDeclaredMethod("wgTurnOff", int.class);
                m.setAccessible(true);
                m.invoke(null, wgHandle);
            } catch (Exception e) {}
            wgHandle = -1;
        }
    }

    // ── Build VPN interface ─────────────────────────────────────────────────

    private void buildVpnInterface(ParcelFileDescriptor[] resultFd, String ip,
                                    String dns, Exception[] resultErr) {
        try {
            Builder builder = new Builder()
                .setSession("UniTV2 Secure")
                .addAddress(ip, 10)
                .addRoute("0.0.0.0", 0)
                .addDnsServer(dns)
                .setMtu(1420)
                .addAllowedApplication(getPackageName());
            ParcelFileDescriptor pfd = builder.establish();
            // Shares the lock with establishVpn's timeout check: either the descriptor is
            // published, or the timeout already won and it is closed here.
            synchronized (resultFd) {
                // establishVpn has stopped waiting, so nobody will use this descriptor.
                if (resultErr[0] != null) {
                    if (pfd != null) pfd.close();
                } else {
                    resultFd[0] = pfd;
                }
            }
        } catch (Exception e) {
            // Recorded for establishVpn, which reports it as an establish() failure.
            resultErr[0] = e;
        }
    }

    // ── Establish tunnel ────────────────────────────────────────────────────
    private void establishVpn() {
        try {
            // Cleared so a message from an earlier failed start is not reported for this one.
            lastError = null;
            // Any previous Go tunnel and interface are released first, since establish() can hang
            // while an old interface is still open.
            synchronized (this) {
                turnOffGoTunnel();
                releaseStaleVpnInterface();
            }

            // These keys match those written by WireGuardManager.saveVpnConfig under the same
            // preference file name.
            SharedPreferences p = getSharedPreferences("wg_prefs", MODE_PRIVATE);
            String privateKey       = p.getString("wg_private_key", null);
            String serverPublicKey = p.getString("server_public_key", null);
            String assignedIp       = p.getString("assigned_ip", null);
            String serverEndpoint   = p.getString(
                "server_endpoint",
                AppConfig.defaultServerEndpoint());
            String dns              = p.getString("dns_server", "100.100.100.100");
            if (dns == null || dns.isEmpty()) dns = "8.8.8.8";

            // The endpoint is not checked because it always has a default from AppConfig.
            if (privateKey == null || serverPublicKey == null || assignedIp == null) {
                lastError = "Incomplete prefs (key/IP null)";
                running = false;
                return;
            }

            // ── Single establish() with 15 s safety timeout ──────────────
            // A background thread is required because establish() can block
            // indefinitely if the previous interface was not released.
            final ParcelFileDescriptor[] resultFd = new ParcelFileDescriptor[1];
            final Exception[] resultErr = new Exception[1];
            boolean timedOut;
            {
                final String _ip  = assignedIp;
                final String _dns = dns;
                java.lang.Thread t = new java.lang.Thread(
                    () -> buildVpnInterface(resultFd, _ip, _dns, resultErr));
                t.setDaemon(true);
                t.start();
                // Waits at most 15 s; the daemon flag keeps a stuck establish() thread from
                // keeping the process alive.
                t.join(15000);
                synchronized (resultFd) {
                    // Counts as a timeout only when the thread is still alive and has produced
                    // neither descriptor nor error; setting resultErr under the lock tells
                    // buildVpnInterface to close any descriptor that arrives later.
                    timedOut = t.isAlive() && resultFd[0] == null && resultErr[0] == null;
                    if (timedOut) resultErr[0] = new IllegalStateException("establish() abandoned");
                }
            }

            if (timedOut) {
                lastError = "Builder.establish() timed out \u2014 previous VPN interface not released";
                // Also closes any interface still held, since a held interface can block later
                // establish() calls.
                releaseStaleVpnInterface();
                running = false;
                return;
            }
            if (resultErr[0] != null) {
                lastError = "Builder.establish() failed: " + resultErr[0].getMessage();
                running = false;
                return;
            }
            if (resultFd[0] == null) {
                // Builder.establish() returns null when the app has not been prepared, that is,
                // VPN permission is missing.
                lastError = "Builder.establish() returned null \u2014 VPN permission not granted";
                running = false;
                return;
            }
            synchronized (this) {
                // A stop that arrived while establish() ran wins: the new descriptor is closed and
                // never published.
                if (stopRequested) {
                    try { resultFd[0].close(); } catch (IOException ignored) { }
                    return;
                }
                vpnInterface = resultFd[0];
            }
            try {
                // One-second pause before the descriptor is handed to the Go backend; an interrupt
                // ends it early and re-sets the interrupt flag.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }

            // ── Go tunnel + socket protection ─────────────────────────────
            String settings = buildUserspaceSettings(privateKey, serverPublicKey, serverEndpoint);
            Method m;
            try {
                // Looked up as (String tunnel name, int TUN fd, String settings) returning an int
                // handle; a backend without this method ends the start with lastError set.
                m = GoBackend.class.getDeclaredMethod("wgTurnOn", String.class, int.class, String.class);
                m.setAccessible(true);
            } catch (NoSuchMethodException e) {
                lastError = "wgTurnOn not found in GoBackend — incompatible version";
                vpnInterface.close(); vpnInterface = null;
                running = false;
                return;
            }
            // Holding the lock means stopVpn cannot run between the stop check and the handle
            // assignment, so a later stop always sees wgHandle and turns the tunnel off.
            synchronized (this) {
                if (stopRequested) return;
                wgHandle = (Integer) m.invoke(null, "unitv2-secure", vpnInterface.getFd(), settings);
                if (wgHandle >= 0) {
                    // The Go library's own UDP sockets to the endpoint must bypass the TUN,
                    // otherwise encrypted packets would be routed back into the tunnel.
                    protectWgSockets(GoBackend.class);
                    // Lets app code exempt its sockets from the tunnel.
                    DohVpnConfig.socketProtector = new DohVpnConfig.SocketProtector() {
                        @Override public boolean protect(Socket socket) {
                            return WireGuardVpnService.this.protect(socket);
                        }
                    };
                    // runningSince starts the 3 s grace period during which an unvalidated VPN
                    // network is still accepted.
                    running      = true;
                    runningSince = SystemClock.elapsedRealtime();
                } else {
                    lastError = "wgTurnOn returned " + wgHandle + " (native error)";
                    vpnInterface.close(); vpnInterface = null;
                    running = false;
                }
            }
            if (running) {
                // Runs outside the lock and can block for up to 10 s on this worker thread.
                waitForVpnNetworkAndBind();
            }

        } catch (Exception e) {
            // Reports any unexpected exception, such as a failed reflective invoke, by class name
            // and message.
            lastError = e.getClass().getSimpleName() + ": " + e.getMessage();
            if (vpnInterface != null) { try { vpnInterface.close(); } catch (Exception ex) { } vpnInterface = null; }
            running = false;
        } finally {
            // Runs on every path, so start() can be called again whatever the outcome.
            starting.set(false);
        }
    }

    /**
     * Protect Go library UDP/TCP sockets so they bypass the VpnService TUN.
     * wgGetSocketV4/V6 are private methods in the library — use reflection.
     * If they cannot be found, protection is skipped.
     */
    private void protectWgSockets(Class<?> goBackend) {
        try {
            Method mV4 = goBackend.getDeclaredMethod("wgGetSocketV4", int.class);
            mV4.setAccessible(true);
            Method mV6 = goBackend.getDeclaredMethod("wgGetSocketV6", int.class);
            mV6.setAccessible(true);
            int fdV4 = (Integer) mV4.invoke(null, wgHandle);
            int fdV6 = (Integer) mV6.invoke(null, wgHandle);
            // Only positive descriptors are protected; any other value from the library is
            // skipped.
            if (fdV4 > 0) protect(fdV4);
            if (fdV6 > 0) protect(fdV6);
        } catch (Exception e) {
            // Non-fatal: the tunnel stays up without protected sockets
        }
    }

    // ── Wait for VPN network + bind process ─────────────────────────────────

    private void waitForVpnNetworkAndBind() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (cm == null) return;
        // Polls every 200 ms until the deadline, so about 50 rounds at most before giving up
        // without binding.
        long deadline = SystemClock.elapsedRealtime() + 10_000L;
        while (SystemClock.elapsedRealtime() < deadline) {
            Network[] allNets = cm.getAllNetworks();
            // Scans from the end of the list and binds the first network with VPN transport,
            // without the validation check findActiveVpnNetwork applies.
            for (int i = allNets.length - 1; i >= 0; i--) {
                Network net = allNets[i];
                try {
                    NetworkCapabilities caps = cm.getNetworkCapabilities(net);
                    if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                        cm.bindProcessToNetwork(net);
                        vpnNetwork = net;
                        return;
                    }
                } catch (Exception ignored) {}
            }
            try { Thread.sleep(200); } catch (InterruptedException ignored) {
                // An interrupt ends the wait early without binding.
                return;
            }
        }
    }

    /** Host names to try: the host itself plus the variant with or without "www.". */
    private static List<String> dnsHostCandidates(String host) {
        List<String> candidates = new ArrayList<>();
        if (host != null && !host.isEmpty()) {
            candidates.add(host);
            if (host.startsWith("www.")) {
                candidates.add(host.substring(4));
            } else {
                candidates.add("www." + host);
            }
        }
        return candidates;
    }

    /** Resolve using only DNS servers attached to the VPN {@link Network}, retrying up to 5 rounds. */
    public static List<InetAddress> resolveThroughVpnDns(Network network, String host) throws UnknownHostException {
        List<String> candidates = dnsHostCandidates(host);
        // Returns the addresses of the first candidate that resolves. With 5 rounds and 400 ms
        // between them, a failing host costs 4 × 400 = 1.6 s of sleeping plus lookup time.
        for (int attempt = 1; attempt <= 5; attempt++) {
            for (String candidate : candidates) {
                try {
                    return Arrays.asList(network.getAllByName(candidate));
                } catch (UnknownHostException ignored) {
                }
            }
            if (attempt < 5) {
                try {
                    Thread.sleep(400L);
                } catch (InterruptedException e) {
                    // The interrupt flag is restored and the remaining rounds are skipped, ending
                    // in the exception below.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        throw new UnknownHostException("VPN DNS failed for \"" + host + "\" (candidates=" + candidates + ")");
    }

    /** Binds this process to the tunnel's network (findActiveVpnNetwork binds it), so app traffic uses the tunnel. */
    public static void bindProcessToVpn(Context ctx) {
        Network net = findActiveVpnNetwork(ctx);
        // vpnNetwork is left unchanged when no network is found.
        if (net != null) vpnNetwork = net;
    }

    /**
     * Returns whether the tunnel is running, after clearing a stale running flag.
     */
    public static boolean isTunnelActive(Context ctx) {
        // Reconciliation runs first, so a stale true is cleared before it is returned.
        reconcileRunningState(ctx);
        return running;
    }

    /**
     * Proactively clears a stale {@link #running} flag when no VPN network exists.
     * Skips cleanup during {@link #starting} or within the grace period after {@link #runningSince}.
     */
    public static void reconcileRunningState(Context ctx) {
        // Clears state only when running is set, a context is given, no start is pending, no VPN
        // network is found and the grace period is over.
        if (!running || ctx == null) return;
        if (starting.get()) return;
        if (findActiveVpnNetwork(ctx) != null) return;
        if (isVpnGracePeriod()) return;
        running = false;
        runningSince = 0;
        vpnNetwork = null;
        clearVpnHttpClient();
        try {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                // Unbinding sends the process's traffic back to the default network once the
                // tunnel is gone.
                cm.bindProcessToNetwork(null);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Waits up to {@code timeoutMs} until the tunnel is running, a VPN network is found and the
     * grace period has passed. Returns true when {@code ctx} is null.
     */
    public static boolean awaitTunnelReady(Context ctx, long timeoutMs) {
        // Polls every 200 ms until the tunnel is running, a VPN network is found and the grace
        // period has ended.
        if (ctx == null) return true;
        long deadline = SystemClock.elapsedRealtime() + timeoutMs;
        while (SystemClock.elapsedRealtime() < deadline) {
            if (isTunnelActive(ctx) && findActiveVpnNetwork(ctx) != null && !isVpnGracePeriod()) {
                return true;
            }
            try { Thread.sleep(200); } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        // At the deadline the grace period no longer matters: a tunnel that came up 1 s before the
        // deadline, still inside its 3 s grace, counts as ready here.
        if (isTunnelActive(ctx) && findActiveVpnNetwork(ctx) != null) {
            return true;
        }
        return false;
    }

    /**
     * True during a short grace period after {@link #runningSince}, while the VPN network
     * may not be reported as validated yet.
     */
    private static boolean isVpnGracePeriod() {
        // Example: runningSince 10,000 ms and now 12,500 ms gives 2,500 < 3,000, so still in
        // grace; at 13,000 ms it ends.
        return running && runningSince > 0
                && (SystemClock.elapsedRealtime() - runningSince) < 3_000L;
    }

    public static void start(Context ctx) {
        if (!AppConfig.isVpnConfigured(ctx)) {
            lastError = "Incomplete prefs (key/IP null)";
            return;
        }
        // A call while another start is pending returns without sending a second START command.
        if (!starting.compareAndSet(false, true)) {
            return;
        }
        Intent i = new Intent(ctx, WireGuardVpnService.class);
        i.setAction("START_WG_VPN");
        // On Android O and later the helper is used; older versions call startService directly.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            ServiceCompatHelper.startServiceCompat(ctx, i);
        } else { ctx.startService(i); }
    }

    public static void stop(Context ctx) {
        Intent i = new Intent(ctx, WireGuardVpnService.class);
        i.setAction("STOP_WG_VPN");
        // Delivered as a command, so onStartCommand runs stopVpn and then stopSelf in the service.
        ctx.startService(i);
    }

    /**
     * Finds the active VPN {@link Network} and binds this process to it.
     * Prefers validated networks; during the grace period any VPN network is accepted.
     */
    public static Network findActiveVpnNetwork(Context ctx) {
        try {
            ConnectivityManager cm = (ConnectivityManager)
                    ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) return null;
            boolean gracePeriod = isVpnGracePeriod();

            // First checks the network the process is already bound to; a bound VPN network
            // failing validation outside the grace period is unbound before the scan.
            Network bound = cm.getBoundNetworkForProcess();
            if (bound != null) {
                NetworkCapabilities caps = cm.getNetworkCapabilities(bound);
                if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    // Validated means the network reports both INTERNET and VALIDATED; during the
                    // grace period either check is skipped.
                    boolean validated = gracePeriod || (caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED));
                    if (validated) return bound;
                    cm.bindProcessToNetwork(null);
                }
            }

            Network[] allNets = cm.getAllNetworks();
            // Scans from the end of the list and binds the first acceptable VPN network, returning
            // null if none qualifies or anything throws.
            for (int i = allNets.length - 1; i >= 0; i--) {
                Network net = allNets[i];
                NetworkCapabilities caps = cm.getNetworkCapabilities(net);
                if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    boolean validated = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                    if (gracePeriod || validated) {
                        cm.bindProcessToNetwork(net);
                        return net;
                    }
                    // A process binding to a VPN network that failed validation is removed so
                    // traffic does not keep using it.
                    Network cur = cm.getBoundNetworkForProcess();
                    if (cur != null && cur.equals(net)) {
                        cm.bindProcessToNetwork(null);
                    }
                }
            }
        } catch (Exception ignored) {}
        return null;
    }

    private synchronized void stopVpn() {
        // Set first, under the same lock establishVpn checks, so an establish in progress abandons
        // its descriptor instead of publishing it.
        stopRequested = true;
        turnOffGoTunnel();
        if (vpnInterface != null) {
            try { vpnInterface.close(); } catch (Exception e) {}
            vpnInterface = null;
        }
        running      = false;
        runningSince = 0;
        // Clearing starting here lets start() run again at once after a stop.
        starting.set(false);
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            if (cm != null) {
                cm.bindProcessToNetwork(null);
            }
        } catch (Exception e) {}
        vpnNetwork = null;
        clearVpnHttpClient();
    }

    private static void clearVpnHttpClient() {
        vpnHttpClient = null;
    }

    // ── Helpers ─────────────────────────────────────────────────────────────

    private Notification buildNotification() {
        // Posted on the "wg_vpn_channel" channel, the same one the service creates before
        // startForeground.
        NotificationBuilder builder = new NotificationBuilder(this, "wg_vpn_channel");
        builder.contentTitle = NotificationBuilder.text("Secure Connection Active");
        builder.contentText = NotificationBuilder.text("WireGuard VPN is protecting your connection");
        builder.notification.icon = android.R.drawable.ic_lock_idle_lock;
        builder.setFlag(2, true);
        builder.priority = -1;
        return builder.build();
    }

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel ch = ServiceCompatHelper.createVpnChannel();
            NotificationHelpers.setWireGuardChannelDescription(ch);
            getSystemService(NotificationManager.class).createNotificationChannel(ch);
        }
    }

    /**
     * Builds the WireGuard userspace configuration text: one peer replacing any existing peers,
     * all IPv4 allowed through it, and a keepalive every 25 s; keys are hex-encoded because this
     * format takes hex.
     */
    private String buildUserspaceSettings(String pk, String spk, String ep) {
        return "private_key=" + keyToHex(pk) + "\n"
             + "replace_peers=true\n"
             + "public_key=" + keyToHex(spk) + "\n"
             + "endpoint=" + ep + "\n"
             + "replace_allowed_ips=true\n"
             + "allowed_ip=0.0.0.0/0\n"
             + "persistent_keepalive_interval=25\n";
    }

    private String keyToHex(String b64) {
        // Base64 keys are decoded and each byte is written as two lowercase hex digits; example:
        // byte 0x0A becomes "0a", so a 32-byte key gives 64 characters.
        byte[] bytes = Base64.decode(b64, Base64.NO_WRAP);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

}
