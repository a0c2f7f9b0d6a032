/*
 * Realm-stored object whose id is the Realm primary key, so it must be unique among stored
 * accounts. Gson reads type_id into typeId, while id and detail use their field names. No logic
 * beyond getters and setters.
 */
package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * A social account of a user: its type (see AccountHelper) and the handle or link.
 */
@RealmClass
public class Account implements RealmModel {
    @PrimaryKey
    private long id;
    @SerializedName("type_id")
    private int typeId;
    private String detail;

    public Account() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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
}
