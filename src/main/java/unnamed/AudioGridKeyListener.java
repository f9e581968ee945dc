package unnamed;

import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * One key listener for several screens; kind selects the type of target. Kind 0: right on the
 * games tab's first header image moves focus into the games grid. Kinds 1 and 3: left and right on
 * the kids pager or the movies slider turn its page by hand (wrapping); the movies slider then
 * restarts its auto-advance. Kind 2: down on the player settings' audio tracks moves focus to the
 * subtitle tracks.
 */
public final class AudioGridKeyListener implements View.OnKeyListener {
    public final int kind;
    public final Object target;

    public AudioGridKeyListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (this.kind) {
            case 0: {
                MovieGamesFragment fragment = (MovieGamesFragment) this.target;
                if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT || fragment.gamesGrid == null
                        || fragment.adapter == null || fragment.adapter.getItemCount() == 0) {
                    return false;
                }
                fragment.requestGridFocus();
                return true;
            }
            case 1:
                return turnPage(((KidsFragment) this.target).pager, keyCode);
            case 2: {
                PlayerSettingsPanel panel = (PlayerSettingsPanel) this.target;
                if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN || panel.subtitleTracksGrid == null) {
                    return false;
                }
                return panel.subtitleTracksGrid.requestFocus();
            }
            default: {
                MoviesFragment fragment = (MoviesFragment) this.target;
                if (!turnPage(fragment.slider, keyCode)) {
                    return false;
                }
                fragment.scheduleSlide();
                return true;
            }
        }
    }

    /**
     * Left shows the previous page and right the next, wrapping at both ends; false for other keys
     * or an empty pager.
     */
    public static boolean turnPage(ViewPager2 pager, int keyCode) {
        if (pager == null || pager.getAdapter() == null
                || (keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT)) {
            return false;
        }
        int count = pager.getAdapter().getItemCount();
        if (count == 0) {
            return false;
        }
        int step = keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? 1 : count - 1;
        pager.setCurrentItem((pager.getCurrentItem() + step) % count, true);
        return true;
    }
}
