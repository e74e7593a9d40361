/*
 * Holds one past order's values, set once; the order id and address have no getter here.
 */
package com.jalbetec.viruser.model;

/**
 * One past order.
 */
public class OrderModel {
    /**
     * Not readable here; orderCode is the identifier callers can get.
     */
    private String orderId;
    private String shopName;
    private String imgUrl;
    private String address;
    /**
     * Kept as the text that was passed in, with no conversion.
     */
    private String date;
    private String orderCode;
    private String description;

    public OrderModel(String orderId, String shopName, String imgUrl, String address, String date, String orderCode, String description) {
        this.orderId = orderId;
        this.shopName = shopName;
        this.imgUrl = imgUrl;
        this.address = address;
        this.date = date;
        this.orderCode = orderCode;
        this.description = description;
    }

    public String getShopName() {
        return shopName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getDate() {
        return date;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getDescription() {
        return description;
    }
}
