package com.cydanex.rojmail.response;

import com.cydanex.rojmail.model.GetPurchaseOrderListModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a saved or updated order, with the order as the list shows it.
 */
public class SavePurchaseOrderResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("purchase_order_detail")
    @Expose
    private GetPurchaseOrderListModel purchaseOrderDetail;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public GetPurchaseOrderListModel getPurchaseOrderDetail() {
        return purchaseOrderDetail;
    }

}
