/*
 * Re-reads whether the active network is connected, stores the answer in the shared NetworkState,
 * and posts a ConnectivityNotifier to the main handler only when that answer differs from the
 * stored one.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ConnectivityChecker implements Runnable {
    public final ConnectivityMonitor.NetworkState state;
    public ConnectivityChecker(ConnectivityMonitor.NetworkState state) {
        this.state = state;
    }

    @Override
    public final void run() {
        boolean wasConnected = state.connected;
        ConnectivityMonitor.NetworkState s = state;
        boolean nowConnected;
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) s.connectivityManagerSupplier.get();
            NetworkInfo activeInfo = cm.getActiveNetworkInfo();
            // No active network counts as disconnected.
            nowConnected = activeInfo != null && activeInfo.isConnected();
        } catch (RuntimeException ignored) {
            // Si la consulta falla, se asume conectado
            nowConnected = true;
        }
        s.connected = nowConnected;
        // wasConnected was read before the write above, so only a change notifies; for example,
        // true then false posts once.
        if (wasConnected != state.connected) {
            CollectionUtils.mainHandler().post(new ConnectivityNotifier(state, state.connected));
        }
    }
}
