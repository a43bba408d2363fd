/*
 * Decodes the default company reply into status and message, a blocked flag, and a nested Company
 * that holds an id and a name.
 */
package com.cydanex.rojmail.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The agency's default company; is_blocked 1 marks a user the admin has blocked.
 */
public class DefaultCompanyResponse {

    /**
     * A boxed Boolean, so status is null rather than false when the key is missing, and unboxing
     * it in a condition would throw.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * A primitive int, so a reply without is_blocked decodes as 0, never 1.
     */
    @SerializedName("is_blocked")
    @Expose
    private int isBlocked;
    @SerializedName("data")
    @Expose
    private Company data;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getIsBlocked() {
        return isBlocked;
    }

    public Company getData() {
        return data;
    }

    /**
     * The nested class is static, so Gson can build it without an outer instance.
     */
    public static class Company {
        @SerializedName("company_id")
        @Expose
        private String companyId;
        @SerializedName("company_name")
        @Expose
        private String companyName;

        public String getCompanyId() {
            return companyId;
        }

        public String getCompanyName() {
            return companyName;
        }
    }

}
