/*
 * Holds one reminder: the channel it is on, the programme's title, description and date text, its
 * start and end time, when it was created and whether it has expired. The class only stores
 * values, and every getter returns its field unchanged.
 */
package com.example.unitv.model;

/**
 * A programme reminder the user set, a row of the Reservation table.
 */
public class Reservation {
    /**
     * Starts at 0 until setId assigns a value.
     */
    private long id;
    private String channelId;
    private String channelName;
    /**
     * startTime and endTime are plain longs with no unit fixed here, and nothing checks that
     * endTime follows startTime; callers must agree on both.
     */
    private long startTime;
    private long endTime;
    private String programTitle;
    private String programDescription;
    private String programDate;
    private long createdAt;
    /**
     * A stored flag, not computed from endTime: it changes only through setExpired, so it stays
     * false until someone sets it.
     */
    private boolean isExpired;

    public Reservation() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getProgramTitle() {
        return programTitle;
    }

    public void setProgramTitle(String programTitle) {
        this.programTitle = programTitle;
    }

    public String getProgramDescription() {
        return programDescription;
    }

    public void setProgramDescription(String programDescription) {
        this.programDescription = programDescription;
    }

    public String getProgramDate() {
        return programDate;
    }

    public void setProgramDate(String programDate) {
        this.programDate = programDate;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public boolean isExpired() {
        return isExpired;
    }

    public void setExpired(boolean isExpired) {
        this.isExpired = isExpired;
    }
}
