/*
 * Read-only model of a wall comment: Gson fills the fields, Realm stores the comment under id, and
 * callers can only read it, since the class has no setters.
 */
package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * A comment on a wall post: its author, its text and when it was written (epoch seconds).
 */
@RealmClass
public class Comment implements RealmModel {
    @PrimaryKey
    private long id;
    @RealmInteractorImpl.SkipDelete
    private User user;
    private String caption;
    /**
     * Seconds since the epoch, from created_at; 0 when the key is missing.
     */
    @SerializedName("created_at")
    private long createdAt;

    public Comment() {
    }

    public long getId() {
        return id;
    }

    public User getUser() {
        return user;
    }

    public String getCaption() {
        return caption;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    @Override
    public boolean equals(Object o) {
        // Identity is the id alone, so an edited caption does not make two copies unequal.
        return this == o || (o instanceof Comment && ((Comment) o).id == id);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
