/*
 * Stores one social account of a component in Realm and exposes it to global search through
 * GlobalSearchItem. Gson maps component_id and type_id, and reads detail under its own name.
 */
package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;
import com.zalviren.carbon.model.base.GlobalSearchItem;
import io.realm.RealmModel;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * A social account an event component lists ("follow us"); found by global search as
 * item type 5.
 */
@RealmClass
public class SocialAccount implements RealmModel, GlobalSearchItem {
    /**
     * Only one account per id can be stored; saving one with an existing id replaces that row
     * under an insert-or-update write.
     */
    @PrimaryKey
    private long id;
    /**
     * The index speeds Realm queries that filter accounts by componentId.
     */
    @Index
    @SerializedName("component_id")
    private long componentId;
    /**
     * An integer code kept as received; nothing in this class interprets it.
     */
    @SerializedName("type_id")
    private int typeId;
    private String detail;

    public SocialAccount() {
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

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * Every instance returns the same constant, so search code can tell these items from tracks
     * and other result kinds by this value alone.
     */
    @Override
    public int getSearchItemType() {
        return GlobalSearchItem.TYPE_SOCIAL_ACCOUNT;
    }
}
