/*
 * Decodes the profile reply, whose data object maps onto UserDetail. status is a boxed Boolean and
 * stays null when the server leaves it out.
 */
package com.cydanex.rojmail.response;

import com.cydanex.rojmail.model.UserDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetUserProfileResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private UserDetail data;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public UserDetail getData() {
        return data;
    }

}
