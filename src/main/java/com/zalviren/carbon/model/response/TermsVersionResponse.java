package com.zalviren.carbon.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Whether the user has to accept a newer terms-of-service version.
 */
public class TermsVersionResponse extends BaseResponse {
    @SerializedName("confirm_required")
    private boolean confirmRequired;
    @SerializedName("current_version")
    private long currentVersion;

    public boolean isConfirmRequired() {
        return confirmRequired;
    }

    public long getCurrentVersion() {
        return currentVersion;
    }
}
