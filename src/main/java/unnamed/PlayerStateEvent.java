/*
 * ListenerSet event that delivers one player-state notification to each listener the set passes
 * in. It forwards the captured state and the listener to one of eight SimpleBasePlayer static
 * methods, chosen by kind. The same state object is used for every listener.
 */
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.ListenerSet;

public final class PlayerStateEvent implements ListenerSet.Event {

    public final int kind;

    public final SimpleBasePlayer.State state;

    public PlayerStateEvent(SimpleBasePlayer.State state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object listener) {
        // Kinds 0 through 6 each select their own method. Every other value, including negatives,
        // reaches the default call.
        switch (this.kind) {
            case 0:
                SimpleBasePlayer.c(this.state, (Player.Listener) listener);
                return;
            case 1:
                SimpleBasePlayer.Y(this.state, (Player.Listener) listener);
                return;
            case 2:
                SimpleBasePlayer.g0(this.state, (Player.Listener) listener);
                return;
            case 3:
                SimpleBasePlayer.h0(this.state, (Player.Listener) listener);
                return;
            case 4:
                SimpleBasePlayer.G(this.state, (Player.Listener) listener);
                return;
            case 5:
                SimpleBasePlayer.S(this.state, (Player.Listener) listener);
                return;
            case 6:
                SimpleBasePlayer.q(this.state, (Player.Listener) listener);
                return;
            default:
                SimpleBasePlayer.M(this.state, (Player.Listener) listener);
                return;
        }
    }
}
