/*
 * Holds one wishlist entry as eight strings set once by the constructor, with no setters to change
 * them later. Only the wishlist id, product name, amount and image URL have getters; the product
 * id, category, color and size are stored, but no method here returns them.
 */
package com.jalbetec.viruser.model;

/**
 * One wishlist entry: the wishlist id, product name, price and image.
 */
public class WishlistModel {
    private String wishlistId;
    private String productId;
    private String productName;
    private String category;
    private String color;
    private String size;
    private String amount;
    private String imgUrl;

    public WishlistModel(String wishlistId, String productId, String productName, String category, String color, String size, String amount, String imgUrl) {
        this.wishlistId = wishlistId;
        this.productId = productId;
        this.productName = productName;
        this.category = category;
        this.color = color;
        this.size = size;
        this.amount = amount;
        this.imgUrl = imgUrl;
    }

    public String getWishlistId() {
        return wishlistId;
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
