/*
 * Holds one transport search result that Gson decodes field by field from its JSON keys. There are
 * no setters, so the values change only when a new reply is decoded. Keys absent from the reply
 * leave their fields null.
 */
package com.cydanex.rojmail.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransportSearchModel {

    @SerializedName("transport_id_PK")
    @Expose
    private String transportIdPK;
    @SerializedName("transport_name")
    @Expose
    private String transportName;
    @SerializedName("transport_address")
    @Expose
    private String transportAddress;
    @SerializedName("cityName")
    @Expose
    private String cityName;
    @SerializedName("stateName")
    @Expose
    private String stateName;
    /**
     * The JSON key is GST_number, while the field and getter are spelled gST and getGST.
     */
    @SerializedName("GST_number")
    @Expose
    private String gST;

    public String getTransportIdPK() {
        return transportIdPK;
    }

    public String getTransportName() {
        return transportName;
    }

    public String getTransportAddress() {
        return transportAddress;
    }

    public String getCityName() {
        return cityName;
    }

    public String getStateName() {
        return stateName;
    }

    public String getGST() {
        return gST;
    }

}
