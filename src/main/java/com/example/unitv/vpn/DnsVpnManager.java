/*
 * Keeps one app-wide DNS VPN controller that checks and requests VPN consent through
 * VpnService.prepare, starts the service class named in DohVpnConfig.settings, and then polls on
 * the main looper until that service reports running or 8 seconds pass. Each outcome goes through
 * the notify methods. They update the isVpnStarting and isVpnActive flags and, when a listener is
 * set, cast it to SplashVpnStateListener to drive the splash screen: reset its retry count on
 * success, schedule up to three delayed retries on error, or report failure on denial. DNS
 * lookups, connectivity tests and provider settings are passed through to the shared
 * DnsOverHttpsManager.
 */
package com.example.unitv.vpn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.example.unitv.ui.SplashActivity;
import com.example.unitv.ui.SplashActivity.SplashVpnStateListener;

import unnamed.ApiLevelHelper;
import unnamed.DispatchRunnable;
import unnamed.DohBootstrap;
import unnamed.DohVpnConfig;
import unnamed.Preserved;

/**
 * DNS VPN 管理器
 *
 * 统一管理 DnsVpnService 的生命周期和 API 调用。
 * 包含 DoH DNS manager、VPN 权限申请、连接状态管理。
 */
@Preserved
public class DnsVpnManager {

    private static final String TAG = "DnsVpnManager";

    public interface StartCallback {
        void onFailed();
    }

    /** VPN 启动完成后的状态回调 */
    public interface StateListener {
    }

    /** VPN 权限检查结果回调 */
    public interface PermissionCallback {
        void onPermissionGranted();
        void onPermissionDenied();
    }

    /** 异步 DNS 解析结果回调 */
    public interface ResolveCallback {
        void onResolved();
    }

    /**
     * Created on the first getInstance call; only that call's Context is used, and later calls get
     * the same object whatever Context they pass.
     */
    private static DnsVpnManager instance;
    private final Context context;
    private DnsOverHttpsManager dnsManager;
    /**
     * Set true only by notifyVpnActive and false only by stopVpn, so a start that fails or times
     * out leaves the previous value in place.
     */
    private boolean isVpnActive = false;
    private boolean permissionGranted = false;
    private static final int VPN_REQUEST_CODE = 100;

    // VPN 权限请求的 Activity（用于 startVpnWithPermission）
    private Activity pendingActivity = null;
    private StartCallback pendingCallback;

    // 状态回调
    private StateListener stateListener = null;

    // VPN 启动中标记（防止重复启动）
    private boolean isVpnStarting = false;

    // VPN 等待就绪：最长等待时间与轮询间隔（毫秒）
    private static final long VPN_READY_TIMEOUT_MS = 8000;
    private static final long VPN_READY_POLL_INTERVAL_MS = 150;

    private DnsVpnManager(Context context) {
        // Keeping the application context rather than the caller's means this long-lived singleton
        // does not hold on to an Activity.
        this.context = context.getApplicationContext();
        DohBootstrap.init();
        this.dnsManager = DnsOverHttpsManager.getInstance();
    }

    public static DnsVpnManager getInstance(Context context) {
        // Double-checked creation: the unsynchronized test skips the lock once the instance
        // exists, and the inner test stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (DnsVpnManager.class) {
                if (instance == null) {
                    instance = new DnsVpnManager(context);
                }
            }
        }
        return instance;
    }

    // ── 状态查询 ──

    public boolean hasVpnPermission() {
        // prepare returns null when consent is already held and otherwise returns the system
        // consent Intent; the result also refreshes permissionGranted as a side effect.
        Intent vpnIntent = VpnService.prepare(context);
        permissionGranted = (vpnIntent == null);
        return permissionGranted;
    }

    public boolean isVpnActive() {
        return isVpnActive;
    }

    public boolean isVpnStarting() {
        return isVpnStarting;
    }

    // ── DNS 解析 ──

    public String resolveIp(String host) {
        return dnsManager.resolveIp(host);
    }

    /**
     * 在后台线程异步解析 DNS，完成后回调
     */
    public void resolveIpAsync(final String host, final ResolveCallback callback) {
        // Starts a new thread for every call; onResolved carries no address and runs on that
        // background thread, not on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                dnsManager.resolveIp(host);
                if (callback != null) {
                    callback.onResolved();
                }
            }
        }).start();
    }

    // ── VPN 启停 ──

    public void startVpn(StartCallback callback) {
        // Without consent this reports a denial, which sends the splash screen straight to
        // onVpnFailed with no retry, and then calls onFailed.
        if (!hasVpnPermission()) {
            notifyVpnPermissionDenied();
            if (callback != null) callback.onFailed();
            return;
        }
        // isVpnStarting is raised before the service is started so that it reads true for the
        // whole polling period.
        notifyVpnStarting();
        // An exception while resolving or starting the service class lands in the catch and is
        // reported as a VPN error, which can schedule a splash retry; otherwise waitForVpnReady
        // returns at once and the result is reported later from the main thread.
        try {
            Class<? extends android.app.Service> serviceClass = DohVpnConfig.settings.vpnServiceClass;
            Intent serviceIntent = new Intent(context, serviceClass);
            // From Android O, a service started while the app may be in the background has to be a
            // foreground service that calls startForeground soon after, as
            // DnsVpnService.onStartCommand does.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ApiLevelHelper.startForegroundService(context, serviceIntent);
            } else {
                context.startService(serviceIntent);
            }
            // 启动后循环等待 VPN 就绪
            waitForVpnReady(callback);
        } catch (Exception e) {
            notifyVpnError(e.getMessage());
            if (callback != null) callback.onFailed();
        }
    }

    /**
     * 循环等待 VPN 服务就绪，
     * 直到 DohVpnConfig.running 变为 true、服务报告运行中或超时。
     */
    private void waitForVpnReady(final StartCallback callback) {
        // Polls on the main looper every 150 ms. With the 8000 ms limit, checks run at about 0,
        // 150, … 7950 ms, and the check near 8100 ms times out, so there are about 55 checks if
        // there is no scheduling delay.
        final Handler handler = new Handler(Looper.getMainLooper());
        // elapsedRealtime is monotonic, so wall-clock changes during the wait cannot shorten or
        // stretch the timeout.
        final long startTime = SystemClock.elapsedRealtime();

        handler.post(new Runnable() {
            @Override
            public void run() {
                DnsVpnService service = DnsVpnService.getInstance();
                // Either signal is enough: DohVpnConfig.running and isVpnRunning are both set by
                // the service only after establish returns an interface.
                boolean ready = DohVpnConfig.running || (service != null && service.isVpnRunning());

                if (ready) {
                    notifyVpnActive();
                } else {
                    long elapsed = SystemClock.elapsedRealtime() - startTime;
                    if (elapsed >= VPN_READY_TIMEOUT_MS) {
                        notifyVpnError("VPN service did not become ready in time");
                        if (callback != null) callback.onFailed();
                    } else {
                        // Reposts this same Runnable, so startTime stays fixed across polls and
                        // the timeout counts from the first check.
                        handler.postDelayed(this, VPN_READY_POLL_INTERVAL_MS);
                    }
                }
            }
        });
    }

    /**
     * 申请 VPN 权限并启动（带权限弹窗处理）
     *
     * @param activity 用于触发权限弹窗的 Activity
     * @param callback 启动回调，可为 null
     */
    public void startVpnWithPermission(Activity activity, final StartCallback callback) {
        // The starting flag is raised before the consent check; startVpn raises it again later,
        // which has no further effect.
        notifyVpnStarting();
        Intent vpnIntent = VpnService.prepare(context);
        if (vpnIntent != null) {
            pendingActivity = activity;
            // NEW_TASK allows the consent screen to be launched even though the Intent comes from
            // prepare on the application context.
            vpnIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                pendingActivity.startActivity(vpnIntent);
            } catch (Exception e) {
                notifyVpnPermissionDenied();
                if (callback != null) callback.onFailed();
                return;
            }
            // 每 2 秒检查权限结果，已授权则启动；授权弹窗仍在前台（Activity 无窗口焦点）时继续等待
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                // Rechecked every 2 seconds. If consent is now held, the VPN starts. If it is not
                // held but the Activity has lost focus and is still alive, the dialog is taken to
                // be showing and the check is posted again. If the Activity has regained focus
                // without consent, or has been destroyed, the request counts as denied.
                public void run() {
                    if (hasVpnPermission()) {
                        startVpn(callback);
                    } else if (!activity.hasWindowFocus() && !activity.isDestroyed()) {
                        // The early return below skips clearing pendingActivity, so it stays set
                        // until a final outcome is reached.
                        new Handler(Looper.getMainLooper()).postDelayed(this, 2000);
                        return;
                    } else {
                        notifyVpnPermissionDenied();
                        if (callback != null) callback.onFailed();
                    }
                    pendingActivity = null;
                }
            }, 2000);
        } else {
            startVpn(callback);
        }
    }

    /**
     * Sends a STOP action instead of stopping the service directly, so the service tears down its
     * tunnel and foreground notification itself; isVpnActive is cleared without waiting for that,
     * and if building or sending the Intent throws, the flag keeps its value.
     */
    public void stopVpn() {
        try {
            Class<? extends android.app.Service> serviceClass = DohVpnConfig.settings.vpnServiceClass;
            Intent serviceIntent = new Intent(context, serviceClass);
            serviceIntent.setAction("STOP");
            context.startService(serviceIntent);
            isVpnActive = false;
        } catch (Exception e) {
        }
    }

    /**
     * Never shows the consent dialog; it only reports the current state, and callback must not be
     * null because it is called without a check.
     */
    public void prepareVpn(Activity activity, PermissionCallback callback) {
        Intent vpnIntent = VpnService.prepare(context);
        if (vpnIntent != null) {
            permissionGranted = false;
            callback.onPermissionDenied();
        } else {
            permissionGranted = true;
            callback.onPermissionGranted();
        }
    }

    public Intent getVpnPermissionIntent() {
        // Returns null when consent is already held, so callers must check before launching it.
        return VpnService.prepare(context);
    }

    // ── 连通性测试 ──

    /**
     * 异步测试 DoH 连通性。
     */
    public void testDoHConnectivity(DnsOverHttpsManager.ConnectivityCallback callback) {
        dnsManager.testConnectivityAsync(3, callback);
    }

    /** 同步 DoH 连通性测试（会阻塞） */
    public boolean testDoHConnectivitySync() {
        return dnsManager.testConnectivity(3);
    }

    // ── 状态回调 ──

    public void setStateListener(StateListener listener) {
        this.stateListener = listener;
    }

    private void notifyVpnStarting() {
        // Only the flag changes here; the listener gets no starting event.
        isVpnStarting = true;
        if (stateListener != null) {
            stateListener.getClass();
        }
    }

    private void notifyVpnActive() {
        // The listener must be a SplashVpnStateListener or the cast throws. The retry count is
        // reset to 0 first so that a later failure gets the full three retries, and then the
        // splash steps run in this fixed order.
        isVpnStarting = false;
        isVpnActive = true;
        if (stateListener != null) {
            SplashActivity activity = ((SplashVpnStateListener) stateListener).activity;
            SplashActivity.setVpnRetryCount(activity, 0);
            SplashActivity.onVpnReady(activity);
            SplashActivity.continueStartup(activity);
            SplashActivity.proceedAfterVpn(activity);
        }
    }

    private void notifyVpnError(String message) {
        // Clearing the flag first means isVpnStarting reads false during the 2-second gap before a
        // scheduled retry.
        isVpnStarting = false;
        if (stateListener != null) {
            SplashVpnStateListener listener = (SplashVpnStateListener) stateListener;
            SplashActivity activity = listener.activity;
            // 最多重试 3 次，每次延迟 2 秒
            if (SplashActivity.getVpnRetryCount(activity) < 3) {
                // Counts 0, 1 and 2 each schedule a retry and become 1, 2 and 3; with count 3 the
                // next error reaches onVpnFailed.
                SplashActivity.setVpnRetryCount(activity, SplashActivity.getVpnRetryCount(activity) + 1);
                Handler handler = new Handler(Looper.getMainLooper());
                DnsVpnManager manager = listener.manager;
                // The retry is deferred 2 seconds through DispatchRunnable. The fourth
                // consecutive error falls through to onVpnFailed.
                handler.postDelayed(new DispatchRunnable(listener, 20, manager), 2000L);
                return;
            }
            // No more retries happen after this until notifyVpnActive resets the count to 0.
            SplashActivity.onVpnFailed(activity);
        }
    }

    private void notifyVpnPermissionDenied() {
        // A denial fails the splash screen at once and leaves the retry count unchanged.
        isVpnStarting = false;
        if (stateListener != null) {
            SplashActivity.onVpnFailed(((SplashVpnStateListener) stateListener).activity);
        }
    }

    // ── DNS 供应商设置 ──

    public void setPreferredProvider(int provider) {
        // The meaning of the provider int is defined by DnsOverHttpsManager; this method and the
        // two below only pass calls through to it.
        dnsManager.setPreferredProvider(provider);
    }

    public int getPreferredProvider() {
        return dnsManager.getPreferredProvider();
    }

    public String getProviderName(int provider) {
        return dnsManager.getProviderName(provider);
    }

}
