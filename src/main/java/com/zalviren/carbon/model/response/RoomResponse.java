package com.zalviren.carbon.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * The shake room of the user's location.
 */
public class RoomResponse extends BaseResponse {
    @SerializedName("room_id")
    private String roomId;

    public String getRoomId() {
        return roomId;
    }
}
