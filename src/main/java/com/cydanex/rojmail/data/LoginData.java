/*
 * Holds the fields of one login response, each filled by Gson from the snake_case JSON key named
 * in @SerializedName. @Expose on every field keeps them all included even when Gson is set to skip
 * fields without that annotation. Only agencyIdPK has a setter, so the other values stay as
 * parsed.
 */
package com.cydanex.rojmail.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One login record. Gson fills agencyIdPK from key agency_id_PK; it stays null if absent.
 */
public class LoginData {

    @SerializedName("agency_id_PK")
    @Expose
    private String agencyIdPK;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("firstname")
    @Expose
    private String firstname;
    @SerializedName("lastname")
    @Expose
    private String lastname;
    @SerializedName("branch_name")
    @Expose
    private String branchName;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("user_image")
    @Expose
    private String userImage;

    public String getAgencyIdPK() {
        return agencyIdPK;
    }

    /**
     * The only setter, letting the agency id be replaced after parsing.
     */
    public void setAgencyIdPK(String agencyIdPK) {
        this.agencyIdPK = agencyIdPK;
    }

    public String getUserId() {
        return userId;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getUsername() {
        return username;
    }

    public String getUserImage() {
        return userImage;
    }

}
