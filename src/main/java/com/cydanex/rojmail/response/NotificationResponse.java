/*
 * Decodes a notification list reply into status, message and NotificationListModel rows. A reply
 * without a data key makes getData return null.
 */
package com.cydanex.rojmail.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<NotificationListModel> data;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<NotificationListModel> getData() {
        return data;
    }

}
