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
 * An entry of a custom list component (exhibitor, speaker, document...); it may link to a URL
 * and carry the user's exchange (note, bookmark, rating).
 */
@RealmClass
public class Item implements RealmModel, GlobalSearchItem {
    @PrimaryKey
    private long id;
    private String name;
    private String overview;
    private String outcome;
    private String info;
    @SerializedName("order_value")
    private int orderValue;
    @SerializedName("average_rating")
    private float averageRating;
    @SerializedName("rating_count")
    private long ratingCount;
    @SerializedName("picture_url")
    private String pictureUrl;
    private String url;
    @SerializedName("web_platform")
    private String webPlatform;
    private RealmList<Track> tracks = new RealmList<>();
    private RealmList<Region> regions = new RealmList<>();
    @SerializedName("property_groups")
    private RealmList<PropertyGroup> propertyGroups = new RealmList<>();
    @SerializedName("item_ids")
    private RealmList<Long> itemIds = new RealmList<>();
    @SerializedName("session_ids")
    private RealmList<Long> sessionIds = new RealmList<>();
    @SerializedName("forward_data")
    private boolean forwardData;
    @SerializedName("display_url")
    private boolean displayUrl;
    @SerializedName("meeting_link")
    private String meetingLink;
    @SerializedName("meeting_link_button_title")
    private String meetingLinkButtonTitle;
    @Index
    @SerializedName("component_id")
    private long componentId;
    @SerializedName("is_contact_email_exist")
    private boolean isContactEmailExist;
    @SerializedName("contact_email_button_title")
    private String contactEmailButtonTitle;
    @SerializedName("item_exchange")
    private ItemExchange itemExchange;

    public Item() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOverview() {
        return overview;
    }

    public void setOverview(String overview) {
        this.overview = overview;
    }

    public String getOutcome() {
        return outcome;
    }

    public void setOutcome(String outcome) {
        this.outcome = outcome;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getOrderValue() {
        return orderValue;
    }

    public void setOrderValue(int orderValue) {
        this.orderValue = orderValue;
    }

    public float getAverageRating() {
        return averageRating;
    }

    public void setAverageRating(float averageRating) {
        this.averageRating = averageRating;
    }

    public long getRatingCount() {
        return ratingCount;
    }

    public void setRatingCount(long ratingCount) {
        this.ratingCount = ratingCount;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWebPlatform() {
        return webPlatform;
    }

    public void setWebPlatform(String webPlatform) {
        this.webPlatform = webPlatform;
    }

    public RealmList<Track> getTracks() {
        return tracks;
    }

    public void setTracks(RealmList<Track> tracks) {
        this.tracks = tracks;
    }

    public RealmList<Region> getRegions() {
        return regions;
    }

    public void setRegions(RealmList<Region> regions) {
        this.regions = regions;
    }

    public RealmList<PropertyGroup> getPropertyGroups() {
        return propertyGroups;
    }

    public void setPropertyGroups(RealmList<PropertyGroup> propertyGroups) {
        this.propertyGroups = propertyGroups;
    }

    public RealmList<Long> getItemIds() {
        return itemIds;
    }

    public void setItemIds(RealmList<Long> itemIds) {
        this.itemIds = itemIds;
    }

    public RealmList<Long> getSessionIds() {
        return sessionIds;
    }

    public void setSessionIds(RealmList<Long> sessionIds) {
        this.sessionIds = sessionIds;
    }

    public boolean isForwardData() {
        return forwardData;
    }

    public void setForwardData(boolean forwardData) {
        this.forwardData = forwardData;
    }

    public boolean isDisplayUrl() {
        return displayUrl;
    }

    public void setDisplayUrl(boolean displayUrl) {
        this.displayUrl = displayUrl;
    }

    public String getMeetingLink() {
        return meetingLink;
    }

    public void setMeetingLink(String meetingLink) {
        this.meetingLink = meetingLink;
    }

    public String getMeetingLinkButtonTitle() {
        return meetingLinkButtonTitle;
    }

    public void setMeetingLinkButtonTitle(String meetingLinkButtonTitle) {
        this.meetingLinkButtonTitle = meetingLinkButtonTitle;
    }

    public long getComponentId() {
        return componentId;
    }

    public void setComponentId(long componentId) {
        this.componentId = componentId;
    }

    public boolean isContactEmailExist() {
        return isContactEmailExist;
    }

    public void setContactEmailExist(boolean isContactEmailExist) {
        this.isContactEmailExist = isContactEmailExist;
    }

    public String getContactEmailButtonTitle() {
        return contactEmailButtonTitle;
    }

    public void setContactEmailButtonTitle(String contactEmailButtonTitle) {
        this.contactEmailButtonTitle = contactEmailButtonTitle;
    }

    public ItemExchange getItemExchange() {
        return itemExchange;
    }

    public void setItemExchange(ItemExchange itemExchange) {
        this.itemExchange = itemExchange;
    }

    public Item(long id) {
        this.id = id;
    }

    @Override
    public int getSearchItemType() {
        return GlobalSearchItem.TYPE_ITEM;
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

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof Item && ((Item) o).id == id);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
