// Stand-in for the Zoom SDK's ZoomSDKInitializeListener (not served here): the result of initialize.
package us.zoom.sdk;

public interface ZoomSDKInitializeListener {
    void onZoomSDKInitializeResult(int errorCode, int internalErrorCode);

    void onZoomAuthIdentityExpired();
}
