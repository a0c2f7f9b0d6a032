/*
 * Application base class that builds the dependency component, injects its own fields from it, and
 * at startup opens a Realm, creates the notification channel, starts Intercom and enables the
 * reminder receiver. onCreate reads injected fields, so initDagger must have run by then. The
 * network manager is kept as a cached Single: getNetworkManager reuses it, while
 * updateNetworkManager always builds a new one and replaces the cache. Every subscription to that
 * Single reruns a check that reloads the session when the current token no longer matches the last
 * stored SessionManager's token. The Realm opened in onCreate is closed in onTerminate.
 */
package com.zalviren.carbon.core;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.core.AppComponent;
import com.zalviren.carbon.dagger.core.AppModule;
import com.zalviren.carbon.dagger.core.ContextModule;
import com.zalviren.carbon.dagger.core.DaggerAppComponent;
import com.zalviren.carbon.provider.helper.NotificationHelper;
import com.zalviren.carbon.provider.manager.intercom.IntercomManager;
import com.zalviren.carbon.provider.manager.realm.RealmInteractor;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.service.reminder.ReminderReceiver;
import com.zalviren.carbon.provider.widget.AppLifecycleHandler;
import com.google.gson.Gson;
import com.drarerex.frame.core.FrameApp;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.DialogManager;
import com.drarerex.frame.provider.manager.FrameActivityManager;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.reactivex.Single;
import io.realm.Realm;

import javax.inject.Inject;

public abstract class CarbonApp extends FrameApp<CarbonNetworkManager> {

    @Inject
    protected Context context;
    @Inject
    protected Gson gson;
    @Inject
    protected RealmInteractor realmInteractor;
    @Inject
    protected FrameActivityManager frameActivityManager;
    @Inject
    protected DialogManager dialogManager;
    @Inject
    protected OpenUriProvider openUriProvider;
    @Inject
    protected CarbonReviewManager carbonReviewManager;

    /**
     * Default Realm opened in onCreate and held for the app's lifetime; handed out by getRealm and
     * closed in onTerminate.
     */
    private Realm realm;
    /**
     * Built once by getAppComponent; the flatMap in createNetworkManager reads this field
     * directly, so it must be set before a network manager Single is subscribed.
     */
    private AppComponent appComponent;
    /**
     * Last Single built by createNetworkManager; null until the first getNetworkManager or
     * updateNetworkManager call.
     */
    private Single<CarbonNetworkManager> networkManagerSingle;

    /**
     * Casts the inherited instance field; a ClassCastException follows if that object is not a
     * CarbonApp.
     */
    public static CarbonApp getInstance() {
        return (CarbonApp) instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Uses the injected carbonReviewManager, so injection must already have happened here or
        // the handler receives null.
        registerActivityLifecycleCallbacks(new AppLifecycleHandler(carbonReviewManager));
        realm = Realm.getDefaultInstance();

        setupNotificationChannels();

        IntercomManager.initIntercom(this);

        enableReminderBroadcastReceiver();
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Builds the component on first use, then fills the @Inject fields of this object.
        getAppComponent().inject(this);
    }

    private void enableReminderBroadcastReceiver() {
        ComponentName receiver = new ComponentName(context, ReminderReceiver.class);

        PackageManager pm = context.getPackageManager();
        // DONT_KILL_APP turns the receiver on at every start without stopping the running process.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    private void setupNotificationChannels() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // notification channels are required from android o on
            String defaultNotificationChannelId = ResourceHelper.getStringById(R.string.default_notification_channel_id);
            String defaultNotificationChannelName = getString(R.string.app_name);
            int defaultNotificationChannelImportance = NotificationManager.IMPORTANCE_HIGH;
            String defaultNotificationChannelDescription = "App Notifications";
            boolean defaultNotificationChannelEnableVibration = true;
            int defaultNotificationChannelLightColor = getColor(R.color.color_primary);

            NotificationHelper.createNotificationChannel(
                    this,
                    defaultNotificationChannelId,
                    defaultNotificationChannelName,
                    defaultNotificationChannelImportance,
                    defaultNotificationChannelDescription,
                    defaultNotificationChannelEnableVibration,
                    defaultNotificationChannelLightColor
            );
        }
    }

    @Override
    public Single<CarbonNetworkManager> getNetworkManager() {
        // Returns the cached Single when one exists; otherwise builds and caches one through the
        // no-argument createNetworkManager.
        return networkManagerSingle == null ? createNetworkManager() : networkManagerSingle;
    }

    @Override
    public Single<CarbonNetworkManager> updateNetworkManager(String baseUrl) {
        // Always builds a new Single, which also replaces the one getNetworkManager returns
        // afterwards.
        return createNetworkManager(baseUrl);
    }

    private Single<CarbonNetworkManager> createNetworkManager() {
        return createNetworkManager("");
    }

    private Single<CarbonNetworkManager> createNetworkManager(String baseUrl) {
        // The manager is built at once when this method runs, since Single.just takes a finished
        // object; only the session check in flatMap is deferred, and it runs again on every
        // subscription.
        networkManagerSingle = Single.just(new CarbonNetworkManager
                .Builder(context)
                .gson(gson)
                .baseUrl(baseUrl)
                .build())
                .flatMap(networkManager -> {
                    /*
                     * reload the session when the stored session's token differs from the current token
                     * */
                    SessionManager sessionManager = appComponent.sessionManager();

                    if (sessionManager != null) {
                        String token = sessionManager.getToken();

                        if (TextUtilsFrame.isNotEmpty(token)) {
                            // try-with-resources closes this separate Realm after the lookup; the
                            // app-wide realm field is left open.
                            try (Realm realm = Realm.getDefaultInstance()) {
                                SessionManager oldSessionManager = RealmInteractorImpl.getLastObject(realm, SessionManager.class);

                                if (oldSessionManager != null) {
                                    SessionManager copiedOldSessionManager = RealmInteractorImpl.copyObjectProperties(
                                            realm, oldSessionManager);

                                    if (copiedOldSessionManager != null) {
                                        // Example: a current token that differs from the stored
                                        // one triggers a reload; blockingAwait holds the
                                        // subscribing thread until loading ends and rethrows a
                                        // failure, which makes the Single fail.
                                        if (!token.equals(oldSessionManager.getToken())) {
                                            sessionManager.loadSession().blockingAwait();
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The same manager is emitted whether or not a reload happened; errors are
                    // only logged with the base URL by doOnError and still reach the subscriber.
                    return Single.just(networkManager);
                })
                .doOnError(throwable -> Logger.e(TAG, "createNetworkManager: baseUrl: " + baseUrl, throwable));

        return networkManagerSingle;
    }

    public AppComponent getAppComponent() {
        // Lazily builds the component once; later calls return the same instance.
        if (appComponent == null) {
            appComponent = DaggerAppComponent.builder()
                    .appModule(new AppModule())
                    .contextModule(new ContextModule(this))
                    .build();
        }

        return appComponent;
    }

    @Override
    protected FrameActivityManager initActivityManager() {
        // Hands the injected instance to the base class; it is null if asked for before initDagger
        // has injected it.
        return frameActivityManager;
    }

    @Override
    protected DialogManager initDialogManager() {
        return dialogManager;
    }

    @Override
    protected OpenUriProvider initInAppBrowserProvider() {
        return openUriProvider;
    }

    @Override
    public Gson getGsonInstance() {
        return gson;
    }

    public Realm getRealm() {
        return realm;
    }

    public CarbonReviewManager getCarbonReviewManager() {
        return carbonReviewManager;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Releases the Realm opened in onCreate.
        RealmInteractorImpl.closeRealmInstance(realm);
    }
}
