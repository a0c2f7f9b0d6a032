/*
 * Stores one name/value line as a Realm object keyed by id, and PropertyGroup holds these in a
 * list. orderValue, read from order_value, is a sort key kept beside that list; nothing in this
 * class orders the list by it, so the list order and orderValue can differ.
 */
package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * One line of a property group: a name and its value.
 */
@RealmClass
public class Property implements RealmModel {
    @PrimaryKey
    private long id;
    private String name;
    private String value;
    @SerializedName("order_value")
    private int orderValue;

    public Property() {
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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getOrderValue() {
        return orderValue;
    }

    public void setOrderValue(int orderValue) {
        this.orderValue = orderValue;
    }
}
