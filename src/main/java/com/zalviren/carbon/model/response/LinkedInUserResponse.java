/*
 * Gson maps LinkedIn's profile JSON straight onto these fields, without the BaseResponse parent
 * the backend answers have. Each name arrives as a LocalizedName, whose localized part stays raw
 * JSON so any locale key can be read from it.
 */
package com.zalviren.carbon.model.response;

import com.zalviren.carbon.model.entity.linkedin.PreferredLocale;
import com.zalviren.carbon.model.entity.linkedin.ProfilePicture;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * LinkedIn's lite profile: the member id, names localized per "language_COUNTRY" key with the
 * preferred locale, and the profile picture.
 */
public class LinkedInUserResponse {
    @SerializedName("id")
    private String id;
    @SerializedName("firstName")
    private LocalizedName firstName;
    @SerializedName("lastName")
    private LocalizedName lastName;
    @SerializedName("profilePicture")
    private ProfilePicture profilePicture;

    public String getId() {
        return id;
    }

    public LocalizedName getFirstName() {
        return firstName;
    }

    public LocalizedName getLastName() {
        return lastName;
    }

    public ProfilePicture getProfilePicture() {
        return profilePicture;
    }

    public static class LocalizedName {
        /**
         * Kept as a JsonObject because its keys vary by locale rather than being fixed fields;
         * read the key of the preferred locale to get the name.
         */
        @SerializedName("localized")
        private JsonObject localized;
        @SerializedName("preferredLocale")
        private PreferredLocale preferredLocale;

        public JsonObject getLocalized() {
            return localized;
        }

        public PreferredLocale getPreferredLocale() {
            return preferredLocale;
        }
    }
}
