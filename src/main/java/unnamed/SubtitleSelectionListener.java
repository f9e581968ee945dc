/*
 * Steps run in order: change the player's text track, persist the choice to the player_settings
 * preferences, refresh the adapter's selection, then restyle the subtitle view. Nothing happens
 * without a player manager, and an exception at any step is swallowed, skipping the steps after
 * it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.media3.common.C;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;
import androidx.media3.ui.SubtitleView;

import com.example.unitv.model.TrackItem;
import com.example.unitv.ui.movies.TrackAdapter;
import com.example.unitv.ui.series.SerieActivityEspecifica;

import java.util.ArrayList;
import java.util.Arrays;

// Aplica la pista de subtítulos elegida, guarda la preferencia y actualiza la lista visible.
public final class SubtitleSelectionListener implements TrackAdapter.TrackSelectListener {
    public final SerieActivityEspecifica activity;
    public SubtitleSelectionListener(SerieActivityEspecifica activity) { this.activity = activity; }

    @Override public final void onTrackSelected(TrackItem item) {
        try {
            // Returning here also skips saving preferences, so a selection made with no player is
            // not remembered.
            if (activity.playerManager == null) return;

            // Seleccionar track de subtítulos en el reproductor existente
            if (item.isDisabled()) {
                activity.playerManager.clearTrackSelections(C.TRACK_TYPE_TEXT);
            } else {
                Tracks tracksCurrent = activity.playerManager.getCurrentTracks();
                if (tracksCurrent != null) {
                    // Primer grupo de texto que contiene el índice de la pista
                    for (Tracks.Group g : tracksCurrent.getGroups()) {
                        // The index is checked against each text group's own length; for example,
                        // index 2 skips a two-track group and tries the next text group. A
                        // negative index or no fitting group leaves the current selection
                        // unchanged, though preferences are still saved.
                        if (g.getType() == C.TRACK_TYPE_TEXT && item.getTrackIndex() >= 0 && item.getTrackIndex() < g.length) {
                            TrackGroup tg = g.getMediaTrackGroup();
                            // The override selects just that one track within the group.
                            TrackSelectionOverride override = new TrackSelectionOverride(tg, Arrays.asList(item.getTrackIndex()));
                            activity.playerManager.setTrackSelectionOverride(C.TRACK_TYPE_TEXT, override);
                            break;
                        }
                    }
                }
            }

            // Persistir subtítulo habilitado/idioma seleccionado
            SharedPreferences prefs = activity.getSharedPreferences("player_settings", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = prefs.edit();
            if (item.isDisabled()) {
                ed.putBoolean("subtitles_enabled", false);
                // Writing null for a SharedPreferences string removes the stored language.
                ed.putString("selected_subtitle_language", null);
            } else {
                ed.putBoolean("subtitles_enabled", true);
                ed.putString("selected_subtitle_language", item.getLanguage());
            }
            // apply() updates the in-memory preferences at once and writes to disk asynchronously.
            ed.apply();

            // Actualizar visualmente el adaptador
            if (activity.subtitleTracksAdapter != null) {
                // The chosen item is marked only after every listed item is cleared, so it ends up
                // selected even if it appears in the list.
                TrackItem selected = item;

                ArrayList<TrackItem> currentTracks = activity.subtitleTracksAdapter.copyItems();

                // Remover selección anterior
                for (TrackItem it : currentTracks) {
                    it.setSelected(false);
                }

                // Marcar el nuevo item como seleccionado
                selected.setSelected(true);

                // Actualizar el adaptador con la nueva lista
                activity.subtitleTracksAdapter.setItems(activity.subtitleTracksAdapter.copyItems());
            }

            // Style is reapplied after the track change only when both the playback helper and the
            // player view exist.
            if (activity.playbackHelper != null && activity.playerView != null) {
                SubtitleView subtitleView = activity.playerView.getSubtitleView();
                if (subtitleView != null) {
                    activity.playbackHelper.applyStyle(subtitleView);
                }
            }

        } catch (Exception e) {
            // Los errores al cambiar de pista se ignoran
        }
    }
}
