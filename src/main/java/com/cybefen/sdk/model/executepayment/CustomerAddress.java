package com.cybefen.sdk.model.executepayment;

/**
 * The customer's address sent with an execute-payment request; the same as the send request's.
 */
public class CustomerAddress extends com.cybefen.sdk.model.sendpayment.CustomerAddress {

    public CustomerAddress(String block, String street, String avenue, String city, String address) {
        super(block, street, avenue, city, address);
    }
}
