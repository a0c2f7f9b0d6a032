/*
 * Stores one floor plan as a Realm object keyed by id, readable from JSON through Gson. Identity
 * is the id alone: equals and hashCode ignore name and picture, which lets Region.getMapList drop
 * repeated maps with List.contains.
 */
package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmModel;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * A map (floor plan) of a map component.
 */
@RealmClass
public class Map implements RealmModel {
    @PrimaryKey
    private long id;
    /**
     * Indexed so queries for the maps of one component stay quick.
     */
    @Index
    @SerializedName("component_id")
    private long componentId;
    private String name;
    @SerializedName("picture_url")
    private String pictureUrl;

    public Map() {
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

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    @Override
    public boolean equals(Object o) {
        // Compares ids only, e.g. two copies with id 4 but different names are equal; hashCode
        // follows the same rule.
        return this == o || (o instanceof Map && ((Map) o).id == id);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
