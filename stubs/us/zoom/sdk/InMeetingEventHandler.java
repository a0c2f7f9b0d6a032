// Stand-in for the Zoom SDK's InMeetingEventHandler (not served here): answers a webinar's request for
// the attendee's name and email.
package us.zoom.sdk;

public interface InMeetingEventHandler {
    boolean setRegisterWebinarInfo(String displayName, String email, boolean cancel);
}
