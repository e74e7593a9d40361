/*
 * Holds one product's values as strings, set once in the constructor. Most fields have getters;
 * shopName and currency are stored without one.
 */
package com.jalbetec.viruser.model;

/**
 * One product of a shop's or category's list; FullpictureActivity uses it for a photo only.
 */
public class ProductModel {
    private String productid;
    private String productName;
    private String imgUrl;
    private String categoryName;
    private String shopName;
    /**
     * Amount and discount stay text, so price arithmetic needs parsing first.
     */
    private String amount;
    private String discount;
    private String description;
    private String currency;
    private String sellerId;
    /**
     * Read through getSubCategpryId.
     */
    private String subCategpryId;

    /**
     * Eleven string parameters in a fixed order; swapping two still compiles and stores the wrong
     * values.
     */
    public ProductModel(String productid, String productName, String imgUrl, String categoryName, String shopName, String amount, String discount, String description, String currency, String sellerId, String subCategpryId) {
        this.productid = productid;
        this.productName = productName;
        this.imgUrl = imgUrl;
        this.categoryName = categoryName;
        this.shopName = shopName;
        this.amount = amount;
        this.discount = discount;
        this.description = description;
        this.currency = currency;
        this.sellerId = sellerId;
        this.subCategpryId = subCategpryId;
    }

    public String getProductid() {
        return productid;
    }

    public String getProductName() {
        return productName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getAmount() {
        return amount;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDescription() {
        return description;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getSubCategpryId() {
        return subCategpryId;
    }
}
