// Stand-in for the Zoom SDK's MeetingError (not served here): results of joining a meeting.
package us.zoom.sdk;

public interface MeetingError {
    int MEETING_ERROR_SUCCESS = 0;
    int MEETING_ERROR_INVALID_ARGUMENTS = 1;
    int MEETING_ERROR_NETWORK_UNAVAILABLE = 2;
    int MEETING_ERROR_SDK_NOT_INITIALIZED = 3;
}
