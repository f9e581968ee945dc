/*
 * Work constraint controller for the metered-network requirement. hasConstraint picks out work
 * specs whose required network type is METERED. isConstrained returns true when the given
 * NetworkStatus does not meet that requirement, meaning the work should wait.
 */
package unnamed;

import android.os.Build;

public final class NetworkMeteredController extends ConstraintControllerBase {
    static {
        NullChecks.checkExpressionValue(WorkLogger.tagWithPrefix("NetworkMeteredCtrlr"), "tagWithPrefix(\"NetworkMeteredCtrlr\")");
    }

    public NetworkMeteredController(ConstraintStateTracker tracker) {
        super(tracker);
    }

    @Override
    public final boolean hasConstraint(WorkSpecData workSpec) {
        NullChecks.checkParameter(workSpec, "workSpec");
        return workSpec.constraints.requiredNetworkType == NetworkRequirement.METERED;
    }

    @Override
    public final boolean isConstrained(Object obj) {
        NetworkStatus networkStatus = (NetworkStatus) obj;
        NullChecks.checkParameter(networkStatus, "value");
        boolean connected = networkStatus.connected;
        // Below API 26 only connectivity is checked, so a connected network passes even when it is
        // unmetered.
        if (Build.VERSION.SDK_INT < 26) {
            WorkLogger.getInstance().getClass();
            return !connected;
        }
        // From API 26 the network must be both connected and metered; e.g. connected but unmetered
        // returns true.
        return !connected || !networkStatus.metered;
    }
}
