/*
 * One viewing record: a type label, the item's id, a timestamp and its own row id, filled through
 * setters, as the class has only a no-argument constructor.
 */
package com.example.unitv.model;

/**
 * One watched item (type and id), a row of the WatchHistoryEntry table.
 */
public class WatchHistoryEntry {
    /**
     * Row id; 0 until set.
     */
    private long id;
    private String type;
    /**
     * Id of the watched item, read together with type.
     */
    private int itemId;
    private long timestamp;

    public WatchHistoryEntry() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
