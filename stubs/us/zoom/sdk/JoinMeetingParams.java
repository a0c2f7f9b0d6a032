// Stand-in for the Zoom SDK's JoinMeetingParams (not served here): which meeting, under which name.
package us.zoom.sdk;

public class JoinMeetingParams {
    public String displayName;
    public String meetingNo;
}
