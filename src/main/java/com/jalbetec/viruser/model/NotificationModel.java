/*
 * Holds one notification's values, set once; only the image, drscription and name can be read
 * back.
 */
package com.jalbetec.viruser.model;

/**
 * One notification row.
 */
public class NotificationModel {
    private String id;
    private String imgUrl;
    private String drscription;
    private String name;
    /**
     * Stored with no getter in this class.
     */
    private String viewed;

    public NotificationModel(String id, String imgUrl, String drscription, String name, String viewed) {
        this.id = id;
        this.imgUrl = imgUrl;
        this.drscription = drscription;
        this.name = name;
        this.viewed = viewed;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getDrscription() {
        return drscription;
    }

    public String getName() {
        return name;
    }
}
