package com.cydanex.rojmail.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson fills agencyIdPK from key agency_id_PK; it stays null if absent.
 */
public class LoginData {

    @SerializedName("agency_id_PK")
    @Expose
    private String agencyIdPK;

    public String getAgencyIdPK() {
        return agencyIdPK;
    }

    public void setAgencyIdPK(String agencyIdPK) {
        this.agencyIdPK = agencyIdPK;
    }

}
