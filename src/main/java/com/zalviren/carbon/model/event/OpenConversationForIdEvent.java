package com.zalviren.carbon.model.event;


/**
 * Opens the chat conversation of that id.
 */
public class OpenConversationForIdEvent {
    private final String conversationId;

    public String getConversationId() {
        return conversationId;
    }

    public OpenConversationForIdEvent(String conversationId) {
        this.conversationId = conversationId;
    }
}
