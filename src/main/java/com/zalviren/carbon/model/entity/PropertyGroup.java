/*
 * Stores a named list of Property rows as a Realm object keyed by id. The list starts empty, but
 * setProperties replaces it outright, null included, so getProperties returns null after
 * setProperties(null).
 */
package com.zalviren.carbon.model.entity;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * A titled group of properties shown on a session or an item.
 */
@RealmClass
public class PropertyGroup implements RealmModel {
    @PrimaryKey
    private long id;
    private String name;
    private RealmList<Property> properties = new RealmList<>();

    public PropertyGroup() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RealmList<Property> getProperties() {
        return properties;
    }

    public void setProperties(RealmList<Property> properties) {
        this.properties = properties;
    }
}
