/*
 * Gson fills status, message and user_image from the reply. status is a boxed Boolean that is null
 * when absent, and userImage is null when the reply has no user_image key.
 */
package com.cydanex.rojmail.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a profile picture upload: the new picture's full URL.
 */
public class UpdateProfilePic {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("user_image")
    @Expose
    private String userImage;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getUserImage() {
        return userImage;
    }

}
