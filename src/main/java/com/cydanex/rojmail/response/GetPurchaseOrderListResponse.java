/*
 * Decodes an order list reply into status, message, a blocked flag and a data array of
 * GetPurchaseOrderListModel items. The list is null when the data key is absent.
 */
package com.cydanex.rojmail.response;

import com.cydanex.rojmail.model.GetPurchaseOrderListModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetPurchaseOrderListResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * is_blocked decodes into a primitive int, so an absent key gives 0.
     */
    @SerializedName("is_blocked")
    @Expose
    private int isBlocked;
    @SerializedName("data")
    @Expose
    private List<GetPurchaseOrderListModel> data;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getIsBlocked() {
        return isBlocked;
    }

    public List<GetPurchaseOrderListModel> getData() {
        return data;
    }

}
