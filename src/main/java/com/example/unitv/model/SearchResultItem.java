/*
 * Wraps a live channel, a movie or a series as one search result, so a single result list can show
 * all three through a shared id, title, image and rating. The original object is kept, and the
 * typed as* methods hand it back once the ContentType shows what it is.
 */
package com.example.unitv.model;

public class SearchResultItem {
    public enum ContentType {
        LIVE_STREAM,
        VOD_STREAM,
        SERIES
    }

    private final ContentType type;
    /**
     * The original model object, whose runtime class always matches type because each constructor
     * sets both together.
     */
    private final Object originalItem;
    private final int id;
    private final String title;
    private final String imageUrl;
    private final double rating;

    /**
     * Live channels carry no rating here, so 0.0 marks them as unrated.
     */
    public SearchResultItem(LiveStream liveStream) {
        this.type = ContentType.LIVE_STREAM;
        this.id = liveStream.getStreamId();
        this.title = liveStream.getName();
        this.imageUrl = liveStream.getStreamIcon();
        this.rating = 0.0;
        this.originalItem = liveStream;
    }

    public SearchResultItem(VodStream vodStream) {
        this.type = ContentType.VOD_STREAM;
        this.id = vodStream.getStreamId();
        this.title = vodStream.getName();
        this.imageUrl = vodStream.getStreamIcon();
        this.rating = vodStream.getRating5Based();
        this.originalItem = vodStream;
    }

    /**
     * A series supplies its series id and cover image, so getId values from different content
     * types can collide.
     */
    public SearchResultItem(Series series) {
        this.type = ContentType.SERIES;
        this.id = series.getSeriesId();
        this.title = series.getName();
        this.imageUrl = series.getCover();
        this.rating = series.getRating5Based();
        this.originalItem = series;
    }

    /**
     * The as* methods return null, not throw, when the type does not match, so callers can test
     * them in turn.
     */
    public LiveStream asLiveStream() {
        if (type == ContentType.LIVE_STREAM) return (LiveStream) originalItem;
        return null;
    }

    public VodStream asVodStream() {
        if (type == ContentType.VOD_STREAM) return (VodStream) originalItem;
        return null;
    }

    public Series asSeries() {
        if (type == ContentType.SERIES) return (Series) originalItem;
        return null;
    }

    public ContentType getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public double getRating() {
        return rating;
    }
}
