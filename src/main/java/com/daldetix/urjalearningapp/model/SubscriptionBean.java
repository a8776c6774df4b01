/*
 * Holds one subscription plan as plain text fields: prices, dates, grade, status and the user's
 * purchase record, stored as given with no parsing or checks. The getters and setters only read
 * and write the fields. Several fields have a setter but no getter, so they can be filled but not
 * read back through this class. Implementing Serializable lets a whole plan be written and read
 * through Java serialization.
 */
package com.daldetix.urjalearningapp.model;

import java.io.Serializable;

/**
 * A subscription plan; payment_success "0" means the user has not bought it.
 */
public class SubscriptionBean implements Serializable {

    private String subscription_id;
    private String title;
    private String grade_id;
    /**
     * amount, discount_amount and final_amount are kept as separate strings, and nothing here
     * checks that final_amount equals amount minus discount_amount, so a reader that needs numbers
     * must parse them itself.
     */
    private String amount;
    private String discount_amount;
    private String final_amount;
    private String subscription_date;
    private String description;
    private String status;
    private String created_at;
    private String updated_at;
    private String grade;
    private String user_subscription_id;
    /**
     * Every field starts as null, so a plan whose payment_success was never set reads back null
     * rather than "0", and a comparison such as "0".equals(getPayment_success()) handles both
     * cases.
     */
    private String payment_success;

    public String getSubscription_id() {
        return subscription_id;
    }

    public void setSubscription_id(String subscription_id) {
        this.subscription_id = subscription_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setGrade_id(String grade_id) {
        this.grade_id = grade_id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(String discount_amount) {
        this.discount_amount = discount_amount;
    }

    public String getFinal_amount() {
        return final_amount;
    }

    public void setFinal_amount(String final_amount) {
        this.final_amount = final_amount;
    }

    public String getSubscription_date() {
        return subscription_date;
    }

    public void setSubscription_date(String subscription_date) {
        this.subscription_date = subscription_date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setUser_subscription_id(String user_subscription_id) {
        this.user_subscription_id = user_subscription_id;
    }

    public String getPayment_success() {
        return payment_success;
    }

    public void setPayment_success(String payment_success) {
        this.payment_success = payment_success;
    }
}
