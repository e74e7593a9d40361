/*
 * Holds one cart line's values as received, all as strings, set once in the constructor with
 * getters for the id, name, category, amount, image and quantity.
 */
package com.jalbetec.viruser.model;

/**
 * One cart line: the cart id, product name, variation, price, image, quantity, shipping cost and tax.
 */
public class CartModel {
    private String cartId;
    private String productId;
    private String productName;
    private String category;
    private String color;
    private String size;
    /**
     * Amount, quantity, shipping cost and tax are text, so any sum needs parsing first.
     */
    private String amount;
    private String imgUrl;
    private String quantity;
    private String shippingCost;
    private String tax;

    /**
     * Eleven string parameters in a fixed order; swapping two still compiles and silently stores
     * the wrong values.
     */
    public CartModel(String cartId, String productId, String productName, String category, String color, String size, String amount, String imgUrl, String quantity, String shippingCost, String tax) {
        this.cartId = cartId;
        this.productId = productId;
        this.productName = productName;
        this.category = category;
        this.color = color;
        this.size = size;
        this.amount = amount;
        this.imgUrl = imgUrl;
        this.quantity = quantity;
        this.shippingCost = shippingCost;
        this.tax = tax;
    }

    public String getCartId() {
        return cartId;
    }

    public String getProductName() {
        return productName;
    }

    public String getCategory() {
        return category;
    }

    public String getAmount() {
        return amount;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getQuantity() {
        return quantity;
    }
}
