package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.media3.common.util.UnstableApi;

import com.example.unitv.UniTvApplication;
import com.example.unitv.vpn.DnsVpnManager;
import com.example.unitv.vpn.DnsVpnService;
import com.example.unitv.vpn.TunnelWatchdogService;
import com.example.unitv.vpn.WireGuardVpnService;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

@UnstableApi
public final class VpnLifecycleObserver implements DefaultLifecycleObserver {

    /**
     * Tasks posted by onStop run on the main thread, whichever thread calls it.
     */
    public static final Handler mainHandler;
    static {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public final boolean autoStop; // Whether onStop posts the auto-stop task
    public static final Object lock;
    /**
     * Held weakly so the tracked activity can still be garbage collected.
     */
    public static WeakReference<Activity> foregroundActivity;
    public static boolean callbacksRegistered;
    public static boolean initialized;

    // While set, onStop does not post the auto-stop task
    public static final AtomicBoolean stopRequested;

    public static int activeCount;
    public static final Object stateLock;

    // Callback notified at the end of onStart
    public interface StateListener {
        void onStarted();
    }

    // Currently registered state listener — only one supported at a time
    public FullscreenActivity stateListener;

    public VpnLifecycleObserver() {
        // This instance never auto-stops and registers no callbacks.
        this(false, null);
    }

    /**
     * Main constructor.
     * If shouldAutoStop is true and app is provided, registers the activity
     * lifecycle callbacks once per process.
     */
    public VpnLifecycleObserver(boolean shouldAutoStop, UniTvApplication app) {
        this.autoStop = shouldAutoStop;

        // Only register the callback if auto-stopping is desired and app is provided
        if (shouldAutoStop && app != null) {
            // Check and set happen under the lock, so concurrent constructors cannot register two
            // trackers.
            synchronized (lock) {
                if (!callbacksRegistered) {
                    app.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
                    callbacksRegistered = true;
                }
            }
        }
    }

    /**
     * Stops all VPN services, ignoring errors.
     */
    public static void stopAllVpn() {
        Context ctx = UniTvApplication.getAppContext();
        // Without an application context nothing is stopped.
        if (ctx == null) return;
        try {
            DnsVpnManager.getInstance(ctx).stopVpn();
        } catch (Exception e) {
            e.getMessage();
        }
        // Separate from the DNS stop, so a failure there still lets WireGuard stop; inside this
        // block, a failure skips the remaining steps.
        try {
            // Stop our WireGuard tunnel
            WireGuardVpnService.stop(ctx);
            // Stop the tunnel watchdog service
            ctx.stopService(new Intent(ctx, TunnelWatchdogService.class));
            // Release the process's network binding
            ConnectivityManager cm =
                    (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Passing null clears the process binding, so sockets use the default network again.
            if (cm != null) cm.bindProcessToNetwork(null);
        } catch (Exception e2) {
            e2.getMessage();
        }
    }

    @Override
    public final void onStart(LifecycleOwner lf) {
        // True only when no WireGuard tunnel, DoH, DNS VPN instance or thread, or pending DNS
        // start exists.
        boolean appIsPremium = (!WireGuardVpnService.isTunnelActive(UniTvApplication.getAppContext())
                && !DohVpnConfig.running
                && DnsVpnService.getInstance() == null
                && !DnsVpnService.isVpnThreadActive()
                && !DnsVpnManager.getInstance(UniTvApplication.getAppContext()).isVpnStarting());

        if(appIsPremium) {
            SharedPreferences prefs = UniTvApplication.getAppContext().getSharedPreferences("wg_prefs", Context.MODE_PRIVATE);
            String savedKey    = prefs.getString("wg_private_key", null);
            String serverKey   = prefs.getString("server_public_key", null);
            String serverIp    = prefs.getString("assigned_ip", null);
            // All three stored values must be present.
            boolean hasSavedCreds = (savedKey != null && serverKey != null && serverIp != null);
            long savedTimestamp = prefs.getLong("wg_register_timestamp", 0L);
            // Saved credentials are reused for one hour
            boolean credsExpired = (savedTimestamp == 0L || System.currentTimeMillis() - savedTimestamp > 3600000L);
            if(hasSavedCreds && !credsExpired){
                WireGuardVpnService.start(UniTvApplication.getAppContext());
            } else {
                new Thread(new StartupTask(0)).start();
            }
            // Started in both branches whenever the check above holds.
            new Thread(new StartupTask(3)).start();
        }

        // Notify the registered listener
        if (this.stateListener != null) ((StateListener) this.stateListener).onStarted();
    }

    // Called when the observed lifecycle owner stops
    @Override
    public final void onStop(LifecycleOwner lf) {
        // Skip when the flag is set
        if (stopRequested.get()) return;

        // Skip auto-stop if this instance is not responsible
        if (!this.autoStop) return;

        // Post the auto-stop task to the main thread
        TaskRunnable counting= new TaskRunnable(17, this);
        // The flags are read only when posting; setting stopRequested afterwards does not remove
        // the queued task.
        mainHandler.post(counting);

    }

    @Override
    public final void onCreate(LifecycleOwner lf) {}

    @Override
    public final void onResume(LifecycleOwner lf) {}

    @Override
    public final void onPause(LifecycleOwner lf) {}

    @Override
    public final void onDestroy(LifecycleOwner lf) {}

    static {
        // Runs after the earlier static block and before any constructor can use lock.
        lock = new Object();
        foregroundActivity = new WeakReference<>(null);
        stopRequested = new AtomicBoolean(false);
        activeCount = 0;
        stateLock = new Object();
    }
}
