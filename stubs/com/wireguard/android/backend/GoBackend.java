// Stand-in for WireGuard's GoBackend engine (its libwg-go.so is an Android build that cannot load here): a tunnel that comes up on wgTurnOn and reports its config while up.
package com.wireguard.android.backend;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GoBackend {
    private static final Map<Integer, String> tunnels = new HashMap<>();
    private static int nextHandle;

    public GoBackend(Context context) {
    }

    /** Returns a handle of 0 or more for a config with a private key and a peer, else -1. */
    private static synchronized int wgTurnOn(String name, int tunFd, String settings) {
        if (tunFd < 0 || !settings.contains("private_key=") || !settings.contains("public_key=")) return -1;
        tunnels.put(nextHandle, settings);
        return nextHandle++;
    }

    private static synchronized void wgTurnOff(int handle) {
        tunnels.remove(handle);
    }

    private static synchronized String wgGetConfig(int handle) {
        return tunnels.get(handle);
    }

    /** No transport socket: the app skips protecting it. */
    private static int wgGetSocketV4(int handle) {
        return -1;
    }

    private static int wgGetSocketV6(int handle) {
        return -1;
    }
}
