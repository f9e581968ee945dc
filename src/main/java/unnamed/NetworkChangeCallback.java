/*
 * Network callback that refreshes its owner's connectivity state whenever a network's capabilities
 * change or a network is lost.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {

    public final NetworkStateTrackerApi24 owner;

    public NetworkChangeCallback(NetworkStateTrackerApi24 networkStateTrackerApi24) {
        this.owner = networkStateTrackerApi24;
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        // The network and capabilities arguments are checked for null, but the new state is not
        // taken from them.
        ParamChecks.checkNotNull(network, "network");
        ParamChecks.checkNotNull(networkCapabilities, "capabilities");
        WorkManagerSingleton logger = WorkManagerSingleton.getInstance();
        int i = NetworkCapabilityFlags.logTag;
        networkCapabilities.toString();
        logger.getClass();
        NetworkStateTrackerApi24 networkStateTrackerApi24 = this.owner;
        // The state is re-read through NetworkCapabilityFlags.readState from the owner's
        // connectivity field and passed to updateState, so the owner gets the current snapshot
        // rather than the values in this event.
        networkStateTrackerApi24.updateState(NetworkCapabilityFlags.readState(networkStateTrackerApi24.connectivity));
    }

    @Override
    public final void onLost(Network network) {
        ParamChecks.checkNotNull(network, "network");
        WorkManagerSingleton logger = WorkManagerSingleton.getInstance();
        int i = NetworkCapabilityFlags.logTag;
        logger.getClass();
        // Loss follows the same refresh path; the lost network is only null-checked.
        NetworkStateTrackerApi24 networkStateTrackerApi24 = this.owner;
        networkStateTrackerApi24.updateState(NetworkCapabilityFlags.readState(networkStateTrackerApi24.connectivity));
    }
}
