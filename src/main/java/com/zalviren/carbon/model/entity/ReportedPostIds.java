/*
 * Stores, for the signed-in user and one event, a Realm list of reported post ids under a string
 * key built from both. The constructor taking an eventId builds that key, while the no-argument
 * one leaves id null until setId runs. addReportedId appends without repeats.
 */
package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import java.util.List;

/**
 * The posts the signed-in user reported in one event; its id is
 * EventHelper.getReportedObjectId(eventId), "userId_eventId".
 */
@RealmClass
public class ReportedPostIds implements RealmModel {
    @PrimaryKey
    private String id;
    @SerializedName("reported_post_ids")
    private RealmList<Long> reportedPostIds = new RealmList<>();

    public ReportedPostIds() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReportedPostIds(RealmList<Long> reportedPostIds) {
        this.reportedPostIds = reportedPostIds;
    }

    /**
     * A new record for the signed-in user in this event.
     */
    public ReportedPostIds(long eventId) {
        this.id = com.zalviren.carbon.provider.helper.EventHelper.getReportedObjectId(eventId);
    }

    /**
     * Returns the same list the record holds, so edits to it change the record.
     */
    public List<Long> getReportedPostIds() {
        return reportedPostIds;
    }

    /**
     * Adds each post id once: calling it twice with 12 leaves a single 12. Recreates the list when
     * setReportedPostIds(null) cleared it.
     */
    public void addReportedId(long postId) {
        if (reportedPostIds == null) {
            reportedPostIds = new RealmList<>();
        }
        if (!reportedPostIds.contains(postId)) {
            reportedPostIds.add(postId);
        }
    }
}
