package com.cydanex.rojmail.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Counts object nested in the dashboard response.
 */
public class OrderCountModel implements Serializable {
    private final static long serialVersionUID = 7384705667500400674L;

    /**
     * Integer wrappers leave missing counts as null. Unboxing one into an int throws
     * NullPointerException.
     */
    @SerializedName("order_count")
    @Expose
    private Integer orderCount;
    /**
     * Fed from the "team_count" key despite the field name. Renaming the field does not change
     * which key fills it.
     */
    @SerializedName("team_count")
    @Expose
    private Integer pcsCount;

    @SerializedName("notification_count")
    @Expose
    private Integer notificationCount;

    @SerializedName("user_detail")
    @Expose
    private UserDetail userDetail;

    public Integer getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(Integer orderCount) {
        this.orderCount = orderCount;
    }

    public Integer getPcsCount() {
        return pcsCount;
    }

    public void setPcsCount(Integer pcsCount) {
        this.pcsCount = pcsCount;
    }

    public Integer getNotificationCount() {
        return notificationCount;
    }

    public void setNotificationCount(Integer notificationCount) {
        this.notificationCount = notificationCount;
    }

    public UserDetail getUserDetail() {
        return userDetail;
    }

    public void setUserDetail(UserDetail userDetail) {
        this.userDetail = userDetail;
    }
}
