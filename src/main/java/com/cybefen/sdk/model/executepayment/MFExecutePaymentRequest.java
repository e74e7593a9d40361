/*
 * Holds the fields of one execute-payment request and ties each to a capitalised JSON key through
 * Gson's @SerializedName, so Gson can turn an instance into a request body or read one back.
 * Callers pick one of three constructors by how much they know up front, then fill the remaining
 * fields through setters. Any field not set stays null. Every field is a boxed or reference type,
 * so an unset field can be told apart from zero, and Gson with its default settings leaves null
 * fields out of its output. No method checks or changes a value: each getter and setter only reads
 * or writes its own field.
 */
package com.cybefen.sdk.model.executepayment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MFExecutePaymentRequest {

    @SerializedName("PaymentMethodId")
    @Expose
    private Integer paymentMethodId;
    @SerializedName("CustomerName")
    @Expose
    private String customerName;
    @SerializedName("DisplayCurrencyIso")
    @Expose
    private String displayCurrencyIso;
    @SerializedName("MobileCountryCode")
    @Expose
    private String mobileCountryCode;
    @SerializedName("CustomerMobile")
    @Expose
    private String customerMobile;
    @SerializedName("CustomerEmail")
    @Expose
    private String customerEmail;
    @SerializedName("InvoiceValue")
    @Expose
    private Double invoiceValue;
    @SerializedName("CallBackUrl")
    @Expose
    private String callBackUrl;
    @SerializedName("ErrorUrl")
    @Expose
    private String errorUrl;
    @SerializedName("Language")
    @Expose
    private String language;
    @SerializedName("CustomerReference")
    @Expose
    private String customerReference;
    @SerializedName("CustomerCivilId")
    @Expose
    private String customerCivilId;
    @SerializedName("UserDefinedField")
    @Expose
    private String userDefinedField;
    /**
     * Gson writes this as a nested JSON object under the CustomerAddress key, built from that
     * class's own fields. Left null, the key is absent.
     */
    @SerializedName("CustomerAddress")
    @Expose
    private CustomerAddress customerAddress;
    @SerializedName("ExpiryDate")
    @Expose
    private String expiryDate;
    /**
     * No constructor sets SourceInfo, so it reaches the JSON only after setSourceInfo is called.
     */
    @SerializedName("SourceInfo")
    @Expose
    private String sourceInfo;
    @SerializedName("SupplierCode")
    @Expose
    private Integer supplierCode;
    /**
     * Serialised as a JSON array of item objects. The explicit null is the same as a field's
     * default, so a request built with either short constructor has no InvoiceItems key.
     */
    @SerializedName("InvoiceItems")
    @Expose
    private List<InvoiceItem> invoiceItems = null;
    @SerializedName("SupplierValue")
    @Expose
    private Double supplierValue;

    /**
     * Minimal form: sets only the payment method and the amount. Example: new
     * MFExecutePaymentRequest(2, 10.5) serialised by a default Gson gives just PaymentMethodId 2
     * and InvoiceValue 10.5, because every other field is null. Neither argument is checked, so
     * passing null simply drops that key as well.
     */
    public MFExecutePaymentRequest(Integer paymentMethodId, Double invoiceValue) {
        super();
        this.paymentMethodId = paymentMethodId;
        this.invoiceValue = invoiceValue;

    }

    /**
     * The two-argument form plus both redirect URLs. Every other field stays null until its setter
     * is called.
     */
    public MFExecutePaymentRequest(Integer paymentMethodId, Double invoiceValue, String callBackUrl, String errorUrl) {
        super();
        this.paymentMethodId = paymentMethodId;
        this.invoiceValue = invoiceValue;
        this.callBackUrl = callBackUrl;
        this.errorUrl = errorUrl;
    }

    /**
     * Sets every field except sourceInfo in one call. Many parameters are Strings in a row, so two
     * swapped arguments still compile and land in the wrong JSON keys; match them by position. A
     * null argument keeps that key out of default Gson output.
     */
    public MFExecutePaymentRequest(Integer paymentMethodId, String customerName, String displayCurrencyIso, String mobileCountryCode, String customerMobile, String customerEmail, Double invoiceValue, String callBackUrl, String errorUrl, String language, String customerReference, String customerCivilId, String userDefinedField, CustomerAddress customerAddress, String expiryDate, Integer supplierCode, Double supplierValue, List<InvoiceItem> invoiceItems) {
        this.paymentMethodId = paymentMethodId;
        this.customerName = customerName;
        this.displayCurrencyIso = displayCurrencyIso;
        this.mobileCountryCode = mobileCountryCode;
        this.customerMobile = customerMobile;
        this.customerEmail = customerEmail;
        this.invoiceValue = invoiceValue;
        this.callBackUrl = callBackUrl;
        this.errorUrl = errorUrl;
        this.language = language;
        this.customerReference = customerReference;
        this.customerCivilId = customerCivilId;
        this.userDefinedField = userDefinedField;
        this.customerAddress = customerAddress;
        this.expiryDate = expiryDate;
        this.supplierCode = supplierCode;
        this.supplierValue = supplierValue;
        this.invoiceItems = invoiceItems;
    }

    public Integer getPaymentMethodId() {
        return paymentMethodId;
    }

    public void setPaymentMethodId(Integer paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getDisplayCurrencyIso() {
        return displayCurrencyIso;
    }

    public void setDisplayCurrencyIso(String displayCurrencyIso) {
        this.displayCurrencyIso = displayCurrencyIso;
    }

    public String getMobileCountryCode() {
        return mobileCountryCode;
    }

    public void setMobileCountryCode(String mobileCountryCode) {
        this.mobileCountryCode = mobileCountryCode;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public Double getInvoiceValue() {
        return invoiceValue;
    }

    public void setInvoiceValue(Double invoiceValue) {
        this.invoiceValue = invoiceValue;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }

    public String getErrorUrl() {
        return errorUrl;
    }

    public void setErrorUrl(String errorUrl) {
        this.errorUrl = errorUrl;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCustomerReference() {
        return customerReference;
    }

    public void setCustomerReference(String customerReference) {
        this.customerReference = customerReference;
    }

    public String getCustomerCivilId() {
        return customerCivilId;
    }

    public void setCustomerCivilId(String customerCivilId) {
        this.customerCivilId = customerCivilId;
    }

    public String getUserDefinedField() {
        return userDefinedField;
    }

    public void setUserDefinedField(String userDefinedField) {
        this.userDefinedField = userDefinedField;
    }

    public CustomerAddress getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(CustomerAddress customerAddress) {
        this.customerAddress = customerAddress;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list alter
     * this request's InvoiceItems.
     */
    public List<InvoiceItem> getInvoiceItems() {
        return invoiceItems;
    }

    /**
     * Stores a reference to the caller's list rather than a copy, so later edits to that list
     * change what is serialised.
     */
    public void setInvoiceItems(List<InvoiceItem> invoiceItems) {
        this.invoiceItems = invoiceItems;
    }

    public Integer getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(Integer supplierCode) {
        this.supplierCode = supplierCode;
    }

    /**
     * Sole way to give SourceInfo a value, since none of the constructors take it.
     */
    public void setSourceInfo(String sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    public Double getSupplierValue() {
        return supplierValue;
    }

    public void setSupplierValue(Double supplierValue) {
        this.supplierValue = supplierValue;
    }

    public String getSourceInfo() {
        return sourceInfo;
    }
}
