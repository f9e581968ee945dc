package unnamed;

import android.view.KeyEvent;
import android.view.View;

/**
 * Kinds 0 and 1: right on the games tab's other header images moves focus into the games grid.
 * Kind 2: up on the player settings' subtitle tracks moves focus back to the audio tracks.
 */
public final class ImageKeyListener implements View.OnKeyListener {
    public final int kind;
    public final Object target;

    public ImageKeyListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (this.kind) {
            case 2: {
                PlayerSettingsPanel panel = (PlayerSettingsPanel) this.target;
                if (keyCode != KeyEvent.KEYCODE_DPAD_UP || panel.audioTracksGrid == null) {
                    return false;
                }
                return panel.audioTracksGrid.requestFocus();
            }
            default: {
                MovieGamesFragment fragment = (MovieGamesFragment) this.target;
                if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT || fragment.gamesGrid == null
                        || fragment.adapter == null || fragment.adapter.getItemCount() == 0) {
                    return false;
                }
                fragment.requestGridFocus();
                return true;
            }
        }
    }
}
