package com.zalviren.carbon.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Whether the event changed so much that the app has to load it again.
 */
public class RefreshResponse extends BaseResponse {
    @SerializedName("hard_refresh")
    private boolean hardRefresh;

    public boolean isHardRefresh() {
        return hardRefresh;
    }
}
