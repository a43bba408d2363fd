/*
 * Carries one user's profile fields as Gson decodes them. The same type is nested in the profile
 * reply under data and in the update reply under user_detail.
 */
package com.cydanex.rojmail.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A user as the dashboard, the profile and the profile update return it; user_image is a full URL.
 */
public class UserDetail {

    @SerializedName("firstname")
    @Expose
    private String firstname;
    @SerializedName("lastname")
    @Expose
    private String lastname;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("company_name")
    @Expose
    private String companyName;
    @SerializedName("user_image")
    @Expose
    private String userImage;
    /**
     * is_active stays a String, so callers compare its text rather than a boolean.
     */
    @SerializedName("is_active")
    @Expose
    private String isActive;
    /**
     * A primitive int, so an absent customer_count reads as 0.
     */
    @SerializedName("customer_count")
    @Expose
    private int customerCount;

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getUsername() {
        return username;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getIsActive() {
        return isActive;
    }

    public int getCustomerCount() {
        return customerCount;
    }

}
