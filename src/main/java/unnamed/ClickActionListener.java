/*
 * One listener class for three PlayerSettingsPanel controls, chosen by kind. Kinds 0 and 1 change
 * subtitleStyleSettings, save it, refresh the matching label or selection, and then reapply the
 * subtitle style.
 */
package unnamed;

import android.view.View;

/**
 * PlayerSettingsPanel clicks: kind 0 half a second more subtitle delay, 1 the white subtitle
 * style (debounced), 2 (the tracks title) reloads the audio and subtitle lists.
 */
public final class ClickActionListener implements View.OnClickListener {
    public final PlayerSettingsPanel owner;
    public final int kind;

    public ClickActionListener(PlayerSettingsPanel owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        PlayerSettingsPanel panel = this.owner;
        SubtitleSettings settings = panel.subtitleStyleSettings;
        switch (this.kind) {
            case 0:
                // Without loaded settings the click does nothing.
                if (settings == null) {
                    return;
                }
                // The delay has no upper bound; for example, 1.0 becomes 1.5 after one click.
                settings.delay += 0.5f;
                settings.save();
                panel.updateDelayLabel();
                panel.applySubtitleStyle();
                return;
            case 1:
                // Unlike the delay step, this click is dropped when isClickAllowed returns false.
                if (settings == null || !panel.isClickAllowed()) {
                    return;
                }
                settings.style = 0;
                settings.save();
                panel.updateStyleSelection();
                panel.applySubtitleStyle();
                return;
            default:
                // Any kind other than 0 or 1 takes this path.
                panel.loadTracks();
                return;
        }
    }
}
