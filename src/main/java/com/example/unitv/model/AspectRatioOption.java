/*
 * Describes one choice in an aspect-ratio picker: a label, one of the four ASPECT_RATIO_* type
 * codes, and default and selected flags that the picker reads and toggles.
 */
package com.example.unitv.model;

public class AspectRatioOption {
    // Aspect ratio constants
    public static final int ASPECT_RATIO_AUTO = 0;
    public static final int ASPECT_RATIO_16_9 = 1;
    public static final int ASPECT_RATIO_4_3 = 2;
    public static final int ASPECT_RATIO_FILL = 3;
    
    /**
     * Only the selected flag can change after construction; the label, type code and default flag
     * are fixed.
     */
    private final String displayName;
    private final int aspectRatioType;
    private final boolean isDefault;
    private boolean isSelected;
    
    public AspectRatioOption(String displayName, int aspectRatioType, boolean isDefault) {
        this.displayName = displayName;
        this.aspectRatioType = aspectRatioType;
        this.isDefault = isDefault;
        // Selection starts equal to the default flag, so the default option shows as chosen until
        // setSelected changes it.
        this.isSelected = isDefault;
    }
    
    public String getDisplayName() {
        return displayName;
    }
    
    public int getAspectRatioType() {
        return aspectRatioType;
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
