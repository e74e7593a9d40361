/*
 * Read-only values for one checkout row, set once; the amount stays text as received.
 */
package com.jalbetec.viruser.model;

/**
 * One product row of the checkout summary.
 */
public class CheckoutProductModel {
    private String productName;
    private String amount;
    private String imgUrl;

    public CheckoutProductModel(String productName, String amount, String imgUrl) {
        this.productName = productName;
        this.amount = amount;
        this.imgUrl = imgUrl;
    }

    public String getProductName() {
        return productName;
    }

    public String getAmount() {
        return amount;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
