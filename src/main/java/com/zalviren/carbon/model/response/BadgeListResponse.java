/*
 * Gson-filled answer adding a badges list to the BaseResponse fields; the getter returns that list
 * itself, or null if the key is absent.
 */
package com.zalviren.carbon.model.response;

import com.zalviren.carbon.model.entity.Badge;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Badges of an event.
 */
public class BadgeListResponse extends BaseResponse {
    @SerializedName("badges")
    private List<Badge> badges;

    public List<Badge> getBadges() {
        return badges;
    }
}
