package com.zalviren.carbon.model.event;


/**
 * Switches to the chat tab and opens the chat with that user to propose a meeting.
 */
public class OpenChatForParticipantIdForMeetingEvent {
    private final String participantId;

    public String getParticipantId() {
        return participantId;
    }

    public OpenChatForParticipantIdForMeetingEvent(String participantId) {
        this.participantId = participantId;
    }
}
