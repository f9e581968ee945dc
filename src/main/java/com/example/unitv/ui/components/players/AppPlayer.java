/*
 * Declares the operations a player implementation must provide: attaching a view, starting,
 * pausing, stopping and seeking playback, reporting state, position and duration, choosing media3
 * tracks for each track type, and receiving the host screen's start, stop, pause and resume
 * events.
 */
package com.example.unitv.ui.components.players;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.media3.common.C;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;

import java.util.List;

import unnamed.PlaybackCallbacks;

public interface AppPlayer {
    void setPlayerView(View playerView);

    void play();

    void play(int streamId, String url, String streamType, boolean enableHw);
    
    void play(String streamId);

    void pause();

    void stop();

    void seekTo(long positionMs);
    
    void cancelLifecycle(boolean resetPlayerState);


    
    boolean needCancelLifecycle();

    
    void markAsCompleted();

    boolean isPlaying();
    void release();

    void setPlayerListener(PlaybackCallbacks listener);

    List<Tracks.Group> getTrackGroups();
    
    Tracks getCurrentTracks();
    
    /**
     * The override applies to one track type, given as a media3 C track type constant, and
     * clearTrackSelections removes the selection for that type.
     */
    void setTrackSelectionOverride(@C.TrackType int trackType, @NonNull TrackSelectionOverride trackOverride);

    void clearTrackSelections(@C.TrackType int trackType);
    
    long getCurrentPosition();
    
    long getDuration();
    
    int getPlaybackState();


    void onStart();
    void onStop();
    void onPause();
    void onResume();
}
