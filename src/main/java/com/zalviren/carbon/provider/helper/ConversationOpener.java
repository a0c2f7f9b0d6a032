package com.zalviren.carbon.provider.helper;

/**
 * What opening a conversation needs to know: the time before which its messages were cleared
 * for the user (the later of their "added" and "deleted" actions), so older ones stay hidden.
 */
public class ConversationOpener {

    private final long minCreatedAt;

    public ConversationOpener(long minCreatedAt) {
        this.minCreatedAt = minCreatedAt;
    }

    public long getMinCreatedAt() {
        return minCreatedAt;
    }
}
