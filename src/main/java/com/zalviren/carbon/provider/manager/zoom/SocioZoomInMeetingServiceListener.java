package com.zalviren.carbon.provider.manager.zoom;

import us.zoom.sdk.InMeetingServiceListener;

/**
 * The in-meeting callbacks the app listens to. Of the SDK's listener only a webinar asking for
 * the user's name and email is handled; ZoomInteractorImpl implements it.
 */
public interface SocioZoomInMeetingServiceListener extends InMeetingServiceListener {
}
