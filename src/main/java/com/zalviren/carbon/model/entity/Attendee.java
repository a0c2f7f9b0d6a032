package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;
import com.zalviren.carbon.model.base.GlobalSearchItem;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * A user's place in an attendee list component, with the badges shown there and the signed-in
 * user's connection to that user, if any. Found by global search as item type 3.
 */
@RealmClass
public class Attendee implements RealmModel, GlobalSearchItem {
    @PrimaryKey
    private long id;
    @Index
    @SerializedName("component_id")
    private long componentId;
    private RealmList<Badge> badges = new RealmList<>();
    @SerializedName("is_banned")
    private boolean isBanned;
    private User user;
    private Connection connection;

    public Attendee() {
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

    public RealmList<Badge> getBadges() {
        return badges;
    }

    public void setBadges(RealmList<Badge> badges) {
        this.badges = badges;
    }

    public boolean isBanned() {
        return isBanned;
    }

    public void setBanned(boolean isBanned) {
        this.isBanned = isBanned;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Connection getConnection() {
        return connection;
    }

    public void setConnection(Connection connection) {
        this.connection = connection;
    }

    public Attendee(long id) {
        this.id = id;
    }

    @Override
    public int getSearchItemType() {
        return GlobalSearchItem.TYPE_ATTENDEE;
    }

    /**
     * The component this belongs to, as an object of the given Realm; null when it is not stored.
     */
    public Component getComponent(Realm realm) {
        return Component.getFromRealm(realm, componentId);
    }

    /**
     * A detached copy of the component this belongs to, read from the default Realm.
     */
    public Component getComponent() {
        return Component.getCopy(componentId);
    }

    public boolean isFriend() {
        return connection != null && connection.isFriend();
    }

    public boolean isPending() {
        return connection != null && connection.isPending();
    }

    public boolean isSourceMyself() {
        return connection != null && connection.isSourceMyself();
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof Attendee && ((Attendee) o).id == id);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
