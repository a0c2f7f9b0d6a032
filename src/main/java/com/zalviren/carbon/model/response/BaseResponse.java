package com.zalviren.carbon.model.response;

import com.zalviren.carbon.model.entity.Error;
import com.google.gson.annotations.SerializedName;

/**
 * What every backend answer carries: a return code (0 when all went well) with a title and a
 * message to show, and the error details when it failed.
 */
public class BaseResponse {
    @SerializedName("ret_code")
    private int retCode;
    @SerializedName("ret_title")
    private String retTitle;
    @SerializedName("ret_message")
    private String retMessage;
    @SerializedName("error")
    private Error error;

    public int getRetCode() {
        return retCode;
    }

    public String getRetTitle() {
        return retTitle;
    }

    public String getRetMessage() {
        return retMessage;
    }

    public Error getError() {
        return error;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{retCode=" + retCode + ", retTitle='" + retTitle + "', retMessage='" + retMessage + "'}";
    }
}
