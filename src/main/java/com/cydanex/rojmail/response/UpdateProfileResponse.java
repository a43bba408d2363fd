/*
 * Decodes the profile update reply. Unlike GetUserProfileResponse, the updated user arrives under
 * user_detail rather than data, and it maps onto UserDetail.
 */
package com.cydanex.rojmail.response;

import com.cydanex.rojmail.model.UserDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateProfileResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("user_detail")
    @Expose
    private UserDetail userDetail;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public UserDetail getUserDetail() {
        return userDetail;
    }

}
