/*
 * Runnable that writes a new enabled value into a host's toggle state and notifies its listener
 * only when the value changes.
 */
package unnamed;

public final class ToggleUpdate implements Runnable {
    public final NetworkMonitor.ToggleState.ToggleHost owner;

    public final boolean newState;

    public ToggleUpdate(NetworkMonitor.ToggleState.ToggleHost toggleHost, boolean newState) {
        this.owner = toggleHost;
        this.newState = newState;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CollectionUtils.check();
        NetworkMonitor.ToggleState toggleState = this.owner.toggleState;
        boolean previous = toggleState.enabled;
        boolean current = this.newState;
        toggleState.enabled = current;
        // Setting the same value twice notifies only once: false followed by true fires
        // onToggle(true), and a repeated true fires nothing.
        if (previous != current) {
            toggleState.listener.onToggle(current);
        }
    }
}
