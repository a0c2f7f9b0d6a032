/*
 * Gson reads the answer's "connections" array into Connection entities kept on the response.
 */
package com.zalviren.carbon.model.response;

import com.zalviren.carbon.model.entity.Connection;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's connections.
 */
public class ConnectionListResponse extends BaseResponse {
    @SerializedName("connections")
    private List<Connection> connections;

    /**
     * Returns the list Gson built, not a copy; null without the key.
     */
    public List<Connection> getConnections() {
        return connections;
    }
}
