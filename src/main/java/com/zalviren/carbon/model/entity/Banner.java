/*
 * Holds one landing-page banner as Gson reads it from snake_case keys and Realm stores it under
 * its id; Event keeps its banners in a RealmList. Every field is a plain value with a getter and a
 * setter, and the class holds no logic. Nothing here ties targetId or targetUrl to a given
 * targetType; how the pair is read is up to the caller.
 */
package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmModel;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * A banner on the event landing page; tapping it opens its target (targetType: "no_target",
 * "external", a component...).
 */
@RealmClass
public class Banner implements RealmModel {
    @PrimaryKey
    private long id;
    /**
     * Indexed so the banners of one event can be queried by event id.
     */
    @Index
    @SerializedName("event_id")
    private long eventId;
    /**
     * Image address as sent by the backend; null when the key is missing.
     */
    @SerializedName("picture_url")
    private String pictureUrl;
    @SerializedName("target_type")
    private String targetType;
    @SerializedName("target_id")
    private long targetId;
    @SerializedName("target_url")
    private String targetUrl;
    /**
     * Position among the event's banners; the class does no sorting itself.
     */
    @SerializedName("order_value")
    private int orderValue;
    /**
     * Stored as received from web_platform, with no checks.
     */
    @SerializedName("web_platform")
    private String webPlatform;
    /**
     * Flag read from forward_data; false when the key is missing.
     */
    @SerializedName("forward_data")
    private boolean forwardData;

    public Banner() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public long getTargetId() {
        return targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public int getOrderValue() {
        return orderValue;
    }

    public void setOrderValue(int orderValue) {
        this.orderValue = orderValue;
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
