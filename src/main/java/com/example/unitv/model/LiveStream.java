/*
 * Holds one live channel: the snake_case JSON keys map onto camelCase fields through
 * SerializedName, and num, name and added match their keys as spelled. Plain getters and setters
 * expose every field.
 */
package com.example.unitv.model;

import com.google.gson.annotations.SerializedName;

/**
 * A live channel as player_api.php get_live_streams returns it; also the LiveStream table row.
 */
public class LiveStream {
    /**
     * Missing numeric keys leave the ints at 0 and missing text keys leave the Strings null, so a
     * streamId of 0 means none was sent.
     */
    private int num;
    private String name;
    @SerializedName("stream_type")
    private String streamType;
    /**
     * Gson reads this as a number, but a quoted numeric string such as "123" also parses into it.
     */
    @SerializedName("stream_id")
    private int streamId;
    @SerializedName("stream_icon")
    private String streamIcon;
    @SerializedName("epg_channel_id")
    private String epgChannelId;
    /**
     * Kept as the raw text the server sends; nothing here parses it into a time.
     */
    private String added;
    /**
     * Kept as a String, unlike the int stream id, so it compares against Category.categoryId by
     * string equality, e.g. "12" and "012" differ.
     */
    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("custom_sid")
    private String customSid;
    /**
     * Read as an int rather than a boolean; a JSON true or false here would make Gson fail, so the
     * server must send a number.
     */
    @SerializedName("tv_archive")
    private int tvArchive;
    @SerializedName("direct_source")
    private String directSource;
    @SerializedName("tv_archive_duration")
    private int tvArchiveDuration;

    public LiveStream() {
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStreamType() {
        return streamType;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public int getStreamId() {
        return streamId;
    }

    public void setStreamId(int streamId) {
        this.streamId = streamId;
    }

    public String getStreamIcon() {
        return streamIcon;
    }

    public void setStreamIcon(String streamIcon) {
        this.streamIcon = streamIcon;
    }

    public String getEpgChannelId() {
        return epgChannelId;
    }

    public void setEpgChannelId(String epgChannelId) {
        this.epgChannelId = epgChannelId;
    }

    public String getAdded() {
        return added;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCustomSid() {
        return customSid;
    }

    public void setCustomSid(String customSid) {
        this.customSid = customSid;
    }

    public int getTvArchive() {
        return tvArchive;
    }

    public void setTvArchive(int tvArchive) {
        this.tvArchive = tvArchive;
    }

    public String getDirectSource() {
        return directSource;
    }

    public void setDirectSource(String directSource) {
        this.directSource = directSource;
    }

    public int getTvArchiveDuration() {
        return tvArchiveDuration;
    }

    public void setTvArchiveDuration(int tvArchiveDuration) {
        this.tvArchiveDuration = tvArchiveDuration;
    }
}
