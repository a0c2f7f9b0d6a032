// Stand-in for the Zoom SDK's InMeetingServiceListener (not served here): the in-meeting callback the
// app handles (a webinar asking for name and email).
package us.zoom.sdk;

public interface InMeetingServiceListener {
    void onJoinWebinarNeedUserNameAndEmail(InMeetingEventHandler inMeetingEventHandler);
}
