/*
 * Realm-stored, Gson-mapped announcement that also serves as a global search row. componentId is
 * indexed in Realm, and the two getComponent methods resolve it through Component. One returns the
 * object of the given Realm, the other a copy read from the default Realm. Equality and hash use
 * only id.
 */
package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;
import com.zalviren.carbon.model.base.GlobalSearchItem;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * An announcement of an announcement component. It may open a target (targetType "external"
 * with its url, "no_target", or an object of the event). Found by global search as item type 2.
 */
@RealmClass
public class Announcement implements RealmModel, GlobalSearchItem {
    /**
     * The Realm primary key, unique among stored announcements. It is the only field that equals
     * and hashCode look at.
     */
    @PrimaryKey
    private long id;
    @Index
    @SerializedName("component_id")
    private long componentId;
    private String title;
    private String body;
    /**
     * Stored as the raw number from the JSON; this class does no time conversion.
     */
    @SerializedName("post_time")
    private long postTime;
    private String url;
    @SerializedName("web_platform")
    private String webPlatform;
    @SerializedName("forward_data")
    private boolean forwardData;
    @SerializedName("target_type")
    private String targetType;
    @SerializedName("target_id")
    private long targetId;

    public Announcement() {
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public long getPostTime() {
        return postTime;
    }

    public void setPostTime(long postTime) {
        this.postTime = postTime;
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

    /**
     * Sets only id; every other field keeps its default (null strings, 0 for numbers, false for
     * forwardData).
     */
    public Announcement(long id) {
        this.id = id;
    }

    @Override
    public int getSearchItemType() {
        // Returns the constant TYPE_ANNOUNCEMENT whatever the announcement's content.
        return GlobalSearchItem.TYPE_ANNOUNCEMENT;
    }

    /**
     * The component this belongs to, as an object of the given Realm; null when it is not stored.
     */
    public Component getComponent(Realm realm) {
        return Component.getFromRealm(realm, componentId);
    }

    /**
     * A detached copy of the component this belongs to, read from the default Realm.
     */
    public Component getComponent() {
        return Component.getCopy(componentId);
    }

    @Override
    public boolean equals(Object o) {
        // Compares ids only. Two unsaved announcements that both still have id 0 are therefore
        // equal.
        return this == o || (o instanceof Announcement && ((Announcement) o).id == id);
    }

    @Override
    public int hashCode() {
        // Derived only from id, so it stays consistent with equals.
        return Long.hashCode(id);
    }
}
