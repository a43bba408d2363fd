/*
 * Wraps a single-order reply whose data is one GetPurchaseOrderListByIdModel object rather than a
 * list, alongside status and message. A missing data key leaves getData returning null.
 */
package com.cydanex.rojmail.response;

import com.cydanex.rojmail.model.GetPurchaseOrderListByIdModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetPurchaseOrderListByIdResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private GetPurchaseOrderListByIdModel data;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public GetPurchaseOrderListByIdModel getData() {
        return data;
    }

}
