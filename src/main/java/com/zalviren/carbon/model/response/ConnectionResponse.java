/*
 * Gson reads the answer's "connection" object into a single Connection entity.
 */
package com.zalviren.carbon.model.response;

import com.zalviren.carbon.model.entity.Connection;
import com.google.gson.annotations.SerializedName;

/**
 * One connection of the user.
 */
public class ConnectionResponse extends BaseResponse {
    @SerializedName("connection")
    private Connection connection;

    /**
     * Null when the answer lacks the key.
     */
    public Connection getConnection() {
        return connection;
    }
}
