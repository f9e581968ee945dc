/*
 * Handles clicks in a subtitle settings panel, with the branch picked by the action given at
 * construction. Action 0 resets the delay to zero, action 1 sets size to 1, and any other value
 * sets style to 1. Every branch saves the settings, refreshes the matching panel control and
 * applies the subtitle style. The size and style branches run only when isClickAllowed returns
 * true, and they also restyle the activity's player subtitle view when one exists.
 */
package unnamed;

import android.view.View;

import androidx.media3.ui.PlayerView;

import com.example.unitv.ui.movies.MovieActivityEspecifica;

public final class PlaybackMenuListener implements View.OnClickListener {
    /**
     * 0 selects the delay reset, 1 the size change, and any other value falls into the style
     * branch.
     */
    public final int action;
    public final PlayerSettingsPanel owner;

    public PlaybackMenuListener(PlayerSettingsPanel playerSettingsPanel, int actionId) {
        this.action = actionId;
        this.owner = playerSettingsPanel;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                PlayerSettingsPanel panel = this.owner;
                SubtitleSettings settings = panel.subtitleStyleSettings;
                
                // Unlike the other two branches, the reset runs without the isClickAllowed gate.
                settings.delay = 0.0f;
                settings.save();
                panel.updateDelayLabel();
                panel.applySubtitleStyle();
                break;

            case 1:
                panel = this.owner;
                settings = panel.subtitleStyleSettings;
                
                if (panel.isClickAllowed()) {
                    settings.size = 1;
                    
                    MovieActivityEspecifica activity = settings.activity;
                    // The activity, its player view and the subtitle view may each be null;
                    // restyling is then skipped, but the setting is still saved and the panel
                    // refreshed.
                    if (activity != null) {
                        PlayerView playerView = activity.playerView;
                        if (playerView != null && playerView.getSubtitleView() != null) {
                            activity.subtitleStyler.applyStyle(activity.playerView.getSubtitleView());
                        }
                    }
                    
                    // Saves after the change so the stored value matches what the panel shows
                    // next.
                    settings.save();
                    panel.updateSizeSelection();
                    panel.applySubtitleStyle();
                }
                break;

            // Reached for any action other than 0 or 1.
            default:
                panel = this.owner;
                settings = panel.subtitleStyleSettings;
                
                if (panel.isClickAllowed()) {
                    settings.style = 1;

                    MovieActivityEspecifica activity2 = settings.activity;
                    if (activity2 != null) {
                        PlayerView playerView2 = activity2.playerView;
                        if (playerView2 != null && playerView2.getSubtitleView() != null) {
                            activity2.subtitleStyler.applyStyle(activity2.playerView.getSubtitleView());
                        }
                    }
                    
                    settings.save();
                    panel.updateStyleSelection();
                    panel.applySubtitleStyle();
                }
                break;
        }
    }
}
