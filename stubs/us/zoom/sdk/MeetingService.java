// Stand-in for the Zoom SDK's MeetingService (not served here): checks a join request and reports it
// to the listeners; with no Zoom service reachable here, an accepted join goes from connecting to
// failed (network unavailable).
package us.zoom.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MeetingService {
    private final ZoomSDK sdk;
    private final Set<MeetingServiceListener> listeners = new LinkedHashSet<>();

    MeetingService(ZoomSDK sdk) {
        this.sdk = sdk;
    }

    public synchronized void addListener(MeetingServiceListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(MeetingServiceListener listener) {
        listeners.remove(listener);
    }

    public int joinMeetingWithParams(Context context, JoinMeetingParams params, JoinMeetingOptions options) {
        if (!sdk.isInitialized()) {
            return MeetingError.MEETING_ERROR_SDK_NOT_INITIALIZED;
        }
        if (context == null || params == null || TextUtils.isEmpty(params.displayName)
                || params.meetingNo == null || !params.meetingNo.replaceAll("[\\s-]", "").matches("[0-9]{9,11}")) {
            return MeetingError.MEETING_ERROR_INVALID_ARGUMENTS;
        }
        // No meeting is joined: unlike the Zoom SDK, which connects, each accepted request posts
        // connecting, then failed, then idle, each with internal error code 0, and still returns
        // success.
        report(MeetingStatus.MEETING_STATUS_CONNECTING, MeetingError.MEETING_ERROR_SUCCESS);
        report(MeetingStatus.MEETING_STATUS_FAILED, MeetingError.MEETING_ERROR_NETWORK_UNAVAILABLE);
        report(MeetingStatus.MEETING_STATUS_IDLE, MeetingError.MEETING_ERROR_SUCCESS);
        return MeetingError.MEETING_ERROR_SUCCESS;
    }

    private void report(MeetingStatus status, int errorCode) {
        final List<MeetingServiceListener> targets;
        synchronized (this) {
            targets = new ArrayList<>(listeners);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (MeetingServiceListener listener : targets) {
                listener.onMeetingStatusChanged(status, errorCode, 0);
            }
        });
    }
}
