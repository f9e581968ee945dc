/*
 * Plain holder for one visible competition: its id, name and country, plus two epoch-millisecond
 * stamps for when it was last synced and last changed.
 */
package com.example.unitv.model;

/**
 * A competition the curation panel lists as visible, a row of the VisibleChampionship table.
 */
public class VisibleChampionship {
    /**
     * Key of the row, the competition's id as the panel gives it.
     */
    private int competitionId;
    private String name;
    private String country;
    /**
     * Epoch milliseconds, as System.currentTimeMillis gives them in the three-argument
     * constructor.
     */
    private long lastSyncedAt;
    private long updatedAt;

    /**
     * Leaves both timestamps at 0 and the strings null until the setters fill them, unlike the
     * constructor below.
     */
    public VisibleChampionship() {
    }

    /** Both timestamps are set to now: the row counts as synced at creation. */
    public VisibleChampionship(int competitionId, String name, String country) {
        this.competitionId = competitionId;
        this.name = name;
        this.country = country;
        this.lastSyncedAt = System.currentTimeMillis();
        // Copies lastSyncedAt rather than reading the clock again, so the two stamps are exactly
        // equal.
        this.updatedAt = this.lastSyncedAt;
    }

    public int getCompetitionId() {
        return competitionId;
    }

    public void setCompetitionId(int competitionId) {
        this.competitionId = competitionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public long getLastSyncedAt() {
        return lastSyncedAt;
    }

    public void setLastSyncedAt(long lastSyncedAt) {
        this.lastSyncedAt = lastSyncedAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }
}
