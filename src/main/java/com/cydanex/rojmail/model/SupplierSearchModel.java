/*
 * Gson target for one supplier search result, holding a primary-key ID, party name, shop address,
 * GST number, state, city, owner mobile and two status fields. Field order doesn't matter to Gson,
 * so the two status fields declared after the accessors map by their keys like the rest.
 */
package com.cydanex.rojmail.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SupplierSearchModel {

    /**
     * The key ID is a String: a JSON number 15 arrives as "15", so comparisons against it use
     * String equality.
     */
    @SerializedName("supplier_id_PK")
    @Expose
    private String supplierIdPK;
    @SerializedName("party_name")
    @Expose
    private String partyName;
    @SerializedName("shop_address")
    @Expose
    private String shopAddress;
    @SerializedName("GST_number")
    @Expose
    private String gSTNumber;
    @SerializedName("stateName")
    @Expose
    private String stateName;
    /**
     * Unlike the snake_case keys around it, this key and "stateName" are camelCase, and Gson needs
     * an exact match.
     */
    @SerializedName("cityName")
    @Expose
    private String cityName;
    @SerializedName("owner_mobile")
    @Expose
    private String owner_mobile;

    public String getSupplierIdPK() {
        return supplierIdPK;
    }

    public void setSupplierIdPK(String supplierIdPK) {
        this.supplierIdPK = supplierIdPK;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getGSTNumber() {
        return gSTNumber;
    }

    public void setGSTNumber(String gSTNumber) {
        this.gSTNumber = gSTNumber;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getOwner_mobile() {
        return owner_mobile;
    }

    public void setOwner_mobile(String owner_mobile) {
        this.owner_mobile = owner_mobile;
    }

    /**
     * Both status fields are Strings, not booleans: a JSON true arrives as "true" and a 1 as "1".
     * Checks therefore compare text, e.g. "true".equals(getIsLimitExceedStatus()), which also
     * tolerates null.
     */
    @SerializedName("isBillEntryFromLastDay")
    @Expose
    private String isBillEntryFromLastDay;
    @SerializedName("isLimitExceedStatus")
    @Expose
    private String isLimitExceedStatus;


    public String getIsBillEntryFromLastDay() {
        return isBillEntryFromLastDay;
    }

    public void setIsBillEntryFromLastDay(String isBillEntryFromLastDay) {
        this.isBillEntryFromLastDay = isBillEntryFromLastDay;
    }

    public String getIsLimitExceedStatus() {
        return isLimitExceedStatus;
    }

    public void setIsLimitExceedStatus(String isLimitExceedStatus) {
        this.isLimitExceedStatus = isLimitExceedStatus;
    }

}
