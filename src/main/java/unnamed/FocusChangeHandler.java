/*
 * Focus listener shared by the buttons of two player screens: mode 0 means AdultChannelsActivity
 * and any other mode means TvPlayerActivity, so target must be of the matching class or the cast
 * fails. Gaining focus cancels the pending auto-hide of the info bar. Losing focus refreshes the
 * favorite icon tint for the button at position 3. While the bar is visible, it also schedules the
 * hide again after 8 seconds, unless a button other than index 1 still reports focus.
 */
package unnamed;

import android.view.View;

import com.example.unitv.ui.adult.AdultChannelsActivity;
import com.example.unitv.ui.tvplayer.TvPlayerActivity;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final int mode;
    public final FullscreenActivity target;
    /**
     * Index of the button this listener is attached to; position 3 triggers the favorite tint
     * refresh on focus loss.
     */
    public final int position;

    public FocusChangeHandler(FullscreenActivity activity, int position, int mode) {
        this.mode = mode;
        this.target = activity;
        this.position = position;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {

        switch (mode) {
            case 0: {
                AdultChannelsActivity activity = (AdultChannelsActivity) target;
                if (hasFocus) {
                    if (activity.hideHandler != null)
                        activity.hideHandler.removeCallbacks(activity.hideInfoRunnable);
                } else {

                    // Skipped when selectedChannelId is -1, so no favorites lookup runs without a
                    // selected channel.
                    if (position == 3 && activity.selectedChannelId != -1) {
                        activity.setFavoriteIconTint(activity.favorites.isFavorite(activity.selectedChannelId));
                    }
                    if (activity.bottomContainer.getVisibility() == View.VISIBLE) {
                        if (activity.buttons != null) {
                            // Any focused button other than index 1 keeps the info bar visible
                            for (int i = 0; i < activity.buttons.length; i++) {
                                if (i == 1) continue;
                                if (activity.buttons[i] != null && activity.buttons[i].hasFocus())
                                    return;
                            }
                        }
                        if (activity.hideHandler != null)
                            activity.hideHandler.postDelayed(activity.hideInfoRunnable, 8000L);
                    }
                }
                break;

            }
            default: {


                TvPlayerActivity activity = (TvPlayerActivity) target;
                int position = this.position;


                if (hasFocus) {
                    // Only this mode records the focused button's index on the activity.
                    activity.sideButtonIndex = position;
                    if (activity.hideHandler != null)
                        activity.hideHandler.removeCallbacks(activity.hideControlsRunnable);
                } else {
                    if (position == 3 && activity.currentChannelId != -1) {
                        activity.setFavoriteIconTint(activity.favoritesStore.isFavorite(activity.currentChannelId));
                    }

                    // Same rules as mode 0, applied to the TV player's side buttons and
                    // hideControlsRunnable.
                    if (activity.infoBar.getVisibility() == View.VISIBLE) {
                        if (activity.sideButtons != null) {
                            for (int i = 0; i < activity.sideButtons.length; i++) {
                                if (i == 1) continue;
                                if (activity.sideButtons[i] != null && activity.sideButtons[i].hasFocus())
                                    return;
                            }
                        }
                        if (activity.hideHandler != null)
                            activity.hideHandler.postDelayed(activity.hideControlsRunnable, 8000L);
                    }
                }

                break;

            }
        }
    }
}
