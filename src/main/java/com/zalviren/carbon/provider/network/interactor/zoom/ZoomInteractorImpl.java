/*
 * Fetches a meeting token from the backend, initializes the Zoom SDK with it and joins a meeting
 * as the signed-in user. fetchZoomConfig returns a Builder holding the activity, token and domain.
 * The meeting number must be set on it before joinMeeting, which runs initZoomSdkAsync first and
 * only then the join step. Initialization results reach the Rx chain through a listener stored on
 * the Builder, which also forwards to this object's own logging callbacks. While joining, the
 * instance registers itself with the SDK's meeting services and answers the SDK's webinar request
 * for the user's name and email.
 */
package com.zalviren.carbon.provider.network.interactor.zoom;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.request.ZoomJwtReq;
import com.zalviren.carbon.model.response.ZoomJwtResponse;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.manager.zoom.SocioZoomInMeetingServiceListener;
import com.zalviren.carbon.provider.network.service.ZoomConfigService;
import com.zalviren.carbon.view.zoom.CustomZoomUiActivity;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.NetworkUtil;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import us.zoom.sdk.InMeetingEventHandler;
import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomError;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKInitParams;
import us.zoom.sdk.ZoomSDKInitializeListener;

public class ZoomInteractorImpl implements ZoomInteractor, ZoomSDKInitializeListener, MeetingServiceListener, SocioZoomInMeetingServiceListener {

    private static final String TAG = "ZoomManager";
    /**
     * Added directly to a seconds count in getJwtToken, so tokens built there carry exp and
     * tokenExp 10080 seconds after iat.
     */
    private static final int EXPIRED_TIME = 60 * 24 * 7;

    /**
     * Seconds that initZoomSdkAsync waits for the SDK's initialize callback before failing.
     */
    private static final int TIMEOUT = 10;

    /**
     * The instance last registered with the SDK's services, removed before the next one is added.
     */
    private static ZoomInteractorImpl registeredListener;

    private final Single<ZoomConfigService> zoomConfigServiceSingle;

    /**
     * Set by initZoomSdk from the Builder and used as the context for SDK initialization and by
     * the no-argument showMeetingUi.
     */
    private Activity activity;

    public ZoomInteractorImpl(Single<ZoomConfigService> zoomConfigServiceSingle) {
        this.zoomConfigServiceSingle = zoomConfigServiceSingle;
    }

    @Override
    public Single<Builder> fetchZoomConfig(Activity activity, long eventId) {
        // Posts the event id to the config service, and singleOrError demands exactly one reply.
        // The resulting Builder holds the returned token and the domain "zoom.us", but no app key,
        // secret or meeting number.
        return zoomConfigServiceSingle.flatMap(
                zoomConfigService -> zoomConfigService
                        .getJwt(new ZoomJwtReq(eventId)).singleOrError())
                .flatMap((Function<ZoomJwtResponse, SingleSource<Builder>>) jwtResponse -> {
                    String jwt = jwtResponse.getZoomJwt();

                    Builder builder = new Builder().activity(activity).jwtToken(jwt)
                            .domain("zoom.us");
                    return Single.just(builder);
                });
    }

    /**
     * Copies key, secret, token and domain into the init params. The Builder's own listener is
     * used when set, as initZoomSdkAsync always does; otherwise this instance receives the result
     * and only logs it.
     */
    private void initZoomSdk(Builder builder) {
        Logger.d(TAG, "initZoomSdk() called with: builder = [" + builder + "]");
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        this.activity = builder.activity;

        ZoomSDKInitParams params = new ZoomSDKInitParams();
        params.appKey = builder.appKey;
        params.appSecret = builder.appSecret;
        params.jwtToken = builder.jwtToken;
        params.domain = builder.domain;
        zoomSDK.initialize(activity, builder.zoomSDKInitializeListener != null
                ? builder.zoomSDKInitializeListener : this, params);
    }

    private Completable initZoomSdkAsync(Builder builder) {
        // If the SDK does not call back within TIMEOUT seconds, the timeout operator, scheduled on
        // the Android main thread, fails the Completable with a TimeoutException.
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                // Checked before touching the SDK, so an offline device fails at once with a
                // user-facing message instead of waiting out the timeout.
                if (!NetworkUtil.isOnline()) {
                    emitter.onError(new OnPurposeException(ResourceHelper.getStringById(R.string.error_no_connection)));
                    return;
                }
                // Stored on the Builder so that initZoomSdk hands it to the SDK, tying the SDK's
                // callback to this subscription's emitter.
                builder.zoomSDKInitializeListener = new ZoomSDKInitializeListener() {
                    @Override
                    public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
                        ZoomInteractorImpl.this.onZoomSDKInitializeResult(errorCode, internalErrorCode);
                        if (errorCode != ZoomError.ZOOM_ERROR_SUCCESS) {
                            // tryOnError is used because the callback may arrive after the timeout
                            // has already disposed the emitter; the late error is then dropped
                            // instead of reaching RxJava's global error handler.
                            emitter.tryOnError(new RuntimeException("initialization error " + "errorCode = [" + errorCode + "], internalErrorCode = [" + internalErrorCode + "]"));
                        } else {
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onZoomAuthIdentityExpired() {
                        ZoomInteractorImpl.this.onZoomAuthIdentityExpired();
                        emitter.tryOnError(new RuntimeException("onZoomAuthIdentityExpired"));
                    }
                };
                initZoomSdk(builder);
            }
        }).timeout(TIMEOUT, TimeUnit.SECONDS, AndroidSchedulers.mainThread());
    }

    @Override
    public void onZoomAuthIdentityExpired() {
        Logger.d(TAG, "onZoomAuthIdentityExpired() called");
    }

    @Override
    public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
        Logger.d(TAG, "onZoomSDKInitializeResult() called with: errorCode = [" + errorCode + "], internalErrorCode = [" + internalErrorCode + "]");
    }

    @Override
    public Completable joinMeeting(Builder builder) {
        // The join step is subscribed only after initialization completes, so an initialization
        // error or timeout skips it entirely.
        return initZoomSdkAsync(builder).andThen(Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter completableEmitter) throws Exception {
                // The activity is checked first because the SDK's join call uses it; a missing,
                // finishing or destroyed activity ends the chain with an error.
                if (builder.activity == null || builder.activity.isFinishing() || builder.activity.isDestroyed()) {
                    completableEmitter.onError(new RuntimeException("joinMeeting: activity is not valid"));
                    return;
                }
                // Connectivity is checked again because time may pass between initialization and
                // joining.
                if (!NetworkUtil.isOnline()) {
                    completableEmitter.onError(new OnPurposeException(ResourceHelper.getStringById(R.string.error_no_connection)));
                    return;
                }
                String meetingNo = builder.meetingNo;
                if (!TextUtilsFrame.isNotEmpty(meetingNo)) {
                    completableEmitter.onError(new RuntimeException("joinMeeting: meeting no is empty"));
                    return;
                }

                ZoomSDK zoomSDK = ZoomSDK.getInstance();

                // Initialization is confirmed on the SDK itself before any of its services are
                // used.
                if (!zoomSDK.isInitialized()) {
                    completableEmitter.onError(new RuntimeException("zoomSDK couldn't get initialized."));
                    return;
                }

                InMeetingService inMeetingService = zoomSDK.getInMeetingService();
                // Swaps the registration on both services: the previously recorded instance is
                // removed and this one added. The static field is shared by all instances, so
                // after repeated joins only the newest interactor receives meeting events.
                inMeetingService.removeListener(registeredListener);
                inMeetingService.addListener(ZoomInteractorImpl.this);
                MeetingService meetingService = zoomSDK.getMeetingService();
                meetingService.removeListener(registeredListener);
                meetingService.addListener(ZoomInteractorImpl.this);
                registeredListener = ZoomInteractorImpl.this;

                // With the customized meeting UI disabled, the SDK shows its own meeting screen.
                ZoomSDK.getInstance().getMeetingSettingsHelper().setCustomizedMeetingUIEnabled(false);

                // Sets the custom meeting id to the app's live-stream string, switches off the
                // invite options and suppresses the webinar registration dialog.
                JoinMeetingOptions opts = new JoinMeetingOptions();
                opts.custom_meeting_id = ResourceHelper.getStringById(R.string.live_stream);
                opts.no_invite = true;
                opts.invite_options = 0;

                opts.no_webinar_register_dialog = true;

                JoinMeetingParams params = new JoinMeetingParams();
                // The display name comes from the user currently held by SessionManager.
                params.displayName = getCurrentUserFullName();
                params.meetingNo = meetingNo;

                meetingService.joinMeetingWithParams(builder.activity, params, opts);

                // Completes as soon as the join request is handed to the SDK, not when the meeting
                // connects; later status changes reach onMeetingStatusChanged, which only logs
                // them.
                completableEmitter.onComplete();
            }
        }));
    }

    private String getCurrentUserFullName() {
        return SessionManager.getCurrentUser().getFullName();
    }

    private String getCurrentUserEmail() {
        return SessionManager.getCurrentUser().getEmail();
    }

    /**
     * Supplies the current user's name and email when joining a webinar asks for them.
     *
     * @param inMeetingEventHandler the handler that we must give the info to.
     */
    @Override
    public void onJoinWebinarNeedUserNameAndEmail(InMeetingEventHandler inMeetingEventHandler) {
        Logger.d(TAG, "onJoinWebinarNeedUserNameAndEmail() called with: inMeetingEventHandler = [" + inMeetingEventHandler + "]");
        // Answers the SDK at once with the session user's name and email, both read from
        // SessionManager.
        inMeetingEventHandler.setRegisterWebinarInfo(getCurrentUserFullName(), getCurrentUserEmail(), false);
    }

    @Override
    public void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode) {
        Logger.d(TAG, "onMeetingStatusChanged() called with: meetingStatus = [" + meetingStatus + "], errorCode = [" + errorCode + "], internalErrorCode = [" + internalErrorCode + "]");
    }

    private void showMeetingUi() {
        showMeetingUi(activity);
    }

    /**
     * Opens CustomZoomUiActivity from the given activity; being static, it needs no interactor
     * instance.
     */
    public static void showMeetingUi(Activity activity) {
        Intent intent = new Intent(activity, CustomZoomUiActivity.class);

        activity.startActivity(intent);
    }

    @Nullable
    public static String getJwtToken() {
        // Builds an HS256 JSON Web Token by hand. Header and payload are UTF-8 encoded as URL-safe
        // Base64 without padding or line breaks, "header.payload" is signed with HMAC-SHA256, and
        // the encoded signature follows a second dot. iat is the current time in seconds, and exp
        // and tokenExp add EXPIRED_TIME, so iat 1000 gives 11080.
        long currentTimeSeconds = System.currentTimeMillis() / 1000;
        String payload = "{\n" +
                "\"appKey\": \"" + "" + "\",\n" +
                "\"iat\": " + currentTimeSeconds + ",\n" +
                "\"exp\": " + (currentTimeSeconds + EXPIRED_TIME) + ",\n" +
                "\"tokenExp\": " + (currentTimeSeconds + EXPIRED_TIME) + "\n" +
                "}";

        String header = "{\n" +
                "  \"alg\": \"HS256\",\n" +
                "  \"typ\": \"JWT\"\n" +
                "}";
        try {
            String base64UrlHeader = Base64.encodeToString(header.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
            String base64UrlPayload = Base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);

            Mac sha256Hmac = Mac.getInstance("HmacSHA256");
            SecretKeySpec secretKey = new SecretKeySpec("".getBytes(), "HmacSHA256");
            sha256Hmac.init(secretKey);

            String dataToSign = base64UrlHeader + "." + base64UrlPayload;
            byte[] signature = sha256Hmac.doFinal(dataToSign.getBytes());

            String base64UrlSignature = Base64.encodeToString(signature, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);

            return base64UrlHeader + "." + base64UrlPayload + "." + base64UrlSignature;
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            Logger.e(TAG, "getJwtToken: ", e);
        }
        // Reached only when HmacSHA256 is unavailable or the key is rejected, after the error is
        // logged.
        return null;
    }

    /**
     * A mutable builder passed by reference: fetchZoomConfig fills it and initZoomSdkAsync writes
     * its listener into it. Reusing one instance for overlapping joins therefore replaces the
     * earlier join's listener.
     */
    public static class Builder {
        private Activity activity;
        private String appKey;
        private String appSecret;
        private String jwtToken;
        private String domain;
        private String meetingNo;
        /**
         * Has no public setter; only initZoomSdkAsync assigns it, and initZoomSdk prefers it over
         * the interactor itself.
         */
        private ZoomSDKInitializeListener zoomSDKInitializeListener;

        public Builder() {
        }

        public Builder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder appKey(String appKey) {
            this.appKey = appKey;

            return this;
        }

        public Builder appSecret(String appSecret) {
            this.appSecret = appSecret;

            return this;
        }

        public Builder jwtToken(String jwtToken) {
            this.jwtToken = jwtToken;
            return this;
        }

        public Builder domain(String domain) {
            this.domain = domain;

            return this;
        }

        public Builder meetingNo(String meetingNo) {
            this.meetingNo = meetingNo;

            return this;
        }

        /**
         * Returns the same instance without validation; joinMeeting checks the activity and
         * meeting number itself.
         */
        public Builder build() {
            return this;
        }
    }
}
