package com.jalbetec.viruser.model;

/**
 * One product photo, with the JSON-array text of all the product's photos for the full-screen view.
 */
public class Slider {
    private String img_url;
    private String title;
    private String allImagUrl;

    public Slider(String img_url, String title, String allImagUrl) {
        this.img_url = img_url;
        this.title = title;
        this.allImagUrl = allImagUrl;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getAllImagUrl() {
        return allImagUrl;
    }
}
