/*
 * Gson reads LinkedIn's "elements" array into ElementEmail entries; unlike the backend answers, it
 * has no BaseResponse parent.
 */
package com.zalviren.carbon.model.response;

import com.zalviren.carbon.model.entity.linkedin.ElementEmail;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * LinkedIn's e-mail address answer.
 */
public class LinkedInEmailResponse {
    @SerializedName("elements")
    private List<ElementEmail> elements;

    public List<ElementEmail> getElements() {
        return elements;
    }
}
