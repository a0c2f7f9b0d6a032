package com.zalviren.carbon.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * A token for the event's Zoom meetings.
 */
public class ZoomJwtResponse extends BaseResponse {
    @SerializedName("zoom_jwt")
    private String zoomJwt;

    public String getZoomJwt() {
        return zoomJwt;
    }
}
