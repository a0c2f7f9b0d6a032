/*
 * Stores one key/value setting as a Realm object keyed by its own id rather than by owner and key,
 * so several settings can point at the same linked object. linkType and linkId name the owner
 * together: the same linkId under another linkType is a different owner. Both key and value are
 * plain strings, and nothing here parses the value.
 */
package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * A key/value setting attached to an event or another object (linkType, linkId), such as the
 * event's "home-layout".
 */
@RealmClass
public class Preference implements RealmModel {
    @PrimaryKey
    private long id;
    @SerializedName("link_type")
    private String linkType;
    @SerializedName("link_id")
    private long linkId;
    private String key;
    private String value;

    public Preference() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public long getLinkId() {
        return linkId;
    }

    public void setLinkId(long linkId) {
        this.linkId = linkId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
