/*
 * Gson target for a reply holding a status flag, the nested counts object under "data" and a
 * profile picture string. Because it is Serializable, Java serialization also needs
 * OrderCountModel, and its UserDetail, to be serializable whenever they are set.
 */
package com.cydanex.rojmail.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DashboardCountModel implements Serializable {

    private final static long serialVersionUID = 6780101880540820573L;

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("data")
    @Expose
    private OrderCountModel data;
    @SerializedName("profilePic")
    @Expose
    private String profilePic;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public OrderCountModel getData() {
        return data;
    }

    public void setData(OrderCountModel data) {
        this.data = data;
    }

    public String getProfilePic() {
        return profilePic;
    }


    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }
}
