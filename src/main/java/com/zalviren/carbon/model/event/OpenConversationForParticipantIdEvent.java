package com.zalviren.carbon.model.event;


/**
 * Opens (or starts) the chat with that user; openMeetingRequest goes on to propose a
 * meeting.
 */
public class OpenConversationForParticipantIdEvent {
    private final String participantId;
    private final boolean openMeetingRequest;

    public String getParticipantId() {
        return participantId;
    }

    public boolean isOpenMeetingRequest() {
        return openMeetingRequest;
    }

    public OpenConversationForParticipantIdEvent(String participantId, boolean openMeetingRequest) {
        this.participantId = participantId;
        this.openMeetingRequest = openMeetingRequest;
    }

    public OpenConversationForParticipantIdEvent(String participantId) {
        this(participantId, false);
    }
}
