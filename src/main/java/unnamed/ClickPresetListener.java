package unnamed;

import android.view.View;

/**
 * Subtitle settings clicks of PlayerSettingsPanel: kind 0 small size, 1 half a second less delay,
 * 2 large size, 3 white on a black background. Like PlaybackMenuListener, the size and style
 * choices are debounced.
 */
public final class ClickPresetListener implements View.OnClickListener {
    public final PlayerSettingsPanel owner;
    public final int kind;

    public ClickPresetListener(PlayerSettingsPanel owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        PlayerSettingsPanel panel = this.owner;
        SubtitleSettings settings = panel.subtitleStyleSettings;
        if (settings == null) {
            return;
        }
        if (this.kind == 1) {
            settings.delay -= 0.5f;
            settings.save();
            panel.updateDelayLabel();
            panel.applySubtitleStyle();
            return;
        }
        if (!panel.isClickAllowed()) {
            return;
        }
        if (this.kind == 3) {
            settings.style = 2;
            settings.save();
            panel.updateStyleSelection();
        } else {
            settings.size = this.kind == 0 ? 0 : 2;
            settings.save();
            panel.updateSizeSelection();
        }
        panel.applySubtitleStyle();
    }
}
