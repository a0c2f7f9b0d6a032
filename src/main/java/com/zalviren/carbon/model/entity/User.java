/*
 * Holds one person's profile as a Realm object keyed by id, with a linked list of Account objects,
 * and maps snake_case JSON keys to fields with Gson. Equality and hashing use the id only, so two
 * instances loaded at different times count as the same user. getAccounts and setAccounts convert
 * between the stored RealmList and plain Java lists, and getFullName builds a display name from
 * the two name parts.
 */
package com.zalviren.carbon.model.entity;

import com.google.gson.annotations.SerializedName;
import com.zalviren.carbon.model.base.ShakerResultItem;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import java.util.ArrayList;

/**
 * A person: the signed-in user, an attendee, a connection. Stored with its social accounts;
 * two users are equal when their ids are.
 */
@RealmClass
public class User implements RealmModel, ShakerResultItem {
    @PrimaryKey
    private long id;
    private String uid;
    private String token;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    private String email;
    @SerializedName("picture_url")
    private String pictureUrl;
    private String title;
    private String company;
    private String bio;
    @SerializedName("place_address")
    private String placeAddress;
    @SerializedName("place_id")
    private String placeId;
    @SerializedName("is_ghost")
    private boolean isGhost;
    /**
     * Starts as an empty list, so a User built by the constructor returns an empty list from
     * getAccounts rather than null.
     */
    private RealmList<Account> accounts = new RealmList<>();

    public User() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getPlaceAddress() {
        return placeAddress;
    }

    public void setPlaceAddress(String placeAddress) {
        this.placeAddress = placeAddress;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public boolean isGhost() {
        return isGhost;
    }

    public void setGhost(boolean isGhost) {
        this.isGhost = isGhost;
    }

    /**
     * A copy of the accounts as a plain list; null when the user has none stored.
     */
    public ArrayList<Account> getAccounts() {
        // Copies into a new ArrayList, so adding to or removing from the result leaves the stored
        // list unchanged.
        return accounts == null ? null : new ArrayList<>(accounts);
    }

    public void setAccounts(java.util.List<Account> accounts) {
        // Always installs a new list, so a null argument clears the accounts to an empty list
        // rather than null, and the caller's own list object is not kept.
        this.accounts = new RealmList<>();
        if (accounts != null) {
            this.accounts.addAll(accounts);
        }
    }

    /**
     * First and last name with one space between them; a missing part is left out.
     */
    public String getFullName() {
        // Example: firstName " Ann " and lastName "Lee" give "Ann Lee"; firstName null and
        // lastName "Lee" give "Lee"; two blank parts give an empty string, never null.
        StringBuilder name = new StringBuilder();
        if (firstName != null && !firstName.trim().isEmpty()) {
            name.append(firstName.trim());
        }
        if (lastName != null && !lastName.trim().isEmpty()) {
            // The space goes in only when a first name came before, so a lone last name has no
            // leading space.
            if (name.length() > 0) {
                name.append(' ');
            }
            name.append(lastName.trim());
        }
        return name.toString();
    }

    /**
     * The user to fall back on when no one is signed in: no id, no name.
     */
    public static User getRawUser() {
        // Returns a new instance on each call, with id 0; by equals it matches every other User
        // whose id is 0.
        return new User();
    }

    @Override
    public boolean equals(Object o) {
        // Other profile fields are ignored, so an edited copy still equals the stored user;
        // hashCode below hashes the same id.
        return this == o || (o instanceof User && ((User) o).id == id);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @Override
    public String toString() {
        // Leaves out uid, token and the remaining profile fields.
        return "User{id=" + id + ", firstName='" + firstName + "', lastName='" + lastName + "', email='" + email + "'}";
    }
}
