// Stand-in for the Zoom SDK's ZoomError (not served here): results of ZoomSDK.initialize.
package us.zoom.sdk;

public interface ZoomError {
    int ZOOM_ERROR_SUCCESS = 0;
    int ZOOM_ERROR_INVALID_ARGUMENTS = 1;
    int ZOOM_ERROR_AUTHRET_TOKENWRONG = 2;
}
