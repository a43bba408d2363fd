/*
 * Holds one team member as Gson decodes it from a team list reply. Values are read through getters
 * only, with no setters. String fields stay null when their JSON key is absent.
 */
package com.cydanex.rojmail.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A team member; user_image is a file name under the server's profilePic uploads.
 */
public class TeamMemberListModel {

    @SerializedName("team_id")
    @Expose
    private String teamId;
    /**
     * The field and its getter keep the JSON key's spelling, user_id_PK.
     */
    @SerializedName("user_id_PK")
    @Expose
    private String user_id_PK;
    @SerializedName("firstname")
    @Expose
    private String firstname;
    @SerializedName("lastname")
    @Expose
    private String lastname;
    @SerializedName("branch_name")
    @Expose
    private String branchName;
    @SerializedName("mobile_number")
    @Expose
    private String mobileNumber;
    /**
     * A primitive int, so a reply without customer_count decodes as 0 rather than null.
     */
    @SerializedName("customer_count")
    @Expose
    private int customerCount;
    @SerializedName("user_image")
    @Expose
    private String userImage;

    public String getTeamId() {
        return teamId;
    }

    public String getUser_id_PK() {
        return user_id_PK;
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

    public String getMobileNumber() {
        return mobileNumber;
    }

    public int getCustomerCount() {
        return customerCount;
    }

    public String getUserImage() {
        return userImage;
    }

}
