package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;
import com.zalviren.carbon.model.base.GlobalSearchItem;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * A track of an agenda (or of a list component) sessions and items belong to; the filters show
 * it with a count. The "no track" entry stands for sessions in no track. In global search a track names
 * the component whose results follow it (a header row). Tracks sort by order value, the "no track"
 * entry last.
 */
@RealmClass
public class Track extends FilterPopupItem implements RealmModel, GlobalSearchItem, Comparable<Track> {
    @PrimaryKey
    private long id;
    @Index
    @SerializedName("component_id")
    private long componentId;
    private String name;
    private String color;
    @SerializedName("is_no_track")
    private boolean isNoTrack;
    @SerializedName("order_value")
    private int orderValue;
    private RealmList<Badge> badges = new RealmList<>();

    public Track() {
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isNoTrack() {
        return isNoTrack;
    }

    public void setNoTrack(boolean isNoTrack) {
        this.isNoTrack = isNoTrack;
    }

    public int getOrderValue() {
        return orderValue;
    }

    public void setOrderValue(int orderValue) {
        this.orderValue = orderValue;
    }

    public RealmList<Badge> getBadges() {
        return badges;
    }

    public void setBadges(RealmList<Badge> badges) {
        this.badges = badges;
    }

    @Override
    public int getSearchItemType() {
        return GlobalSearchItem.TYPE_HEADER;
    }

    @Override
    public int compareTo(Track other) {
        if (isNoTrack != other.isNoTrack) {
            return isNoTrack ? 1 : -1;
        }
        int c = Integer.compare(orderValue, other.orderValue);
        return c != 0 ? c : Long.compare(id, other.id);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof Track && ((Track) o).id == id);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @Override
    public String toString() {
        return "Track{id=" + id + ", componentId=" + componentId + ", name='" + name + "'}";
    }
}
