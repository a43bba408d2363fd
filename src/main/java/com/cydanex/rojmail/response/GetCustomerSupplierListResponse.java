/*
 * Wraps a list reply of status, message and a data array decoded into GetCustomerSupplierListModel
 * items. data is null, not an empty list, when the key is missing, so iterating it without a check
 * would throw.
 */
package com.cydanex.rojmail.response;

import com.cydanex.rojmail.model.GetCustomerSupplierListModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCustomerSupplierListResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<GetCustomerSupplierListModel> data;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<GetCustomerSupplierListModel> getData() {
        return data;
    }

}
