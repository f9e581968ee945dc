/*
 * Holds one content category; the three annotated fields take their values from snake_case JSON
 * keys, while the others are plain bean properties with getters and setters.
 */
package com.example.unitv.model;

import com.google.gson.annotations.SerializedName;

/**
 * A category of live, vod or series content; type and isAdult are set by the app, not the server.
 */
public class Category {
    /**
     * Public as well as exposed through the accessors, so it can be read or written directly.
     */
    @SerializedName("category_id")
    public String categoryId;
    @SerializedName("category_name")
    private String categoryName;
    /**
     * An absent parent_id leaves this at 0, as Gson skips missing keys and an int defaults to
     * zero.
     */
    @SerializedName("parent_id")
    private int parentId;
    private String type;
    /**
     * Defaults to false; only setIsAdult changes it.
     */
    private boolean isAdult;

    public Category() {
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isAdult() {
        return isAdult;
    }

    public void setIsAdult(boolean isAdult) {
        this.isAdult = isAdult;
    }
}
