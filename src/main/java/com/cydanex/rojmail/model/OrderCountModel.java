/*
 * Gson target for the counts object nested in a dashboard reply, holding order, team and
 * notification counts plus a UserDetail.
 */
package com.cydanex.rojmail.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderCountModel implements Serializable {
    private final static long serialVersionUID = 7384705667500400674L;

    /**
     * Counts use Integer, not int, so a missing key leaves null instead of 0. Unboxing null into
     * an int throws NullPointerException, so callers check first.
     */
    @SerializedName("order_count")
    @Expose
    private Integer orderCount;
    @SerializedName("team_count")
    @Expose
    private Integer teamCount;

    @SerializedName("notification_count")
    @Expose
    private Integer notificationCount;

    /**
     * Serializing this object also serializes userDetail, which therefore has to be Serializable
     * whenever it is non-null.
     */
    @SerializedName("user_detail")
    @Expose
    private UserDetail userDetail;

    public Integer getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(Integer orderCount) {
        this.orderCount = orderCount;
    }

    public Integer getTeamCount() {
        return teamCount;
    }

    public void setTeamCount(Integer teamCount) {
        this.teamCount = teamCount;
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
