/*
 * Implements all seven PlaybackCallbacks methods with empty bodies; MainActivity sets it on the
 * shared player manager, so the player's events are received and ignored.
 */
package com.example.unitv.ui;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Tracks;

import unnamed.PlaybackCallbacks;

/** Listener de eventos do player — todos os métodos são no-op. */
public final class PlayerEventListener implements PlaybackCallbacks {
    @Override public void onPlaybackReady() {}
    @Override public void onPlaybackPosition(long position) {}
    @Override public void onBufferingStarted() {}
    @Override public void onTracksChanged(Tracks trackInfo) {}
    @Override public void onEnded() {}
    @Override public void onPlayerError(PlaybackException error) {}
    @Override public void onIsPlayingChanged(boolean isPlaying) {}
}
