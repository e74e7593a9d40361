package com.cybefen.sdk.model.sendpayment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The customer's address sent with a payment request. The execute request's CustomerAddress is
 * the same shape and extends this one.
 */
public class CustomerAddress {

    @SerializedName("Block")
    @Expose
    private String block;
    @SerializedName("Street")
    @Expose
    private String street;
    @SerializedName("Avenue")
    @Expose
    private String avenue;
    @SerializedName("City")
    @Expose
    private String city;
    @SerializedName("Address")
    @Expose
    private String address;

    public CustomerAddress(String block, String street, String avenue, String city, String address) {
        this.block = block;
        this.street = street;
        this.avenue = avenue;
        this.city = city;
        this.address = address;
    }
}
