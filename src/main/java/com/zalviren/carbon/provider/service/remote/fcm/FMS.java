/*
 * Handles Firebase Cloud Messaging tokens and incoming messages for the app. A new or changed
 * token is passed to Intercom and cached in default shared preferences. If a session with a user
 * exists, the user is also re-uploaded, and a failed upload clears the cache so the token is sent
 * again later. getFirebaseToken fetches the current token and either returns the cached one or
 * registers the new one. Incoming non-Intercom messages are copied into a local broadcast for
 * in-app listeners and then posted to the system tray. Messages of types 7 and 8 use a reminder
 * channel with a group summary; everything else uses the default channel.
 */
package com.zalviren.carbon.provider.service.remote.fcm;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.dagger.core.AppComponent;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.helper.NotificationHelper;
import com.zalviren.carbon.provider.manager.intercom.IntercomManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractorImpl;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.splash.SplashScreenActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.intercom.android.sdk.push.IntercomPushClient;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class FMS extends FirebaseMessagingService {
    /**
     * Preference key for the last registered token. When it is absent, getString in
     * getFirebaseToken returns "", which forces registration on the next call.
     */
    public static final String FIREBASE_TOKEN = "firebaseToken";
    private static final String TAG = "FMS";

    /**
     * One static client shared by the static registration path and by onMessageReceived, which
     * uses it to detect and handle Intercom pushes.
     */
    private static final IntercomPushClient intercomPushClient = new IntercomPushClient();

    /**
     * Firebase calls this whenever the token is created or rotated, so each new token goes
     * straight to registration.
     */
    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        Logger.d(TAG, "onTokenRefresh() called");
        sendRegistrationToServer(s);
    }

    /**
     * Instance wrapper that supplies this service's Application to the static overload, which
     * getFirebaseToken also calls.
     */
    private synchronized void sendRegistrationToServer(String token) {
        Logger.d(TAG, "sendRegistrationToServer() called");

        sendRegistrationToServer(token, getApplication());
    }


    /**
     * Static and synchronized on the class, so registrations from onNewToken and from
     * getFirebaseToken never interleave. An empty or null token does nothing at all. Otherwise the
     * steps run in a fixed order: Intercom, then the preference cache, then the Intercom key, then
     * the server upload.
     */
    @SuppressLint("ApplySharedPref")
    private static synchronized void sendRegistrationToServer(String token, Application application) {
        BreadcrumbHelper.d(TAG, "sendRegistrationToServer() called with: application = [" + application + "]");

        if (TextUtilsFrame.isNotEmpty(token)) {
            intercomPushClient.sendTokenToIntercom(application, token);

            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(application.getApplicationContext());

            //Commit to create a synch behaviour
            sharedPreferences.edit().putString(FIREBASE_TOKEN, token).commit();

            IntercomManager.updateNotificationKey(token);

            final SessionManager sessionManager = SessionManager.getInstance();

            // The upload happens only when a session token and a user both exist. Otherwise the
            // token stays cached without reaching the server. Because the cache then matches,
            // getFirebaseToken will not resend it until the token itself changes.
            if (sessionManager != null && TextUtilsFrame.isNotEmpty(sessionManager.getToken())) {
                User user = sessionManager.getUser();

                if (user != null) {
                    final AppComponent appComponent = CarbonApp.getInstance().getAppComponent();

                    // The user service is resolved lazily through the network manager Single, and
                    // the update runs on a new thread. Its result is only logged, except on error.
                    new UserInteractorImpl(
                            appComponent.sessionManager(),
                            appComponent.realmInteractor(),
                            appComponent.carbonNetworkManagerSingle().flatMap(carbonNetworkManager -> Single.just(carbonNetworkManager.getUserService()))
                    ).updateUser(user).subscribeOn(Schedulers.newThread())
                            .subscribe(new DisposableSingleObserver<User>() {
                                @Override
                                public void onSuccess(final User user) {
                                    // This user is the server's response and shadows the outer
                                    // user that was sent.
                                    BreadcrumbHelper.d(TAG, "onSuccess() sendRegistrationToServer called with: user = [" + user.getId() + "]");
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    BreadcrumbHelper.w(TAG, "onError: sendRegistrationToServer ", throwable);
                                    //Remove token on error so it will be sent again next time.
                                    sharedPreferences.edit().putString(FIREBASE_TOKEN, null).commit();
                                }
                            });
                }
            }
        }
    }


    /**
     * This method retrieves the firebase token from firebase library.
     * After it retrieves it, it compares it against the FIREBASE_TOKEN and if they are not equal
     * it calls the sendRegistrationToServer method to storage the new token
     * <p>
     * This method returns a cold observable.
     */
    @Nullable
    public static synchronized Single<String> getFirebaseToken() {
        // The synchronized keyword only guards building the chain. The Firebase call and the
        // preference checks run later, when a caller subscribes.
        Logger.d(TAG, "getFirebaseToken() called");

        return Single.create((SingleOnSubscribe<String>) emitter -> {
            CarbonApp carbonApp = CarbonApp.getInstance();

            // A missing app instance becomes an error here, which onErrorResumeNext below turns
            // into an empty token.
            if (carbonApp == null) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new NullPointerException("getFirebaseToken: Carbon App instance is null"));
                }
                return;
            }

            // Enabling auto-init lets Firebase generate a token even if auto-init was off.
            FirebaseMessaging.getInstance().setAutoInitEnabled(true);

            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                        @Override
                        public void onSuccess(InstanceIdResult instanceIdResult) {
                            String token = instanceIdResult.getToken();
                            // Each emission is guarded so that a subscriber who has already
                            // disposed does not receive a late Task result.
                            if (!emitter.isDisposed()) {
                                emitter.onSuccess(token);
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                }
            });
        }).onErrorResumeNext(new Function<Throwable, SingleSource<? extends String>>() {
            @Override
            public SingleSource<? extends String> apply(Throwable throwable) throws Exception {
                // Every failure before this point, whether no app instance, a Task failure or
                // anything else, becomes "". The flatMap then falls back to the cached token or,
                // if there is none, returns "" without registering.
                Logger.e(TAG, "getFirebaseToken getInstanceId apply: ", throwable);
                return Single.just("");
            }
        }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(token -> {
                    // Because of observeOn, this step runs on the main thread, including the
                    // preference read and any registration it triggers.
                    Application application = CarbonApp.getInstance();
                    if (application != null) {
                        final Context applicationContext = application.getApplicationContext();
                        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);

                        String lastToken = sharedPreferences.getString(FIREBASE_TOKEN, "");

                        //Check if lastToken is valid
                        if (TextUtilsFrame.isNotEmpty(lastToken) && (!TextUtilsFrame.isNotEmpty(token) || lastToken.equals(token))) {
                            // The cached token wins when it is non-empty and the fetch gave
                            // nothing or the same value. For example, cached "abc" with fetched ""
                            // or "abc" returns "abc". Cached "abc" with fetched "xyz", or cached
                            // "" with fetched "xyz", registers "xyz" and returns it.
                            Logger.d(TAG, "getFirebaseToken: lastToken is valid");
                            return Single.just(lastToken);
                        } else {
                            Logger.d(TAG, "getFirebaseToken: lastToken is not valid");
                            // Runs synchronously on the main thread, including the blocking
                            // commit. Only the server upload moves to a new thread.
                            sendRegistrationToServer(token, application);
                            return Single.just(token);
                        }
                    } else {
                        // This error comes after onErrorResumeNext, so it reaches the subscriber
                        // instead of being replaced by "".
                        return Single.error(new NullPointerException("getFirebaseToken: Carbon App instance is null"));
                    }
                }).flatMap(token -> {
                    // Pass-through step that only logs. The token value is unchanged.
                    Logger.d(TAG, "getFirebaseToken: token received");
                    return Single.just(token);
                });
    }

    /**
     * Deleting the instance id is a blocking call, so it runs on a new thread. Exceptions inside
     * are caught and logged, and completion is signalled anyway. Any other error is retried up to
     * two more times and then swallowed, so subscribers only ever see completion.
     */
    public static synchronized Completable deleteInstanceId() {
        BreadcrumbHelper.d(TAG, "deleteInstanceId() called");
        return Completable.create(emitter -> {
            try {
                FirebaseInstanceId.getInstance().deleteInstanceId();
            } catch (Exception e) {
                Logger.e(TAG, "subscribe: deleteInstanceId: ", e);
            }

            emitter.onComplete();
        }).subscribeOn(Schedulers.newThread())
                .retry(2)
                .onErrorResumeNext(throwable -> {
                    Logger.e(TAG, "deleteInstanceId apply: ", throwable);
                    return Completable.complete();
                });
    }


    @Override
    public void onMessageReceived(@NonNull final RemoteMessage message) {
        super.onMessageReceived(message);
        Logger.d(TAG, "onMessageReceived() called notification" + " with: remoteMessage = [" + message.toString() + "]");

        final Map<String, String> data = message.getData();

        // Intercom recognises its own pushes from the data map alone and handles them completely.
        // Such messages produce neither the local broadcast nor a tray notification.
        if (intercomPushClient.isIntercomPush(data)) {
            intercomPushClient.handlePush(getApplication(), data);
        } else {
            // Add message data.
            final Bundle extras = new Bundle();
            // Each data pair becomes a string extra. The same extras later travel in the
            // notification's PendingIntent to the splash screen.
            if (data.size() > 0) {
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    extras.putString(entry.getKey(), entry.getValue());
                }
            }

            // Broadcast Intent for FCMBroadcastReceiver (if app is in foreground).
            final Intent broadcastIntent = new Intent();
            // The broadcast stays inside this process and reaches only receivers registered for
            // this action.
            broadcastIntent.setAction(FCMBroadcastReceiver.FILTER_NAME);
            broadcastIntent.putExtras(extras);

            // Log success or failure.
            final boolean success = LocalBroadcastManager.getInstance(this.getApplicationContext())
                    .sendBroadcast(broadcastIntent);

            // LocalBroadcastManager returns true when at least one registered receiver matched, so
            // false means no in-app listener was active.
            Logger.d(TAG, "onMessageReceived: broadcast was received and foreground: " + success);

            // The tray notification is attempted whether or not the broadcast was received. Chat
            // suppression happens inside the next method.
            sendNotificationToSystemTray(message, broadcastIntent);
        }
    }

    private void sendNotificationToSystemTray(final RemoteMessage remoteMessage, final Intent broadcastIntent) {
        Logger.d(TAG, "sendNotificationToSystemTray() called" + " with: remoteMessage = [" + remoteMessage + "], intent = [" + broadcastIntent + "]");

        // A chat message is skipped when HomeActivity is alive, not finishing and showing page
        // item id 3. In that case the local broadcast already went out and no tray notification is
        // posted.
        if (isChatNotification(remoteMessage)) {
            final HomeActivity homeActivity = HomeActivity.getInstance();
            if (homeActivity != null && !homeActivity.isFinishing() && homeActivity.getHomePageItemId() == 3) {
                Logger.d(TAG, "sendNotificationToSystemTray: remoteMessage is a chat notification and is not getting showed");
                return;
            }
        }

        // The type comes from the message data, copied into the extras earlier.
        final String type = broadcastIntent.getStringExtra("type");

        if (type != null) {
            final int typePosition = Integer.parseInt(type);

            // Only types 7 and 8 take the session path. Any other type, or no type, falls through
            // to processSocioNotification.
            boolean session_updated = typePosition == 7;
            boolean session_deleted = typePosition == 8;

            if (session_updated || session_deleted) {
                processSessionUpdateDeleteNotification(remoteMessage, broadcastIntent);
                return;
            }
        }

        processSocioNotification(remoteMessage, broadcastIntent);
    }

    /**
     * A tray notification needs both a notification payload and a non-empty message id. A
     * data-only message, an empty id or no NotificationManager ends in the error log instead.
     */
    private void processSocioNotification(final RemoteMessage remoteMessage, final Intent broadcastIntent) {
        Logger.d(TAG, "processSocioNotification() called" + " with: remoteMessage = [" + remoteMessage + "], intent = [" + broadcastIntent + "]");

        final RemoteMessage.Notification notification = remoteMessage.getNotification();

        if (notification != null) {

            final PendingIntent pendingIntent = getPendingIntent(broadcastIntent, remoteMessage.getMessageId());

            String channelId = ResourceHelper.getStringById(R.string.default_notification_channel_id);

            // The notification title is also passed as the group id, so messages with the same
            // title group together.
            NotificationCompat.Builder notificationBuilder = NotificationHelper.createNotification(
                    this,
                    channelId,
                    notification.getTitle(),
                    notification.getBody(),
                    pendingIntent,
                    NotificationCompat.PRIORITY_HIGH,
                    notification.getTitle(),/*group id*/
                    true,
                    false,
                    null);

            final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (notificationManager != null) {
                if (TextUtilsFrame.isNotEmpty(remoteMessage.getMessageId())) {
                    // On Android 8 and later, a notification posted to a channel that does not
                    // exist is not shown, so the channel is created before notify.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationHelper.createNotificationChannel(
                                this,
                                channelId,
                                ResourceHelper.getStringById(R.string.app_name),
                                NotificationManager.IMPORTANCE_HIGH,
                                null,
                                null,
                                null);
                    }

                    // The id is the message id's hashCode. Redelivery of the same message replaces
                    // its notification, while distinct ids appear separately.
                    notificationManager.notify(remoteMessage.getMessageId().hashCode()/* ID of the notification*/, notificationBuilder.build());
                    return;
                }
            }
        }

        Logger.e(TAG, "processSocioNotification: error for notification");
    }

    /**
     * Same shape as the default path, but it uses the reminder channel and the session-update
     * group, and it also posts a group summary.
     */
    private void processSessionUpdateDeleteNotification(final RemoteMessage remoteMessage, final Intent broadcastIntent) {
        final RemoteMessage.Notification notification = remoteMessage.getNotification();

        if (notification != null) {
            final PendingIntent pendingIntent = getPendingIntent(broadcastIntent, remoteMessage.getMessageId());

            NotificationCompat.Builder notificationBuilder = NotificationHelper.createNotification(
                    this,
                    NotificationHelper.REMINDER_CHANNEL_ID,
                    notification.getTitle(),
                    notification.getBody(),
                    pendingIntent,
                    NotificationCompat.PRIORITY_HIGH,
                    null,/*group id*/
                    true,
                    true,
                    NotificationHelper.SESSION_UPDATE_GROUP);

            // Without a message id, neither the channel nor the notifications are created, and the
            // method logs an error.
            if (TextUtilsFrame.isNotEmpty(remoteMessage.getMessageId())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationHelper.createNotificationChannel(
                            this,
                            NotificationHelper.REMINDER_CHANNEL_ID,
                            "sessionReminders",
                            NotificationManager.IMPORTANCE_HIGH,
                            null,
                            null,
                            null);
                }

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                if (notificationManager != null) {
                    NotificationCompat.Builder groupNotification = NotificationHelper.getSessionUpdateGroupSummaryNotification(this);

                    notificationManager.notify(remoteMessage.getMessageId().hashCode()/* ID of the notification*/, notificationBuilder.build());
                    // The summary always uses the fixed id 102, so each session message replaces
                    // the single summary instead of adding another.
                    notificationManager.notify(102, groupNotification.build());
                }

                // Returning here also skips the error log when no NotificationManager was
                // available.
                return;
            }
        }
        Logger.e(TAG, "processSessionUpdateDeleteNotification: error for notification");
    }

    /**
     * Builds the tap action for both tray paths: open the splash screen carrying the message's
     * data extras.
     */
    private PendingIntent getPendingIntent(final Intent broadcastIntent, final String messageId) {

        final Intent activityIntent = new Intent(this.getApplicationContext(), SplashScreenActivity.class);

        // NEW_TASK is required to start an activity from a service context. CLEAR_TASK drops any
        // existing task, so the app restarts from the splash screen.
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        if (broadcastIntent.getExtras() != null) {
            activityIntent.putExtras(broadcastIntent.getExtras());
        }

        // The message id's hashCode, also the notification's id, gives each notification its own
        // PendingIntent, so tapping it delivers the extras of its own message.
        return PendingIntent.getActivity(this.getApplicationContext(), messageId != null ? messageId.hashCode() : 0 /* Request code */, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private boolean isChatNotification(final RemoteMessage remoteMessage) {
        // Any message whose data contains conversation_id counts as chat, whatever its type.
        return remoteMessage.getData().containsKey("conversation_id");
    }

    @Override
    public void onDeletedMessages() {
        // Nothing is resynchronised when Firebase reports dropped messages; the callback is only
        // logged.
        super.onDeletedMessages();
        Logger.d(TAG, "onDeletedMessages() called");
    }

    /**
     * Checks if the intent has a firebase message.
     */
    public static boolean hasFcmMessage(Intent intent) {
        // True only when extras exist and contain google.message_id. An intent without extras
        // returns false.
        final Bundle extras = intent.getExtras();
        return extras != null && extras.containsKey("google.message_id");
    }

    /**
     * Checks if the intent has a layer firebase message.
     */
    public static boolean hasLayerFcmMessage(Intent intent) {
        // Same check as hasFcmMessage, but for the layer key.
        final Bundle extras = intent.getExtras();
        return extras != null && extras.containsKey("layer");
    }
}
