/*
 * Gson-filled answer adding one announcement to the BaseResponse fields; getAnnouncement returns
 * null when the JSON has no announcement key.
 */
package com.zalviren.carbon.model.response;

import com.zalviren.carbon.model.entity.Announcement;
import com.google.gson.annotations.SerializedName;

/**
 * One announcement.
 */
public class AnnouncementResponse extends BaseResponse {
    @SerializedName("announcement")
    private Announcement announcement;

    public Announcement getAnnouncement() {
        return announcement;
    }
}
