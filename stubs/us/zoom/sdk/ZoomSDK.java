// Stand-in for the Zoom Android SDK (us.zoom.sdk, not served here): initialize checks the credentials
// it is given (a JWT whose header and payload decode and whose expiry, if any, is ahead, or an app key
// and secret) and reports through its listener on the main thread; joining is MeetingService's.
package us.zoom.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class ZoomSDK {
    private static ZoomSDK instance;

    private final MeetingService meetingService = new MeetingService(this);
    private final InMeetingService inMeetingService = new InMeetingService();
    private final MeetingSettingsHelper meetingSettingsHelper = new MeetingSettingsHelper();
    private volatile boolean initialized;

    private ZoomSDK() {
    }

    public static synchronized ZoomSDK getInstance() {
        if (instance == null) {
            instance = new ZoomSDK();
        }
        return instance;
    }

    public void initialize(Context context, ZoomSDKInitializeListener listener, ZoomSDKInitParams params) {
        final int result;
        if (context == null || listener == null || params == null || TextUtils.isEmpty(params.domain)) {
            result = ZoomError.ZOOM_ERROR_INVALID_ARGUMENTS;
        } else if (!TextUtils.isEmpty(params.jwtToken)) {
            // Only the header and payload are decoded and the expiry read; the signature is never
            // checked, whereas the Zoom SDK authenticates the token with Zoom's service.
            result = jwtValid(params.jwtToken) ? ZoomError.ZOOM_ERROR_SUCCESS : ZoomError.ZOOM_ERROR_AUTHRET_TOKENWRONG;
        } else if (!TextUtils.isEmpty(params.appKey) && !TextUtils.isEmpty(params.appSecret)) {
            // Any non-empty key and secret pass here.
            result = ZoomError.ZOOM_ERROR_SUCCESS;
        } else {
            result = ZoomError.ZOOM_ERROR_INVALID_ARGUMENTS;
        }
        if (result == ZoomError.ZOOM_ERROR_SUCCESS) {
            initialized = true;
        }
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onZoomSDKInitializeResult(result, 0));
        }
    }

    private static boolean jwtValid(String jwt) {
        String[] parts = jwt.split("\\.");
        if (parts.length != 3) {
            return false;
        }
        try {
            new JSONObject(new String(Base64.getUrlDecoder().decode(parts[0]), StandardCharsets.UTF_8));
            JSONObject payload = new JSONObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
            long exp = payload.optLong("exp", Long.MAX_VALUE);
            // Expiry is checked only once, here; this stub never calls onZoomAuthIdentityExpired
            // afterwards.
            return exp == Long.MAX_VALUE || exp * 1000 > System.currentTimeMillis();
        } catch (IllegalArgumentException | JSONException e) {
            return false;
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public MeetingService getMeetingService() {
        return meetingService;
    }

    public InMeetingService getInMeetingService() {
        return inMeetingService;
    }

    public MeetingSettingsHelper getMeetingSettingsHelper() {
        return meetingSettingsHelper;
    }
}
