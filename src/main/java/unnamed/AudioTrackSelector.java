/*
 * Handles a pick in the series screen's audio track list. When the activity has a player and the
 * index is valid, it overrides the audio selection with the picked track in the first audio group
 * long enough to hold it. It then stores the pick's language in the player_settings preferences
 * and marks the picked item as selected in the adapter. Any exception is swallowed, so a failure
 * stops the work at that point.
 */
package unnamed;

import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;

import com.example.unitv.model.TrackItem;
import com.example.unitv.ui.movies.TrackAdapter;
import com.example.unitv.ui.series.SerieActivityEspecifica;

import com.google.common.collect.UnmodifiableListIterator;

import java.util.Arrays;
import java.util.Iterator;

public final class AudioTrackSelector implements TrackAdapter.TrackSelectListener {

    public final SerieActivityEspecifica activity;

    public AudioTrackSelector(SerieActivityEspecifica serieActivityEspecifica) {
        this.activity = serieActivityEspecifica;
    }

    @Override // com.example.unitv.ui.movies.TrackAdapter.TrackSelectListener
    public final void onTrackSelected(TrackItem trackItem) {
        SerieActivityEspecifica serieActivityEspecifica = this.activity;
        int i = SerieActivityEspecifica.DEFAULT_POSITION;
        trackItem.getLabel();
        trackItem.getTrackIndex();
        try {
            // Without a player, the method stores nothing and changes no selection, not even the
            // saved preference.
            if (serieActivityEspecifica.playerManager == null) {
                return;
            }
            // An index of -1 skips the override but still saves the language and refreshes the
            // list.
            if (trackItem.getTrackIndex() != -1) {
                Tracks currentTracks = serieActivityEspecifica.playerManager.getCurrentTracks();
                if (currentTracks != null) {
                    UnmodifiableListIterator listIterator = currentTracks.getGroups().listIterator(0);
                    while (true) {
                        if (!listIterator.hasNext()) {
                            break;
                        }
                        Tracks.Group group = (Tracks.Group) listIterator.next();
                        // Type 1 is the audio track type. The index must fit this group, so index
                        // 2 needs a group of at least three tracks; otherwise the next audio group
                        // is tried.
                        if (group.getType() == 1 && trackItem.getTrackIndex() >= 0 && trackItem.getTrackIndex() < group.length) {
                            // The override names a single track of this group and replaces the
                            // current audio selection.
                            serieActivityEspecifica.playerManager.setTrackSelectionOverride(1, new TrackSelectionOverride(group.getMediaTrackGroup(), Arrays.asList(Integer.valueOf(trackItem.getTrackIndex()))));
                            trackItem.getLabel();
                            break;
                        }
                    }
                }
            }
            serieActivityEspecifica.getSharedPreferences("player_settings", 0).edit().putString("selected_audio_language", trackItem.getLanguage()).apply();
            if (serieActivityEspecifica.audioTracksAdapter != null) {
                // Clears the selected flag on every item the adapter returns, so that only the
                // picked item ends up marked.
                Iterator it = serieActivityEspecifica.audioTracksAdapter.copyItems().iterator();
                while (it.hasNext()) {
                    ((TrackItem) it.next()).setSelected(false);
                }
                trackItem.setSelected(true);
                TrackAdapter trackAdapter = serieActivityEspecifica.audioTracksAdapter;
                // The items are handed back to the adapter so that it shows the new selection.
                trackAdapter.setItems(trackAdapter.copyItems());
            }
        } catch (Exception ignored) {
        }
    }
}
