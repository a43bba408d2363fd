/*
 * Decodes a transport search reply into status, message and TransportSearchModel rows, each mapped
 * from its JSON keys. data stays null when the server sends no array.
 */
package com.cydanex.rojmail.response;

import com.cydanex.rojmail.model.TransportSearchModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransportSearchResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<TransportSearchModel> data;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<TransportSearchModel> getData() {
        return data;
    }

}
