/*
 * Holds the fields of one payment order as Strings, with a getter and setter for each except
 * RSAKey, which can only be set.
 */
package com.daldetix.urjalearningapp.model;

/**
 * A payment order for one subscription.
 */
public class OrderBean {

    /**
     * A String, so the decimal text is kept as given, with no float rounding.
     */
    private String amount;
    private String orderId;
    private String merchant_id;
    private String access_code;
    private String currency;
    private String redirect_url;
    /**
     * Setter only; nothing here reads it back.
     */
    private String RSAKey;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getAccess_code() {
        return access_code;
    }

    public void setAccess_code(String access_code) {
        this.access_code = access_code;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public void setRSAKey(String RSAKey) {
        this.RSAKey = RSAKey;
    }
}
