package com.zalviren.carbon.model.response;

import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.SessionExchange;
import com.google.gson.annotations.SerializedName;

/**
 * The user's state of a session after a change; a rating also returns the session with its new average.
 */
public class SessionExchangeResponse extends BaseResponse {
    @SerializedName("session_exchange")
    private SessionExchange sessionExchange;
    @SerializedName("session")
    private Session session;

    public SessionExchange getSessionExchange() {
        return sessionExchange;
    }

    public Session getSession() {
        return session;
    }
}
