/*
 * Holds a decoded supplier search reply: Gson fills message, status and data from the JSON keys of
 * the same names, and callers read them through the getters.
 */
package com.cydanex.rojmail.response;

import com.cydanex.rojmail.model.SupplierSearchModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SupplierSearchResponse {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("data")
    @Expose
    private List<SupplierSearchModel> data = null;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<SupplierSearchModel> getData() {
        return data;
    }

    public void setData(List<SupplierSearchModel> data) {
        this.data = data;
    }

}
