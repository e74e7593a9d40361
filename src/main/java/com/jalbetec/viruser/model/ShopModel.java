/*
 * Holds one shop row's values as strings, set once in the constructor; phone, email and status are
 * stored without getters here.
 */
package com.jalbetec.viruser.model;

/**
 * One shop of the shop list; type names the screen the row belongs to.
 */
public class ShopModel {
    private String shopId;
    private String shopName;
    private String imgUrl;
    private String address;
    private String phone;
    private String email;
    private String descriptions;
    /**
     * Passed in by the caller, not from a fixed set of values.
     */
    private String type;
    private String sellerId;
    private String status;

    /**
     * Ten string parameters in a fixed order; swapping two still compiles and stores the wrong
     * values.
     */
    public ShopModel(String shopId, String shopName, String imgUrl, String address, String phone, String email, String descriptions, String type, String sellerId, String status) {
        this.shopId = shopId;
        this.shopName = shopName;
        this.imgUrl = imgUrl;
        this.address = address;
        this.phone = phone;
        this.email = email;
        this.descriptions = descriptions;
        this.type = type;
        this.sellerId = sellerId;
        this.status = status;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getAddress() {
        return address;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public String getType() {
        return type;
    }

    public String getSellerId() {
        return sellerId;
    }
}
