/*
 * One class serves two row shapes: the five-argument constructor leaves the count and shop name
 * empty, and the seven-argument one chains to it and then sets both.
 */
package com.jalbetec.viruser.model;

/**
 * One category of a shop (with its product count and shop), or one sub-category chip.
 */
public class CategoryModel {
    private String categoryId;
    private String categoryName;
    private String imgUrl;
    private String shopId;
    private String sellerId;
    /**
     * Start as "" so rows built with the short constructor return empty text, not null.
     */
    private String countData = "";
    private String shopName = "";

    public CategoryModel(String categoryId, String categoryName, String imgUrl, String shopId, String sellerId) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.imgUrl = imgUrl;
        this.shopId = shopId;
        this.sellerId = sellerId;
    }

    public CategoryModel(String categoryId, String categoryName, String imgUrl, String shopId, String sellerId, String countData, String shopName) {
        // Chaining keeps the five shared assignments in one place before the extra two are set.
        this(categoryId, categoryName, imgUrl, shopId, sellerId);
        this.countData = countData;
        this.shopName = shopName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getShopId() {
        return shopId;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getCountData() {
        return countData;
    }

    public String getShopName() {
        return shopName;
    }
}
