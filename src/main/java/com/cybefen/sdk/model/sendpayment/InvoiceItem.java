package com.cybefen.sdk.model.sendpayment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One line of a payment request's invoice. The execute request's InvoiceItem is the same shape
 * and extends this one.
 */
public class InvoiceItem {

    @SerializedName("ItemName")
    @Expose
    private String itemName;
    @SerializedName("Quantity")
    @Expose
    private Integer quantity;
    @SerializedName("UnitPrice")
    @Expose
    private Double unitPrice;

    public InvoiceItem(String itemName, Integer quantity, Double unitPrice) {
        this.itemName = itemName;
        this.quantity = quantity;
        this.unitPrice = unitPrice;
    }
}
