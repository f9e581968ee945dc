/*
 * Supplies a player's position on demand for SimpleBasePlayer. Type 0 reads the current playback
 * position, and any other type reads the content's buffered position.
 */
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;

public final class PlayerPositionSupplier implements SimpleBasePlayer.PositionSupplier {

    public final int type;
    public final Player player;

    public PlayerPositionSupplier(Player player, int type) {
        this.type = type;
        this.player = player;
    }

    @Override
    public final long get() {
        if (this.type != 0) {
            return this.player.getContentBufferedPosition();
        }
        return this.player.getCurrentPosition();
    }
}
