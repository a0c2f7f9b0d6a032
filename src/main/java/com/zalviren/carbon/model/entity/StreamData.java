/*
 * Stores a session's stream information in Realm under the primary key id, holding the live and
 * the replay data as links to separate Realm objects.
 */
package com.zalviren.carbon.model.entity;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * The live and replay streams of a session.
 */
@RealmClass
public class StreamData implements RealmModel {
    @PrimaryKey
    private long id;
    /**
     * Either link may be null when no such data is stored, so callers have to check before use.
     */
    private StreamLiveData live;
    private StreamReplayData replay;

    public StreamData() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public StreamLiveData getLive() {
        return live;
    }

    public void setLive(StreamLiveData live) {
        this.live = live;
    }

    public StreamReplayData getReplay() {
        return replay;
    }

    public void setReplay(StreamReplayData replay) {
        this.replay = replay;
    }
}
