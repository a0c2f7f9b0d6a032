/*
 * Mutable sign-up body, filled setter by setter and serialized by Gson with each field under the
 * snake_case key in its annotation. No constructor sets anything, so a field whose setter is never
 * called stays null, and with Gson's default settings it is then left out of the JSON. Every field
 * is a String, so values are sent exactly as given, with no checks or trimming here.
 */
package com.zalviren.carbon.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Signs a user up with the sign-in service's ID token and the profile typed in.
 */
public class CreateUserRequest {
    /**
     * Sent as token; nothing in this class checks that it is set before the body is sent.
     */
    @SerializedName("token")
    private String token;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("title")
    private String title;
    @SerializedName("company")
    private String company;
    @SerializedName("picture_url")
    private String pictureUrl;
    @SerializedName("bio")
    private String bio;
    /**
     * placeAddress and placeId are set by separate setters, so nothing here keeps them consistent
     * with each other.
     */
    @SerializedName("place_address")
    private String placeAddress;
    @SerializedName("place_id")
    private String placeId;
    /**
     * provider and providerUid are independent strings; setting one does not set the other.
     */
    @SerializedName("provider")
    private String provider;
    @SerializedName("provider_uid")
    private String providerUid;
    @SerializedName("ghost_id")
    private String ghostId;
    /**
     * Sent as notification_key alongside the profile; null unless setNotificationKey is called.
     */
    @SerializedName("notification_key")
    private String notificationKey;

    public void setToken(String token) {
        this.token = token;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setPlaceAddress(String placeAddress) {
        this.placeAddress = placeAddress;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setProviderUid(String providerUid) {
        this.providerUid = providerUid;
    }

    public void setGhostId(String ghostId) {
        this.ghostId = ghostId;
    }

    public void setNotificationKey(String notificationKey) {
        this.notificationKey = notificationKey;
    }
}
