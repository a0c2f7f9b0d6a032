// Stand-in for the Zoom SDK's ZoomSDKInitParams (not served here): the credentials initialize checks.
package us.zoom.sdk;

public class ZoomSDKInitParams {
    public String appKey;
    public String appSecret;
    public String jwtToken;
    public String domain;
}
