/*
 * Gson-filled answer for one component. Beside the BaseResponse fields it carries the component
 * and eleven typed lists, each read from its own snake_case key. Gson leaves any list whose key is
 * missing as null, so a caller reading one must allow for null as well as empty. No constructor or
 * setter exists, so instances come only from deserialization.
 */
package com.zalviren.carbon.model.response;

import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.LiveStream;
import com.zalviren.carbon.model.entity.Map;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.entity.QrItem;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.SocialAccount;
import com.zalviren.carbon.model.entity.WebItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A component with its members as the user sees them.
 */
public class ComponentResponse extends BaseResponse {
    /**
     * The component itself; the lists below are deserialized independently of it, so nothing here
     * ties their presence to the component.
     */
    @SerializedName("component")
    private Component component;
    @SerializedName("sessions")
    private List<Session> sessions;
    @SerializedName("items")
    private List<Item> items;
    @SerializedName("attendees")
    private List<Attendee> attendees;
    @SerializedName("announcements")
    private List<Announcement> announcements;
    /**
     * web_items, live_streams, social_accounts and qr_items map to camelCase fields through these
     * annotations; renaming a field without its annotation leaves the JSON key unchanged.
     */
    @SerializedName("web_items")
    private List<WebItem> webItems;
    @SerializedName("live_streams")
    private List<LiveStream> liveStreams;
    @SerializedName("posts")
    private List<Post> posts;
    @SerializedName("social_accounts")
    private List<SocialAccount> socialAccounts;
    /**
     * Map here is the app's entity imported from the entity package, not java.util.Map; importing
     * java.util.Map too would clash with that name.
     */
    @SerializedName("maps")
    private List<Map> maps;
    @SerializedName("regions")
    private List<Region> regions;
    @SerializedName("qr_items")
    private List<QrItem> qrItems;

    /**
     * All twelve getters return the fields themselves, not copies, so changes to a returned list
     * change this response.
     */
    public Component getComponent() {
        return component;
    }

    public List<Session> getSessions() {
        return sessions;
    }

    public List<Item> getItems() {
        return items;
    }

    public List<Attendee> getAttendees() {
        return attendees;
    }

    public List<Announcement> getAnnouncements() {
        return announcements;
    }

    public List<WebItem> getWebItems() {
        return webItems;
    }

    public List<LiveStream> getLiveStreams() {
        return liveStreams;
    }

    public List<Post> getPosts() {
        return posts;
    }

    public List<SocialAccount> getSocialAccounts() {
        return socialAccounts;
    }

    public List<Map> getMaps() {
        return maps;
    }

    public List<Region> getRegions() {
        return regions;
    }

    public List<QrItem> getQrItems() {
        return qrItems;
    }
}
