/*
 * Decides, by type, whether a work spec has a given constraint and whether the tracker's current
 * value blocks it. Type 0 covers the battery-not-low flag, type 1 a connected network and any
 * other type an unmetered one. The same type selects the matching branch in both methods, so
 * isConstrained must receive a Boolean for type 0 and a NetworkStatus otherwise.
 */
package unnamed;

import android.os.Build;

public final class NetworkConstraintController extends BaseConstraintController {
    public final int type;

    public NetworkConstraintController(NetworkStateTracker networkStateTracker, int type) {
        super(networkStateTracker);
        this.type = type;
    }

    @Override
    public final boolean hasConstraint(WorkSpecModel workSpec) {
        switch (this.type) {
            case 0:
                return workSpec.constraints.requiresBatteryNotLow;
            case 1:
                return workSpec.constraints.requiredNetworkType == NetworkRequirement.CONNECTED;
            default:
                // From API 30 onward, a temporarily unmetered requirement also counts.
                return workSpec.constraints.requiredNetworkType == NetworkRequirement.UNMETERED || (Build.VERSION.SDK_INT >= 30 && workSpec.constraints.requiredNetworkType == NetworkRequirement.TEMPORARILY_UNMETERED);
        }
    }

    @Override
    public final boolean isConstrained(Object value) {
        switch (this.type) {
            case 0:
                return !((Boolean) value).booleanValue();
            case 1:
                NetworkStatus status = (NetworkStatus) value;
                boolean connected = status.connected;
                // From API 26 onward, the connection must also be validated: a network that is
                // connected but not validated counts as constrained here, but not on older
                // versions.
                if (Build.VERSION.SDK_INT >= 26) {
                    if (!connected || !status.validated) {
                        return true;
                    }
                    return false;
                } else if (!connected) {
                    return true;
                } else {
                    return false;
                }
            default:
                NetworkStatus networkStatus = (NetworkStatus) value;
                if (!networkStatus.connected || networkStatus.metered) {
                    return true;
                }
                return false;
        }
    }
}
