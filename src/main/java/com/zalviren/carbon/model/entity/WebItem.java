/*
 * Stores one web page entry of a component in Realm under the primary key id. Gson maps
 * component_id, web_platform and forward_data, and reads name and url under their own names.
 */
package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmModel;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * A component that opens a web page.
 */
@RealmClass
public class WebItem implements RealmModel {
    @PrimaryKey
    private long id;
    /**
     * The index speeds Realm queries that filter entries by componentId.
     */
    @Index
    @SerializedName("component_id")
    private long componentId;
    private String name;
    private String url;
    /**
     * Kept as the raw string received; this class neither checks nor converts it.
     */
    @SerializedName("web_platform")
    private String webPlatform;
    /**
     * Stays false when the JSON omits forward_data, since Gson leaves the primitive at its Java
     * default.
     */
    @SerializedName("forward_data")
    private boolean forwardData;

    public WebItem() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getComponentId() {
        return componentId;
    }

    public void setComponentId(long componentId) {
        this.componentId = componentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWebPlatform() {
        return webPlatform;
    }

    public void setWebPlatform(String webPlatform) {
        this.webPlatform = webPlatform;
    }

    public boolean isForwardData() {
        return forwardData;
    }

    public void setForwardData(boolean forwardData) {
        this.forwardData = forwardData;
    }
}
