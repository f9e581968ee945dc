/*
 * Runs a single-thread scheduler that checks 30 seconds after start, and then 30 seconds after
 * each check ends, whether WireGuardVpnService is starting, already up, or already has a VPN
 * network. It starts the tunnel only when none of these holds and AppConfig allows it. Repeated
 * start commands reuse the live scheduler, and onDestroy stops further checks.
 */
package com.example.unitv.vpn;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.AppConfig;

/**
 * Tunnel monitor: every 30 seconds checks whether the VPN tunnel
 * is alive, and attempts to start the WireGuard tunnel if it is not.
 */
public class TunnelWatchdogService extends Service {

    private static final String TAG = "TunnelWatchdog";
    private volatile boolean running = true;
    private ScheduledExecutorService scheduler;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        running = true;
        // Later start commands reset running but do not add a second schedule while the first is
        // still live.
        if (scheduler != null && !scheduler.isShutdown()) return START_NOT_STICKY;
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                watchTunnel();
            }
        }, 30, 30, TimeUnit.SECONDS);
        return START_NOT_STICKY;
    }

    private void watchTunnel() {
        // Each check returns early at the first condition showing a tunnel is present, starting,
        // or not allowed.
        if (!running || WireGuardVpnService.isStarting()) return;
        // 如果 tunnel 已经是 UP，无需检查底层接口
        if (WireGuardVpnService.isTunnelActive(this)) return;
        // VPN 接口已存在，避免重复连接
        if (WireGuardVpnService.findActiveVpnNetwork(this) != null) return;

        // 检查当前是否可以启动隧道
        if (!AppConfig.canStartTunnel(this)) return;

        // 启动 WireGuard
        WireGuardVpnService.start(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        running = false;
        ExecutorService scheduler = this.scheduler;
        // shutdown lets a check already in progress finish; clearing running first makes that
        // check return early.
        if (scheduler != null && !scheduler.isShutdown()) {
            this.scheduler.shutdown();
        }
        super.onDestroy();
    }
}
