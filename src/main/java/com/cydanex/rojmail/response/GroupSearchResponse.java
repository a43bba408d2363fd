/*
 * Decodes a group search reply into status, message and GroupSearchModel rows. An absent data key
 * yields null, while an empty JSON array yields an empty list.
 */
package com.cydanex.rojmail.response;

import com.cydanex.rojmail.model.GroupSearchModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupSearchResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<GroupSearchModel> data;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<GroupSearchModel> getData() {
        return data;
    }

}
