// Stand-in for the Zoom SDK's InMeetingService (not served here): holds the in-meeting listeners; no
// meeting is ever joined here, so none is called.
package us.zoom.sdk;

import java.util.LinkedHashSet;
import java.util.Set;

public class InMeetingService {
    private final Set<InMeetingServiceListener> listeners = new LinkedHashSet<>();

    InMeetingService() {
    }

    public synchronized void addListener(InMeetingServiceListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(InMeetingServiceListener listener) {
        listeners.remove(listener);
    }
}
