/*
 * Holds one football competition with its country, plus a lastUpdated time in epoch milliseconds
 * that cutoff deletes compare against.
 */
package com.example.unitv.model;

/**
 * A football competition row of the FootballCompetition table.
 */
public class FootballCompetition {
    private int id;
    private String name;
    private int countryId;
    private String countryName;
    private long lastUpdated;

    /**
     * Leaves lastUpdated at 0, so any positive cutoff for deleting old rows removes such an
     * object's row unless setLastUpdated is called first.
     */
    public FootballCompetition() {
    }

    /**
     * Stamps lastUpdated with the current clock time, so a row built here counts as fresh when it
     * is created.
     */
    public FootballCompetition(int id, String name, int countryId, String countryName) {
        this.id = id;
        this.name = name;
        this.countryId = countryId;
        this.countryName = countryName;
        this.lastUpdated = System.currentTimeMillis();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }
}
