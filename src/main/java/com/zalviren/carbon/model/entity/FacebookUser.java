package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The Facebook Graph user read at sign-in (fields id, first_name, last_name, email, picture).
 */
public class FacebookUser {
    /**
     * Width and height, in pixels, asked for when a profile photo is loaded in high quality.
     */
    public static final int PHOTO_DIMENSION = 400;

    private String id;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    private String email;
    private Picture picture;

    public FacebookUser() {
    }

    /**
     * Appended to a Facebook photo URL, asks for the photo at PHOTO_DIMENSION pixels.
     */
    public static String getHighQualityPhotoRedirect() {
        return "?width=" + PHOTO_DIMENSION + "&height=" + PHOTO_DIMENSION;
    }

    public String getUid() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    /**
     * The URL of the profile photo, or null when the answer had none.
     */
    public String getPictureUrl() {
        return picture != null && picture.data != null ? picture.data.url : null;
    }

    private static class Picture {
        private PictureData data;
    }

    private static class PictureData {
        private String url;
    }
}
