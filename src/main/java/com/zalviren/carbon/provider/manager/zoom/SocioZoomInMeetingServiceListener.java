package com.zalviren.carbon.provider.manager.zoom;

import us.zoom.sdk.InMeetingServiceListener;

/**
 * The in-meeting callbacks the app listens to: only a webinar asking for the user's name and
 * email is handled.
 */
public interface SocioZoomInMeetingServiceListener extends InMeetingServiceListener {
}
