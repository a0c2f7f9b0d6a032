/*
 * Wraps the Intercom SDK for the app: it initializes the client from string resources, registers
 * anonymous or identified users with a shared set of custom attributes, updates attributes later,
 * and logs named events with string metadata. The default attributes depend on an asynchronous FCM
 * key lookup, so both registration paths do their SDK calls inside a flatMap on that Single. They
 * return Rx types that do nothing until subscribed. logSignedUp and logSignedIn first resolve the
 * current user from SessionManager and register it, then log their event. The remaining log and
 * update methods call Intercom.client() at once on the caller's thread.
 */
package com.zalviren.carbon.provider.manager.intercom;

import android.app.Application;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.response.BaseResponse;
import com.zalviren.carbon.provider.helper.CarbonAppInfoHelper;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.bugsnag.android.Bugsnag;
import com.drarerex.frame.provider.helper.AppInfoHelper;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.DateHelper;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;
import io.intercom.android.sdk.identity.Registration;
import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;

public class IntercomManager {

    protected static final String TAG = IntercomManager.class.getSimpleName();

    /**
     * Delay in milliseconds (1.5 s) that logout() waits on its timer before it calls the Intercom
     * logout.
     */
    protected static final int LOG_OUT_DELAY = 1500;

    /**
     * If initialization fails, for example because a resource lookup throws, the exception is only
     * logged and the caller gets no signal of it.
     */
    public static void initIntercom(Application application) {
        Logger.d(TAG, "initIntercom() called with: application = [" + application + "]");
        try {
            // The arguments are passed as API key first, then app id, which is the order
            // Intercom.initialize takes them.
            Intercom.initialize(application, ResourceHelper.getStringById(R.string.intercom_api_key),
                    ResourceHelper.getStringById(R.string.intercom_app_id));
        } catch (Exception e) {
            Logger.e(TAG, "initIntercom: ", e);
        }
    }

    /**
     * Emits a builder pre-filled with app and device attributes once the FCM key Single succeeds;
     * an error from that lookup flows through, so any registration built on it is skipped.
     */
    private static Single<UserAttributes.Builder> getDefaultUserAttributesBuilder() {
        return CarbonAppInfoHelper.getNotificationFcmKey().flatMap(notificationFcmKey -> {
            Map<String, Object> attributes = new HashMap<>();
            // Stores the Bugsnag build UUID of the running build as an attribute of the Intercom
            // user.
            attributes.put("bugsnag_id", Bugsnag.getClient().getConfig().getBuildUUID());
            attributes.put("app_id", CarbonAppInfoHelper.getAppId());
            attributes.put("app_name", ResourceHelper.getStringById(R.string.app_name));
            attributes.put("app_version", AppInfoHelper.getVersionName());
            attributes.put("app_version_code", AppInfoHelper.getVersionCode());
            attributes.put("notification_key", notificationFcmKey);

            // The builder is returned unbuilt so that registerIdentifiedUser can add the user's
            // name before build().
            return Single.just(new UserAttributes.Builder().withCustomAttributes(attributes));
        });
    }

    public static Completable registerUnidentifiedUser() {
        BreadcrumbHelper.d(TAG, "registerUnidentifiedUser() called");

        return getDefaultUserAttributesBuilder()
                .flatMapCompletable(userAttributesBuilder -> {
                    // The anonymous registration comes before updateUser so that the default
                    // attributes land on the user just registered.
                    Intercom.client().registerUnidentifiedUser();

                    UserAttributes userAttributes = userAttributesBuilder.build();
                    Intercom.client().updateUser(userAttributes);
                    return Completable.complete();
                });
    }

    /**
     * Reads the user at subscription time, because Single.create defers the lambda. If either the
     * session manager or its user is null, it errors with "could not get the user", which ends the
     * chain before the event is logged.
     */
    private static Completable registerIdentifiedUser() {
        return Single
                .create((SingleOnSubscribe<User>) emitter -> {
                    SessionManager sessionManager = SessionManager.getInstance();
                    if (sessionManager != null) {
                        User user = sessionManager.getUser();
                        if (user != null) {
                            emitter.onSuccess(user);
                            return;
                        }
                    }
                    emitter.onError(new RuntimeException("could not get the user"));
                })
                .flatMapCompletable(IntercomManager::registerIdentifiedUser);
    }

    /**
     * The name is formatted through the name_surname_holder resource with first and last name, and
     * the numeric id is stringified (e.g. 42 becomes "42"). Attributes, id and email then go to
     * Intercom in a single Registration.
     */
    public static Completable registerIdentifiedUser(User user) {
        BreadcrumbHelper.d(TAG, "registerIdentifiedUser() called with: user = [" + user + "]");

        return getDefaultUserAttributesBuilder()
                .flatMapCompletable(userAttributesBuilder -> {
                    UserAttributes userAttributes = userAttributesBuilder
                            .withName(ResourceHelper.getStringById(R.string.name_surname_holder,
                                    user.getFirstName(),
                                    user.getLastName()))
                            .build();

                    Registration registration = Registration
                            .create()
                            .withUserAttributes(userAttributes)
                            .withUserId(String.valueOf(user.getId()))
                            .withEmail(user.getEmail());

                    Intercom.client().registerIdentifiedUser(registration);
                    return Completable.complete();
                });
    }

    /**
     * Writes under the same notification_key attribute used at registration, so a new FCM token
     * replaces the stored one.
     */
    public static void updateNotificationKey(String notificationKey) {
        updateUserAttribute("notification_key", notificationKey);
    }

    public static void updateUserAttribute(String key, Object value) {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put(key, value);
        updateUserAttributes(attributes);
    }

    /**
     * Sends only the given keys; none of the default attributes are added here.
     */
    public static void updateUserAttributes(Map<String, ?> attributes) {
        BreadcrumbHelper.d(TAG, "updateUserAttributes() called with: attributes = [" + attributes + "]");
        UserAttributes userAttributes = new UserAttributes.Builder()
                .withCustomAttributes(attributes)
                .build();

        Intercom.client().updateUser(userAttributes);
    }

    public static Completable logSignedUp(String providerType) {
        BreadcrumbHelper.d(TAG, "logSignedUp() called with: providerType = [" + providerType + "]");

        // andThen subscribes the event step only after the user is registered, so a registration
        // error means "signed_up" is never logged.
        return registerIdentifiedUser()
                .andThen(Completable.create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(CompletableEmitter emitter) throws Exception {
                        Map<String, String> metaData = new HashMap<>();
                        metaData.put("provider", providerType);
                        Intercom.client().logEvent("signed_up", metaData);
                        emitter.onComplete();
                    }
                }));
    }

    public static Completable logSignedIn(String providerType) {
        BreadcrumbHelper.d(TAG, "logSignedIn() called with: providerType = [" + providerType + "]");

        // Same ordering as logSignedUp, but the event name is "logged_in".
        return registerIdentifiedUser()
                .andThen(Completable.create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(CompletableEmitter emitter) throws Exception {
                        Map<String, String> metaData = new HashMap<>();
                        metaData.put("provider", providerType);
                        Intercom.client().logEvent("logged_in", metaData);
                        emitter.onComplete();
                    }
                }));
    }

    public static void logJoinedEvent(long sourceEventId, String sourceEventName) {
        BreadcrumbHelper.d(TAG, "logJoinedEvent() called with: eventId = [" + sourceEventId + "], eventName = [" + sourceEventName + "]");
        Map<String, String> metaData = new HashMap<>();
        // Metadata maps are String-valued, so the numeric id is converted (e.g. 1234 becomes
        // "1234").
        metaData.put("event_id", String.valueOf(sourceEventId));
        metaData.put("event_name", sourceEventName);
        Intercom.client().logEvent("joined_event", metaData);
    }

    public static void logLoggedOut() {
        BreadcrumbHelper.d(TAG, "logLoggedOut() called");
        Intercom.client().logEvent("logged_out");
    }

    public static void logDeletedAccount() {
        BreadcrumbHelper.d(TAG, "logDeletedAccount() called");
        Intercom.client().logEvent("deleted_account");
    }

    /**
     * HTTP-level overload: a null response logs nothing. The status code becomes error_code (e.g.
     * 500 becomes "500"), and error_type is always "0" here, while the BaseResponse overload takes
     * it from the body's error.
     */
    public static void logErrorEvent(Response response) {
        Logger.d(TAG, "logErrorEvent() called with: response = [" + response + "]");
        if (response != null) {
            Map<String, String> metaData = new HashMap<>();
            metaData.put("error_code", String.valueOf(response.code()));
            metaData.put("error_message", response.message());
            metaData.put("error_type", String.valueOf(0));
            Intercom.client().logEvent("backend_error", metaData);
        }
    }

    /**
     * Body-level overload: it logs only when the response carries an Error, and it uses retCode
     * rather than the HTTP status. A null baseResponse throws on getError().
     */
    public static void logErrorEvent(BaseResponse baseResponse) {
        BreadcrumbHelper.d(TAG, "logErrorEvent() called with: baseResponse = [" + baseResponse + "]");
        com.zalviren.carbon.model.entity.Error error = baseResponse.getError();
        if (error != null) {
            Map<String, String> metaData = new HashMap<>();
            metaData.put("error_code", String.valueOf(baseResponse.getRetCode()));
            metaData.put("error_message", error.getErrorMessage());
            metaData.put("error_type", String.valueOf(error.getErrorType()));
            Intercom.client().logEvent("backend_error", metaData);
        }
    }

    public static void logHardRefreshed(long eventId, String eventName) {
        BreadcrumbHelper.d(TAG, "logHardRefreshed() called with: eventId = [" + eventId + "], eventName = [" + eventName + "]");
        Map<String, String> metaData = new HashMap<>();
        metaData.put("event_id", String.valueOf(eventId));
        metaData.put("event_name", eventName);
        // The timestamp is the current time, formatted by DateHelper when the event is logged.
        metaData.put("timestamp", DateHelper.getDateAsString(DateHelper.getNowMillis()));
        Intercom.client().logEvent("hard_refreshed", metaData);
    }

    public static Completable logout() {
        // The timer emits on the main thread, so concatWith runs the Intercom logout there, 1500
        // ms after subscription.
        return Completable
                .timer(LOG_OUT_DELAY, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .concatWith(Completable.create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(final CompletableEmitter e) throws Exception {
                        Intercom.client().logout();
                        e.onComplete();
                    }
                }));
    }

    /**
     * The boolean is stored as "true" or "false". A sourceEventId of -1 leaves out event_id, so
     * the event carries four keys instead of five.
     */
    public static void logReview(String trigger, long timestamp, boolean response, String feedback, long sourceEventId) {
        Logger.d(TAG, "logReview() called with: triggerType = [" + trigger + "], submitTime = [" + timestamp + "], response = [" + response + "], feedback = [" + feedback + "], eventId = [" + sourceEventId + "]");
        Map<String, String> metaData = new HashMap<>();
        metaData.put("trigger", trigger);
        metaData.put("timestamp", String.valueOf(timestamp));
        metaData.put("is_enjoying", String.valueOf(response));
        metaData.put("feedback", feedback);
        if (sourceEventId != -1) {
            metaData.put("event_id", String.valueOf(sourceEventId));
        }
        Intercom.client().logEvent("rated", metaData);
    }
}
