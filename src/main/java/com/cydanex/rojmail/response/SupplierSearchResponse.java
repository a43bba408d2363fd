package com.cydanex.rojmail.response;

import com.cydanex.rojmail.model.SupplierSearchModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SupplierSearchResponse {

    /**
     * Gson reads the JSON key "message" into this field. Without the annotation it would look for
     * "massage" and leave the message null.
     */
    @SerializedName("message")
    @Expose
    private String massage;
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * This stays null when the reply has no "data" key, so check it before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<SupplierSearchModel> data = null;

    public String getMessage() {
        return massage;
    }

    public void setMessage(String massage) {
        this.massage = massage;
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
