package com.zalviren.carbon.model.event;


/**
 * Switches to the chat tab and opens the chat with that user.
 */
public class OpenChatForParticipantIdEvent {
    private final String participantId;

    public String getParticipantId() {
        return participantId;
    }

    public OpenChatForParticipantIdEvent(String participantId) {
        this.participantId = participantId;
    }
}
