/*
 * A plain data holder, not stored in Realm, that Gson fills from JSON whose snake_case keys
 * first_name, last_name and picture_url map onto the camelCase fields; every field is a string and
 * stays null until set.
 */
package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The profile read from LinkedIn at sign-in.
 */
public class LinkedInUser {
    private String uid;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("picture_url")
    private String pictureUrl;
    private String email;

    public LinkedInUser() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
