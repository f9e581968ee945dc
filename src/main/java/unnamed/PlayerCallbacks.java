/*
 * Puts several unrelated callback roles in one class, and each method casts target to the type it
 * needs: PlayerMovieActivity for the playback callbacks, ArrayPool for encode, Resources for
 * transcode, and String for toString when kind is 6. The playback callbacks keep the activity's
 * controls, progress overlay and paused state in step with the player. onEnded also moves a series
 * on to its next episode. encode copies a stream into a file through a pooled buffer, and
 * transcode wraps a Bitmap resource as a lazy BitmapDrawable resource. Of all the methods, only
 * toString and the one-argument constructor read kind.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Tracks;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import com.example.unitv.model.SeriesInfo;
import com.example.unitv.ui.player.PlayerMovieActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PlayerCallbacks implements Encoder<InputStream>, PlaybackCallbacks, ResourceTranscoder<Bitmap, BitmapDrawable> {
    public final int kind;
    /**
     * Each method casts this object to its own expected type, so calling a method whose type does
     * not match the target throws ClassCastException.
     */
    public final Object target;

    public PlayerCallbacks(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onPlaybackReady() {
        PlayerMovieActivity activity = (PlayerMovieActivity) this.target;
        // A pause made by the user keeps the controls on screen, so no auto-hide is scheduled.
        if (activity.pausedByUser) {
            return;
        }
        activity.scheduleHideControls();
    }

    @Override
    public void onPlaybackPositionChanged(long position) {
        PlayerMovieActivity activity = (PlayerMovieActivity) this.target;
        // The position is cached on the activity first. The text refresh is posted through
        // uiHandler rather than run inline, and it is skipped when no progress view exists.
        activity.seekPositionCache = position;
        // Update UI if available
        if (activity.progressTextView != null) {
            activity.uiHandler.post(activity::updateProgressTextView);
        }
    }

    @Override
    public void onPlaybackPaused() {
        PlayerMovieActivity activity = (PlayerMovieActivity) this.target;
        // If playback actually stopped, show overlay
        if (!activity.playerManager.isPlaying() && activity.progressContainer != null) {
            activity.uiHandler.post(() -> {
                activity.progressContainer.setVisibility(View.VISIBLE);
            });
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        PlayerMovieActivity activity = (PlayerMovieActivity) this.target;
        // Playing clears the user-pause flag and restarts auto-hide. A user pause cancels any
        // pending hide so the controls stay visible, and any other pause leaves a pending hide in
        // place. The pause overlay is refreshed in every case.
        if (isPlaying) {
            activity.pausedByUser = false;
            activity.refreshProgressOverlay();
            activity.scheduleHideControls();
        } else if (activity.pausedByUser) {
            // If paused by user, keep the controls visible
            activity.controlsHandler.removeCallbacks(activity.hideControlsRunnable);
        }
        activity.updatePauseOverlay();
    }

    @Override
    public void onEnded() {
        PlayerMovieActivity activity = (PlayerMovieActivity) this.target;
        activity.refreshProgressOverlay();
        // The finished item is marked completed with its full duration for movies and series
        // alike, and the rest runs only for a series with both seriesInfo and a current episode.
        long duration = activity.playerManager.getDuration();
        activity.playerManager.markAsCompleted(duration);
        if (activity.isSeries && activity.seriesInfo != null && activity.currentEpisode != null) {
            // Stop the current episode before loading the next one
            activity.playerManager.stop();
            // Mark current series episode as seen
            if (activity.isSeries && activity.currentEpisode != null) {
                // After stop, the duration is read again and passed to markAsCompleted. The
                // episode's completion flag is stored in unitv_prefs under a key built from its
                // id, so id 42 gives episode_42_completed.
                long dur = activity.playerManager.getDuration();
                activity.playerManager.markAsCompleted(dur);
                activity.getSharedPreferences("unitv_prefs", 0).edit()
                        .putBoolean("episode_" + activity.currentEpisode.getId() + "_completed", true).apply();
                activity.currentEpisode.getSeason();
                activity.currentEpisode.getEpisodeNum();
            }
            SeriesInfo.Episode nextEpisode = null;
            // Episodes are keyed by season number as a string, so season 2 is looked up under "2".
            if (activity.seriesInfo != null && activity.currentEpisode != null && activity.seriesInfo.getEpisodes() != null) {
                int currentSeason = activity.currentEpisode.getSeason();
                int currentEpisodeNum = activity.currentEpisode.getEpisodeNum();
                // Search for the next episode in the current season
                String currentSeasonKey = String.valueOf(currentSeason);
                List<SeriesInfo.Episode> episodesInCurrentSeason = activity.seriesInfo.getEpisodes().get(currentSeasonKey);

                if (episodesInCurrentSeason != null) {
                    // Sorting in place reorders the list held by seriesInfo. The first episode
                    // numbered above the current one wins, so gaps are skipped: from episode 3 in
                    // [1, 3, 5], the next is 5.
                    episodesInCurrentSeason.sort((e1, e2) -> Integer.compare(e1.getEpisodeNum(), e2.getEpisodeNum()));
                    for (SeriesInfo.Episode e : episodesInCurrentSeason) {
                        if (e.getEpisodeNum() > currentEpisodeNum) {
                            nextEpisode = e;
                            break;
                        }
                    }
                }

                // If there is no next episode in the current season, look in the next available season
                if (nextEpisode == null) {
                    int nextSeasonNum = -1;
                    // Season keys that do not parse as integers are dropped, and the smallest
                    // season above the current one wins: with current season 1 and keys 0, 2 and
                    // 4, season 2 is picked.
                    List<Integer> seasonNumbers = new ArrayList<>();
                    for (String seasonKey : activity.seriesInfo.getEpisodes().keySet()) {
                        try {
                            seasonNumbers.add(Integer.parseInt(seasonKey));
                        } catch (NumberFormatException e) {
                            // Ignore invalid season keys
                        }
                    }

                    seasonNumbers.sort(Integer::compare);
                    for (int s : seasonNumbers) {
                        if (s > currentSeason) {
                            nextSeasonNum = s;
                            break;
                        }
                    }

                    // -1 means no later season was found, and a later season numbered 0 is skipped
                    // by this check as well.
                    if (nextSeasonNum > 0) {
                        String nextSeasonKey = String.valueOf(nextSeasonNum);
                        List<SeriesInfo.Episode> firstEpisodesNextSeason = activity.seriesInfo.getEpisodes().get(nextSeasonKey);
                        // A missing or empty list for that season leaves nextEpisode null, and
                        // then nothing further is played after the stop above.
                        if (firstEpisodesNextSeason != null && !firstEpisodesNextSeason.isEmpty()) {
                            firstEpisodesNextSeason.sort((e1, e2) -> Integer.compare(e1.getEpisodeNum(), e2.getEpisodeNum()));
                            nextEpisode = firstEpisodesNextSeason.get(0);
                        }
                    }
                }
            }

            if (nextEpisode != null) {
                nextEpisode.getSeason();
                nextEpisode.getEpisodeNum();
                // When the next episode is in another season, the adapter receives that season's
                // sorted list on the UI thread.
                if (nextEpisode.getSeason() != activity.currentEpisode.getSeason()) {
                    nextEpisode.getSeason();
                    int newSeason = nextEpisode.getSeason();
                    if (activity.seriesInfo != null && activity.episodeAdapter != null) {
                        String seasonKey = String.valueOf(newSeason);
                        if (activity.seriesInfo.getEpisodes() != null && activity.seriesInfo.getEpisodes().containsKey(seasonKey)) {
                            List<SeriesInfo.Episode> newEpisodes = activity.seriesInfo.getEpisodes().get(seasonKey);
                            if (newEpisodes != null && !newEpisodes.isEmpty()) {
                                newEpisodes.sort((e1, e2) -> Integer.compare(e1.getEpisodeNum(), e2.getEpisodeNum()));
                                activity.runOnUiThread(() -> activity.episodeAdapter.updateEpisodes(newEpisodes));
                            }
                        }
                    }
                }

                // The current episode and item id are switched before saveEpisodeProgress and
                // playEpisode are called. playEpisode goes through runOnUiThread, which runs it at
                // once on the UI thread and otherwise queues it.
                activity.currentEpisode = nextEpisode;
                activity.itemId = nextEpisode.getId();

                activity.saveEpisodeProgress();
                activity.runOnUiThread(activity::playEpisode);
            }
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
    }

    @Override
    public boolean encode(InputStream inputStream, File file, Options options) {
        ArrayPool arrayPool = (ArrayPool) this.target;
        // A 64 KiB buffer is borrowed from the pool, and the finally block returns it whether or
        // not the copy succeeds.
        byte[] byteArray = arrayPool.get(65536, byte[].class);
        OutputStream outFile = null;
        boolean success = false;
        try {
            outFile = new FileOutputStream(file);
            // Reads until read returns -1 and writes only the n bytes filled each time, because a
            // read can fill less than the whole buffer.
            while (true) {
                int n = inputStream.read(byteArray);
                if (n == -1) {
                    break;
                }
                outFile.write(byteArray, 0, n);
            }
            // Closing inside the try lets a failed close report false, and the close in finally
            // covers the error path (closing twice has no further effect on FileOutputStream).
            outFile.close();
            success = true;
        } catch (IOException ignored) {
            // Copy failed; report failure
        } finally {
            if (outFile != null) {
                try {
                    outFile.close();
                } catch (IOException ignored) {
                }
            }
            arrayPool.put(byteArray);
        }
        // True only when every byte was written and the file closed. An IOException yields false
        // instead of propagating.
        return success;
    }

    @Override
    public Resource<BitmapDrawable> transcode(Resource<Bitmap> resource, Options options) {
        Resources resources = (Resources) this.target;
        // A null resource yields null. Otherwise the bitmap is wrapped so that the drawable is
        // built from these Resources only when it is requested.
        if (resource == null) {
            return null;
        }
        return LazyBitmapDrawableResource.obtain(resources, resource);
    }

    @Override
    public String toString() {
        // Kind 6 treats target as a String and wraps it in angle brackets, so "abc" gives "<abc>".
        // Other kinds fall back to Object.toString.
        switch (this.kind) {
            case 6:
                return "<" + ((String) this.target) + ">";
            default:
                return super.toString();
        }
    }

    /**
     * Kind 3 starts target as an empty HashMap, and every other kind starts it as an empty
     * ArrayList.
     */
    public PlayerCallbacks(int kind) {
        this.kind = kind;
        switch (kind) {
            case 3:
                this.target = new HashMap<>();
                new HashMap<>();
                break;
            default:
                this.target = new ArrayList<>();
                break;
        }
    }
}
