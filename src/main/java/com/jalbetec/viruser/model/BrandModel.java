/*
 * Holds one brand banner's values, set once in the constructor; only the image URL and brand name
 * have getters here, while id and url are stored without one.
 */
package com.jalbetec.viruser.model;

/**
 * One brand (trends) banner on the home screen.
 */
public class BrandModel {
    private String id;
    private String imgUrl;
    private String brandName;
    private String url;

    public BrandModel(String id, String imgUrl, String brandName, String url) {
        this.id = id;
        this.imgUrl = imgUrl;
        this.brandName = brandName;
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getBrandName() {
        return brandName;
    }
}
