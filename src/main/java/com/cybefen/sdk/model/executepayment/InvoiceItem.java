package com.cybefen.sdk.model.executepayment;

/**
 * One line of an execute-payment request's invoice; the same as the send request's.
 */
public class InvoiceItem extends com.cybefen.sdk.model.sendpayment.InvoiceItem {

    public InvoiceItem(String itemName, Integer quantity, Double unitPrice) {
        super(itemName, quantity, unitPrice);
    }
}
