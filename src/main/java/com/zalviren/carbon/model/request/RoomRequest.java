package com.zalviren.carbon.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Where the user shakes; users shaking near each other share a room.
 */
public class RoomRequest {
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
