/*
 * Immutable single-field body; the version is fixed in the constructor and serialized by Gson as
 * terms_version, with no setter to change it.
 */
package com.zalviren.carbon.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * The terms-of-service version the user accepted.
 */
public class TermsUserVersionRequest {
    @SerializedName("terms_version")
    private long termsVersion;

    public TermsUserVersionRequest(long termsVersion) {
        this.termsVersion = termsVersion;
    }
}
