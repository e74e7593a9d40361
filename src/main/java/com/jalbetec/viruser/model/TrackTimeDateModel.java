package com.jalbetec.viruser.model;

/**
 * One step of an order's tracking: its date and time.
 */
public class TrackTimeDateModel {
    private String id;
    private String date;
    private String time;

    public TrackTimeDateModel(String id, String date, String time) {
        this.id = id;
        this.date = date;
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }
}
