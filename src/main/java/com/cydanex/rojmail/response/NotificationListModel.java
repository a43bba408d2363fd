/*
 * Holds one notification row decoded by Gson: the related order id, a title, a description, and
 * created_date kept as the server's unparsed text.
 */
package com.cydanex.rojmail.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationListModel {

    @SerializedName("order_id_FK")
    @Expose
    private String orderIdFK;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("created_date")
    @Expose
    private String createdDate;

    public String getOrderIdFK() {
        return orderIdFK;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCreatedDate() {
        return createdDate;
    }

}
