/*
 * Holds one featured offer and its shop, set once in the constructor; every field but id has a
 * getter.
 */
package com.jalbetec.viruser.model;

/**
 * One featured offer with its shop.
 */
public class FeaturedModel {
    /**
     * Stored but not readable through this class.
     */
    private String id;
    private String imgUrl;
    private String shopId;
    private String shopName;
    private String description;
    private String title;
    private String sellerId;

    /**
     * Seven strings in a fixed order, shopId before shopName and description before title; swapped
     * arguments still compile.
     */
    public FeaturedModel(String id, String imgUrl, String shopId, String shopName, String description, String title, String sellerId) {
        this.id = id;
        this.imgUrl = imgUrl;
        this.shopId = shopId;
        this.shopName = shopName;
        this.description = description;
        this.title = title;
        this.sellerId = sellerId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String getSellerId() {
        return sellerId;
    }
}
