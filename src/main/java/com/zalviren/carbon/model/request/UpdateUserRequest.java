/*
 * Profile update body that snapshots a User at construction and is then serialized by Gson. Nine
 * fields come from the user, while notificationKey is not on User and is filled only through its
 * setter.
 */
package com.zalviren.carbon.model.request;

import com.zalviren.carbon.model.entity.User;
import com.google.gson.annotations.SerializedName;

/**
 * The profile fields of the user as they are now, sent to replace the stored ones.
 */
public class UpdateUserRequest {
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("email")
    private String email;
    @SerializedName("title")
    private String title;
    @SerializedName("company")
    private String company;
    @SerializedName("bio")
    private String bio;
    @SerializedName("picture_url")
    private String pictureUrl;
    @SerializedName("place_address")
    private String placeAddress;
    @SerializedName("place_id")
    private String placeId;
    /**
     * Not copied from the user; null unless setNotificationKey is called after construction.
     */
    @SerializedName("notification_key")
    private String notificationKey;

    /**
     * Copies each profile value once, so later changes to user do not reach this request; a null
     * user throws NullPointerException at the first getter call.
     */
    public UpdateUserRequest(User user) {
        firstName = user.getFirstName();
        lastName = user.getLastName();
        email = user.getEmail();
        title = user.getTitle();
        company = user.getCompany();
        bio = user.getBio();
        pictureUrl = user.getPictureUrl();
        placeAddress = user.getPlaceAddress();
        placeId = user.getPlaceId();
    }

    public void setNotificationKey(String notificationKey) {
        this.notificationKey = notificationKey;
    }
}
