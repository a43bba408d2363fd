/*
 * Gson-mapped row of a party list holding name, type, GST number, group and city, each read from
 * the JSON key in its @SerializedName, plus a Boolean flag.
 */
package com.cydanex.rojmail.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetCustomerSupplierListModel {
    @SerializedName("party_name")
    @Expose
    private String partyName;
    @SerializedName("party_type")
    @Expose
    private String partyType;
    @SerializedName("GST_number")
    @Expose
    private String gSTNumber;
    @SerializedName("group_name")
    @Expose
    private String groupName;
    @SerializedName("city_name")
    @Expose
    private String cityName;

    /**
     * Starts false through the field initializer, since Gson builds the object with the no-arg
     * constructor. A reply without "isCLick" leaves it false, and setCLick lets the app flip it
     * locally.
     */
    @SerializedName("isCLick")
    @Expose
    private Boolean isCLick=false;

    public Boolean getCLick() {
        return isCLick;
    }

    public void setCLick(Boolean CLick) {
        isCLick = CLick;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getGSTNumber() {
        return gSTNumber;
    }

    public void setGSTNumber(String gSTNumber) {
        this.gSTNumber = gSTNumber;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getPartyType() {
        return partyType;
    }

    public void setPartyType(String partyType) {
        this.partyType = partyType;
    }
}
