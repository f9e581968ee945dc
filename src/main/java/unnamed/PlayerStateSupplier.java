/*
 * Defers one of two SimpleBasePlayer state computations until get is called, using the state and
 * play-when-ready flag captured at construction. Kind 0 selects b0, and any other kind selects l0.
 */
package unnamed;

import androidx.media3.common.SimpleBasePlayer;

public final class PlayerStateSupplier implements Supplier {
    public final int kind;
    public final SimpleBasePlayer.State state;
    public final boolean playWhenReady;

    @Override
    public final Object get() {
        int i = this.kind;
        boolean z = this.playWhenReady;
        SimpleBasePlayer.State state = this.state;
        switch (i) {
            case 0:
                return SimpleBasePlayer.b0(state, z);
            default:
                return SimpleBasePlayer.l0(state, z);
        }
    }

    public PlayerStateSupplier(SimpleBasePlayer.State state, boolean playWhenReady, int kind) {
        this.kind = kind;
        this.state = state;
        this.playWhenReady = playWhenReady;
    }
}
