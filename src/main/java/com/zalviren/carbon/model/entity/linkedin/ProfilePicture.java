/*
 * Gson target that wraps the DisplayImage of a LinkedIn picture answer.
 */
package com.zalviren.carbon.model.entity.linkedin;

import com.google.gson.annotations.SerializedName;

/**
 * A LinkedIn profile picture; its images come under "displayImage~".
 */
public class ProfilePicture {
    /**
     * A Java field name cannot hold the tilde, so this annotation binds the key.
     */
    @SerializedName("displayImage~")
    private DisplayImage displayImage;

    public ProfilePicture() {
    }

    public DisplayImage getDisplayImage() {
        return displayImage;
    }

    public void setDisplayImage(DisplayImage displayImage) {
        this.displayImage = displayImage;
    }
}
