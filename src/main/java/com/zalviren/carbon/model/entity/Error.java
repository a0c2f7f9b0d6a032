/*
 * Plain Gson target, not a Realm model: error_type and error_message fill the two fields, which
 * stay null when the response lacks them.
 */
package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The error part of a backend response.
 */
public class Error {
    @SerializedName("error_type")
    private String errorType;
    @SerializedName("error_message")
    private String errorMessage;

    public Error() {
    }

    public String getErrorType() {
        return errorType;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
