package com.zalviren.carbon.model.response;

import com.zalviren.carbon.model.entity.ConflictedSession;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A join or leave answer: the sessions it clashes with when it was refused for a time conflict.
 */
public class JoinSessionResponse extends SessionExchangeResponse {
    @SerializedName("conflicted_sessions")
    private ArrayList<ConflictedSession> conflictedSessions;

    public ArrayList<ConflictedSession> getConflictedSessions() {
        return conflictedSessions;
    }
}
