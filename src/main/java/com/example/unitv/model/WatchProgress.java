/*
 * Holds saved playback progress for one stream: the last position reached, the total duration,
 * when it was last watched, and a completed flag. It is a plain mutable holder with full getters
 * and setters, and it checks none of the values it is given.
 */
package com.example.unitv.model;

public class WatchProgress {
    private int streamId;
    private long lastWatchedPosition;
    private long totalDuration;
    private long lastWatchedTime;
    private boolean isCompleted;
    
    /**
     * Leaves every value at zero or false, to be filled through the setters.
     */
    public WatchProgress() {
    }
    
    /**
     * Nothing checks that the position is within the duration, or that completed agrees with them.
     */
    public WatchProgress(int streamId, long lastWatchedPosition, long totalDuration, long lastWatchedTime, boolean isCompleted) {
        this.streamId = streamId;
        this.lastWatchedPosition = lastWatchedPosition;
        this.totalDuration = totalDuration;
        this.lastWatchedTime = lastWatchedTime;
        this.isCompleted = isCompleted;
    }

    public long getLastWatchedPosition() {
        return lastWatchedPosition;
    }

    public long getLastWatchedTime() {
        return lastWatchedTime;
    }

    public int getStreamId() {
        return streamId;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }

    public void setLastWatchedPosition(long lastWatchedPosition) {
        this.lastWatchedPosition = lastWatchedPosition;
    }

    public void setLastWatchedTime(long lastWatchedTime) {
        this.lastWatchedTime = lastWatchedTime;
    }

    public void setStreamId(int streamId) {
        this.streamId = streamId;
    }

    public void setTotalDuration(long totalDuration) {
        this.totalDuration = totalDuration;
    }
}
