/*
 * Describes one choice in a video-resolution picker: a label, the index of the track it selects,
 * and default and selected flags that the picker reads and toggles.
 */
package com.example.unitv.model;

public class ResolutionOption {
    private final String displayName;
    /**
     * Position of the track this option chooses, as given by the caller; it is not checked.
     */
    private final int trackIndex;
    private final boolean isDefault;
    private boolean isSelected;
    
    public ResolutionOption(String displayName, int trackIndex, boolean isDefault) {
        this.displayName = displayName;
        this.trackIndex = trackIndex;
        this.isDefault = isDefault;
        // The default option starts selected, so a fresh list shows its default as chosen.
        this.isSelected = isDefault;
    }
    
    public String getDisplayName() {
        return displayName;
    }
    
    public int getTrackIndex() {
        return trackIndex;
    }
    
    public boolean isDefault() {
        return isDefault;
    }
    
    public boolean isSelected() {
        return isSelected;
    }
    
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
