// Stand-in for the Zoom SDK's JoinMeetingOptions (not served here): the meeting UI options the app sets.
package us.zoom.sdk;

public class JoinMeetingOptions {
    public String custom_meeting_id;
    public boolean no_invite;
    public int invite_options;
    public boolean no_webinar_register_dialog;
}
