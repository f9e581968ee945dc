/*
 * Defers one of three static SimpleBasePlayer calls, chosen by type, until get() runs, then passes
 * it the stored state and the argument cast to the type that call takes.
 */
package unnamed;

import android.view.SurfaceView;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.TrackSelectionParameters;

public final class PlayerStateSupplier2 implements iz0 {
    public final int type;
    public final SimpleBasePlayer.State state;
    public final Object argument;

    public PlayerStateSupplier2(SimpleBasePlayer.State state, Object argument, int type) {
        this.type = type;
        this.state = state;
        this.argument = argument;
    }

    @Override
    public final Object get() {
        // Type 0 needs a MediaMetadata argument, 1 a SurfaceView and any other value a
        // TrackSelectionParameters; a mismatched argument throws ClassCastException.
        switch (this.type) {
            case 0:
                return SimpleBasePlayer.r(this.state, (MediaMetadata) this.argument);
            case 1:
                return SimpleBasePlayer.b(this.state, (SurfaceView) this.argument);
            default:
                return SimpleBasePlayer.N(this.state, (TrackSelectionParameters) this.argument);
        }
    }
}
