package com.zalviren.carbon.model.entity.realtime;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * When the signed-in user last read one realtime node (id = the node's path); updates up to
 * that time are known.
 */
@RealmClass
public class UserBoard implements RealmModel {
    @PrimaryKey
    private String id;
    private long timestamp;

    public UserBoard() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public UserBoard(String id, long timestamp) {
        this.id = id;
        this.timestamp = timestamp;
    }
}
