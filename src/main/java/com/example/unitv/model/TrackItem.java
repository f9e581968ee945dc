/*
 * Describes one entry in a playback track picker, either bound to a media3 TrackGroup and track
 * index or a disabled placeholder with no track. Every field has a setter, so a picker can build
 * an item and then adjust its label, language, selection or track later.
 */
package com.example.unitv.model;

import androidx.media3.common.TrackGroup;

public class TrackItem {
    private int trackIndex;
    private String label;
    private String language;
    private boolean isSelected;
    private boolean isDisabled;
    private TrackGroup trackGroup;
    /**
     * Set only by the placeholder constructor or setTrackType; the other constructors leave it 0.
     */
    private int trackType;

    /**
     * Creates an enabled item with no TrackGroup; setTrackGroup can attach one later.
     */
    public TrackItem(int trackIndex, String label, String language, boolean isSelected) {
        this.trackIndex = trackIndex;
        this.label = label;
        this.language = language;
        this.isSelected = isSelected;
        this.isDisabled = false;
        this.trackGroup = null;
    }

    // Placeholder item not bound to a specific track
    public TrackItem(String label, boolean isSelected, int trackType) {
        this.trackIndex = -1; // -1 indicates no specific track
        this.label = label;
        this.language = "";
        this.isSelected = isSelected;
        // Placeholders start disabled, and their TrackGroup stays null by default.
        this.isDisabled = true;
        this.trackType = trackType;
    }

    /**
     * Same as the first constructor but binds the TrackGroup directly; trackType is still left 0.
     */
    public TrackItem(int trackIndex, String label, String language, boolean isSelected, TrackGroup trackGroup) {
        this.trackIndex = trackIndex;
        this.label = label;
        this.language = language;
        this.isSelected = isSelected;
        this.isDisabled = false;
        this.trackGroup = trackGroup;
    }

    public String getLabel() {
        return label;
    }

    public String getLanguage() {
        return language;
    }

    public TrackGroup getTrackGroup() {
        return trackGroup;
    }

    public int getTrackIndex() {
        return trackIndex;
    }

    public int getTrackType() {
        return trackType;
    }

    public boolean isDisabled() {
        return isDisabled;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDisabled(boolean disabled) {
        isDisabled = disabled;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTrackGroup(TrackGroup trackGroup) {
        this.trackGroup = trackGroup;
    }

    public void setTrackIndex(int trackIndex) {
        this.trackIndex = trackIndex;
    }

    public void setTrackType(int trackType) {
        this.trackType = trackType;
    }

    /**
     * The text leaves out trackGroup and trackType, so two items can print the same yet differ in
     * those fields.
     */
    @Override
    public String toString() {
        return "TrackItem{" +
                "trackIndex=" + trackIndex +
                ", label='" + label + '\'' +
                ", language='" + language + '\'' +
                ", isSelected=" + isSelected +
                ", isDisabled=" + isDisabled +
                '}';
    }
}
