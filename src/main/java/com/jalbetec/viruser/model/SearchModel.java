/*
 * Built by SearchListActivity from each element of the search reply's "data" array; every field is
 * set once and has a getter.
 */
package com.jalbetec.viruser.model;

/**
 * One search result: a product with its shop.
 */
public class SearchModel {
    private String productId;
    private String productName;
    private String description;
    /**
     * Holds the element's "image" value as returned.
     */
    private String imgUrl;
    private String shopId;
    private String shopName;
    private String sellerId;

    /**
     * Arguments follow the JSON keys product_id, product_name, description, image, shop_id,
     * shop_name and seller_id, in that order.
     */
    public SearchModel(String productId, String productName, String description, String imgUrl, String shopId, String shopName, String sellerId) {
        this.productId = productId;
        this.productName = productName;
        this.description = description;
        this.imgUrl = imgUrl;
        this.shopId = shopId;
        this.shopName = shopName;
        this.sellerId = sellerId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getDescription() {
        return description;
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

    public String getSellerId() {
        return sellerId;
    }
}
