/*
 * Stores one past query as a Realm object keyed by the query text itself, so searching the same
 * text again meets the one existing row rather than a second one. The same text searched in two
 * events also shares that single row. eventId is indexed for reading one event's history, and
 * searchDate holds when the query was last run.
 */
package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmModel;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * A query the user searched for in an event, with when it was last searched.
 */
@RealmClass
public class SearchHistory implements RealmModel {
    @PrimaryKey
    private String query;
    @Index
    @SerializedName("event_id")
    private long eventId;
    @SerializedName("search_date")
    private long searchDate;

    public SearchHistory() {
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public long getSearchDate() {
        return searchDate;
    }

    public void setSearchDate(long searchDate) {
        this.searchDate = searchDate;
    }
}
