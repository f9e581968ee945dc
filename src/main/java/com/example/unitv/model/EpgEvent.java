package com.example.unitv.model;

/**
 * One programme of the XMLTV guide, a row of the EpgEvent table. start and stop keep the XMLTV
 * time text.
 */
public class EpgEvent {
    public long id;
    public String channel;
    public String start;
    public String stop;
    public String title;
    public String desc;
}
