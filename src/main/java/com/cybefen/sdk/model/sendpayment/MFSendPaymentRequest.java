/*
 * Holds the fields of one send-payment request and names each field's JSON key through Gson's
 * @SerializedName, so Gson can write an instance as a request body or read one back. Unlike the
 * execute request, it carries a NotificationOption and has no PaymentMethodId or SourceInfo.
 * Callers choose a short or full constructor and then set whatever else they need through setters.
 * Fields left unset stay null, and Gson's default settings leave them out of the output. No member
 * validates or transforms a value.
 */
package com.cybefen.sdk.model.sendpayment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MFSendPaymentRequest {

    @SerializedName("CustomerName")
    @Expose
    private String customerName;
    /**
     * Stored and serialised exactly as given. Nothing here limits it to particular values, so any
     * string, or null, goes through unchanged.
     */
    @SerializedName("NotificationOption")
    @Expose
    private String notificationOption;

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
    @SerializedName("DisplayCurrencyIso")
    @Expose
    private String displayCurrencyIso;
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
     * The unqualified CustomerAddress has no import, so it resolves to the class in this
     * sendpayment package. The execute request likewise uses the class from its own package. Gson
     * writes it as a nested object, or omits the key when null.
     */
    @SerializedName("CustomerAddress")
    @Expose
    private CustomerAddress customerAddress;
    @SerializedName("ExpiryDate")
    @Expose
    private String expiryDate;
    @SerializedName("SupplierCode")
    @Expose
    private Integer supplierCode;
    /**
     * InvoiceItem also resolves within this package. Gson serialises the list as a JSON array, and
     * the null start leaves the key out for requests built with the short constructors.
     */
    @SerializedName("InvoiceItems")
    @Expose
    private List<InvoiceItem> invoiceItems = null;

    @SerializedName("SupplierValue")
    @Expose
    private Double supplierValue;

    /**
     * Minimal form. Unlike the execute request, the amount comes first here, followed by customer
     * name and notification option. Example: new MFSendPaymentRequest(25.0, "Name", "EML")
     * serialised by a default Gson yields only InvoiceValue 25.0, CustomerName "Name" and
     * NotificationOption "EML", because all other fields are null.
     */
    public MFSendPaymentRequest(Double invoiceValue, String customerName, String notificationOption) {
        super();

        this.invoiceValue = invoiceValue;
        this.customerName = customerName;
        this.notificationOption = notificationOption;
    }

    /**
     * The three-argument form plus both redirect URLs. The remaining fields stay null until set.
     */
    public MFSendPaymentRequest(Double invoiceValue, String customerName, String notificationOption, String callBackUrl, String errorUrl) {
        super();
        this.invoiceValue = invoiceValue;
        this.customerName = customerName;
        this.notificationOption = notificationOption;
        this.callBackUrl = callBackUrl;
        this.errorUrl = errorUrl;
    }

    /**
     * Sets all eighteen fields at once, but in a different order from the short forms:
     * customerName comes first and invoiceValue sixth. Most parameters are Strings, so misplaced
     * arguments compile silently and fill the wrong JSON keys. A null argument just leaves that
     * key out of default Gson output.
     */
    public MFSendPaymentRequest(String customerName, String notificationOption, String mobileCountryCode, String customerMobile, String customerEmail, Double invoiceValue, String displayCurrencyIso, String callBackUrl, String errorUrl, String language, String customerReference, String customerCivilId, String userDefinedField, CustomerAddress customerAddress, String expiryDate, Integer supplierCode, Double supplierValue, List<InvoiceItem> invoiceItems) {
        this.customerName = customerName;
        this.notificationOption = notificationOption;
        this.mobileCountryCode = mobileCountryCode;
        this.customerMobile = customerMobile;
        this.customerEmail = customerEmail;
        this.invoiceValue = invoiceValue;
        this.displayCurrencyIso = displayCurrencyIso;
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

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getNotificationOption() {
        return notificationOption;
    }

    public void setNotificationOption(String notificationOption) {
        this.notificationOption = notificationOption;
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

    public String getDisplayCurrencyIso() {
        return displayCurrencyIso;
    }

    public void setDisplayCurrencyIso(String displayCurrencyIso) {
        this.displayCurrencyIso = displayCurrencyIso;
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
     * Returns the stored list itself, so adding or removing items through it changes this request.
     */
    public List<InvoiceItem> getInvoiceItems() {
        return invoiceItems;
    }

    /**
     * Keeps the caller's list by reference, not a copy, so the caller's later changes to it appear
     * in the serialised request.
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


    public Double getSupplierValue() {
        return supplierValue;
    }

    public void setSupplierValue(Double supplierValue) {
        this.supplierValue = supplierValue;
    }
}
