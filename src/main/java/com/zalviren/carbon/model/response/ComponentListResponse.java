/*
 * Gson-filled answer adding a components list to the BaseResponse fields; getComponents returns
 * that list itself, which is null when the JSON lacks the key.
 */
package com.zalviren.carbon.model.response;

import com.zalviren.carbon.model.entity.Component;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The components of an event.
 */
public class ComponentListResponse extends BaseResponse {
    @SerializedName("components")
    private List<Component> components;

    public List<Component> getComponents() {
        return components;
    }
}
