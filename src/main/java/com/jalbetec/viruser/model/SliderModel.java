package com.jalbetec.viruser.model;

/**
 * One home banner (featured offer): its image and the extras its tap sends to AddToCartActivity.
 */
public class SliderModel {
    private String name;
    private String imgUrl;
    private String link;
    private String tittle;
    private String id;

    public SliderModel(String name, String imgUrl, String link, String tittle, String id) {
        this.name = name;
        this.imgUrl = imgUrl;
        this.link = link;
        this.tittle = tittle;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLink() {
        return link;
    }

    public String getTittle() {
        return tittle;
    }

    public String getId() {
        return id;
    }
}
