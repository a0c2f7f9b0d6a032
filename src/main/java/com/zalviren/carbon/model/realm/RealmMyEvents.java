package com.zalviren.carbon.model.realm;

import com.zalviren.carbon.model.entity.Event;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import java.util.List;

/**
 * The events the signed-in user (id) has joined.
 */
@RealmClass
public class RealmMyEvents implements RealmModel {
    @PrimaryKey
    private long id;
    private RealmList<Event> events = new RealmList<>();

    public RealmMyEvents() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setEvents(RealmList<Event> events) {
        this.events = events;
    }

    public List<Event> getEvents() {
        return events;
    }
}
