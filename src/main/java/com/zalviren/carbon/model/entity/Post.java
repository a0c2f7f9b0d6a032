/*
 * Stores a wall post as a Realm object keyed by id, read from JSON through Gson. The author is a
 * linked User, the comments a list of Comment objects and the likers a list of User objects.
 * likeCount, commentCount and isLiked arrive as separate fields and are not computed from those
 * lists. getComponent reaches the owning component through Component's static lookups, either live
 * in a Realm the caller holds or as a detached copy. Equality is by id alone.
 */
package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * A post on an event's wall, with its comments and the users who like it. isReporting is set once
 * the signed-in user reported it.
 */
@RealmClass
public class Post implements RealmModel {
    @PrimaryKey
    private long id;
    /**
     * componentId, attendeeId, createdAt and isReporting are indexed so queries that filter posts
     * on them stay quick.
     */
    @Index
    @SerializedName("component_id")
    private long componentId;
    @Index
    @SerializedName("attendee_id")
    private long attendeeId;
    @RealmInteractorImpl.SkipDelete
    private User user;
    private String caption;
    @SerializedName("picture_url")
    private String pictureUrl;
    @Index
    @SerializedName("created_at")
    private long createdAt;
    /**
     * The counts are kept as sent and are not synced with likers or comments here; adding to
     * either list leaves its count unchanged.
     */
    @SerializedName("like_count")
    private int likeCount;
    @SerializedName("comment_count")
    private int commentCount;
    @SerializedName("is_liked")
    private boolean isLiked;
    @Index
    @SerializedName("is_reporting")
    private boolean isReporting;
    /**
     * Initialised so a new Post starts with an empty list rather than null; there is no setter, so
     * callers edit the list returned by getComments.
     */
    private RealmList<Comment> comments = new RealmList<>();
    @RealmInteractorImpl.SkipDelete
    private RealmList<User> likers = new RealmList<>();

    public Post() {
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

    public long getAttendeeId() {
        return attendeeId;
    }

    public void setAttendeeId(long attendeeId) {
        this.attendeeId = attendeeId;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }

    public boolean isReporting() {
        return isReporting;
    }

    /**
     * Sets just the id, leaving the rest at defaults; enough for equals, which looks at the id
     * alone.
     */
    public Post(long id) {
        this.id = id;
    }

    public void setIsReporting(boolean isReporting) {
        this.isReporting = isReporting;
    }

    public RealmList<Comment> getComments() {
        return comments;
    }

    public RealmList<User> getLikers() {
        return likers;
    }

    /**
     * The component this belongs to, as an object of the given Realm; null when it is not stored.
     */
    public Component getComponent(Realm realm) {
        // The result belongs to the caller's Realm and stays usable only while that Realm is open.
        return Component.getFromRealm(realm, componentId);
    }

    /**
     * A detached copy of the component this belongs to, read from the default Realm.
     */
    public Component getComponent() {
        // Needs no open Realm from the caller, and the returned copy outlives any Realm instance.
        return Component.getCopy(componentId);
    }

    @Override
    public boolean equals(Object o) {
        // Id only, e.g. a post fetched again with a new caption still equals the stored one with
        // the same id.
        return this == o || (o instanceof Post && ((Post) o).id == id);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
