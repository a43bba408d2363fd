/*
 * Decodes the login reply. Its data array lands in dataLogin, a field named differently from its
 * JSON key, and getDataLogin returns it, or null when the key is absent.
 */
package com.cydanex.rojmail.response;

import com.cydanex.rojmail.data.LoginData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<LoginData> dataLogin;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<LoginData> getDataLogin() {
        return dataLogin;
    }

}
