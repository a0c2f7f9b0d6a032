package com.drarerex.frame.core;

import android.app.Application;

import com.drarerex.frame.provider.manager.DialogManager;
import com.drarerex.frame.provider.manager.FrameActivityManager;
import com.drarerex.frame.provider.manager.LocaleManager;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.google.gson.Gson;

import io.reactivex.Single;

/**
 * Base application of the framework. onCreate sets the instance, applies the chosen language, runs
 * initDagger and only then asks the subclass for its managers (they may be injected fields), and
 * registers the activity manager for activity lifecycle callbacks so the current activity is known.
 *
 * @param <NetworkManagerType> the app's network manager
 */
public abstract class FrameApp<NetworkManagerType> extends Application {

    protected static FrameApp instance;

    protected final String TAG = getClass().getSimpleName();

    private FrameActivityManager activityManager;
    private DialogManager dialogManager;
    private OpenUriProvider inAppBrowserProvider;
    private Gson gson;

    public static FrameApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LocaleManager.setLocale(this);
        initDagger();
        activityManager = initActivityManager();
        dialogManager = initDialogManager();
        inAppBrowserProvider = initInAppBrowserProvider();
        if (activityManager != null) {
            registerActivityLifecycleCallbacks(activityManager);
        }
    }

    protected void initDagger() {/* no op */}

    protected abstract FrameActivityManager initActivityManager();

    protected abstract DialogManager initDialogManager();

    protected abstract OpenUriProvider initInAppBrowserProvider();

    public abstract Single<NetworkManagerType> getNetworkManager();

    public abstract Single<NetworkManagerType> updateNetworkManager(String baseUrl);

    public Gson getGsonInstance() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    public FrameActivityManager getActivityManager() {
        return activityManager;
    }

    public DialogManager getDialogManager() {
        return dialogManager;
    }

    public OpenUriProvider getInAppBrowserProvider() {
        return inAppBrowserProvider;
    }

    @Override
    public void onTerminate() {
        if (activityManager != null) {
            unregisterActivityLifecycleCallbacks(activityManager);
        }
        super.onTerminate();
    }
}
