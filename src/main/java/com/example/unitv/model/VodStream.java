/*
 * One catalogue movie, filled by Gson from the movie list answer and also stored as a table row.
 * Snake-case JSON keys map to camel-case fields through the annotations. The fields without an
 * annotation (num, name, rating, added) use their own names as keys. The no-argument constructor
 * and setters let both Gson and the database layer build it.
 */
package com.example.unitv.model;

import com.google.gson.annotations.SerializedName;

/**
 * A movie as player_api.php get_vod_streams returns it; also the VodStream table row.
 */
public class VodStream {
    /**
     * Position number as the list answer gives it; 0 when absent.
     */
    private int num;
    private String name;
    /**
     * Kept as text exactly as the answer sends it.
     */
    @SerializedName("stream_type")
    private String streamType;
    /**
     * Numeric id of the stream; 0 when the key is absent, since Gson leaves primitives at their
     * default.
     */
    @SerializedName("stream_id")
    private int streamId;
    @SerializedName("stream_icon")
    private String streamIcon;
    /**
     * Rating as text, while rating5Based below holds the numeric five-point value.
     */
    private String rating;
    @SerializedName("rating_5based")
    private double rating5Based;
    /**
     * Kept as the raw string of the answer; it is not parsed into a date here.
     */
    private String added;
    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("container_extension")
    private String containerExtension;
    @SerializedName("custom_sid")
    private String customSid;
    @SerializedName("direct_source")
    private String directSource;

    public VodStream() {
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

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public double getRating5Based() {
        return rating5Based;
    }

    public void setRating5Based(double rating5Based) {
        this.rating5Based = rating5Based;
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

    public String getContainerExtension() {
        return containerExtension;
    }

    public void setContainerExtension(String containerExtension) {
        this.containerExtension = containerExtension;
    }

    public String getCustomSid() {
        return customSid;
    }

    public void setCustomSid(String customSid) {
        this.customSid = customSid;
    }

    public String getDirectSource() {
        return directSource;
    }

    public void setDirectSource(String directSource) {
        this.directSource = directSource;
    }
}
