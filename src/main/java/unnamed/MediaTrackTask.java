/*
 * Runnable that carries one of two deferred actions, chosen by which constructor built it and
 * recorded in kind. Kind 0 forwards a label, an integer code and a PlaybackException to the
 * ExoPlayerManager duplicate-access check. Kind 1 walks the movie activity's current track groups
 * of the requested type and compares each selected track's language with the stored language. The
 * target and payload fields are typed loosely so that both variants fit, and run casts them back
 * according to kind.
 */
package unnamed;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Tracks;

import com.example.unitv.ui.components.players.ExoPlayerManager;
import com.example.unitv.ui.movies.MovieActivityEspecifica;

import com.google.common.collect.UnmodifiableListIterator;

import java.io.Serializable;

public final class MediaTrackTask implements Runnable {

    /**
     * Holds the ExoPlayerManager for kind 0 or the MovieActivityEspecifica for kind 1.
     */
    public final Object target;

    /**
     * For kind 1, this is the track type to match; for kind 0, it is the code passed to the
     * duplicate check.
     */
    public final int trackType;

    /**
     * Holds a PlaybackException for kind 0 or a language String for kind 1.
     */
    public final Serializable payload;

    public final int kind;

    public final String label;

    public MediaTrackTask(MovieActivityEspecifica movieActivityEspecifica, String label, String language, int trackType) {
        this.kind = 1;
        this.target = movieActivityEspecifica;
        this.label = label;
        this.payload = language;
        this.trackType = trackType;
    }

    public MediaTrackTask(ExoPlayerManager exoPlayerManager, String label, int code, PlaybackException playbackException) {
        this.kind = 0;
        this.target = exoPlayerManager;
        this.label = label;
        this.trackType = code;
        this.payload = playbackException;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        int trackType = this.trackType;
        Serializable payload = this.payload;
        String label = this.label;
        Object target = this.target;
        // Any kind other than 0 takes the track branch, but the constructors only ever set 0 or 1.
        switch (kind) {
            case 0:
                ((ExoPlayerManager) target).checkDuplicateAccessNow(label, trackType, (PlaybackException) payload);
                return;
            default:
                MovieActivityEspecifica movieActivityEspecifica = (MovieActivityEspecifica) target;
                String language = (String) payload;
                int zero = MovieActivityEspecifica.ZERO;
                try {
                    Tracks currentTracks = movieActivityEspecifica.exoPlayerManager.getCurrentTracks();
                    if (currentTracks != null) {
                        UnmodifiableListIterator listIterator = currentTracks.getGroups().listIterator(0);
                        while (listIterator.hasNext()) {
                            Tracks.Group group = (Tracks.Group) listIterator.next();
                            // Only groups whose type equals trackType are inspected, and within
                            // them only selected tracks.
                            if (group.getType() == trackType) {
                                label.toLowerCase();
                                for (int i = 0; i < group.length; i++) {
                                    if (group.isTrackSelected(i)) {
                                        language.equals(group.getTrackFormat(i).language);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    label.toLowerCase();
                }
                return;
        }
    }
}
