/*
 * Minimal FrameApp for Robolectric tests. One FrameActivityManager is created with the app and
 * returned by initActivityManager, and the same instance is also passed to the DialogManager. The
 * in-app browser provider wraps the app itself. Every network-manager request returns a Single
 * that fails with UnsupportedOperationException.
 */
package com.drarerex.frame;

import com.drarerex.frame.core.FrameApp;
import com.drarerex.frame.provider.manager.DialogManager;
import com.drarerex.frame.provider.manager.FrameActivityManager;
import com.drarerex.frame.provider.manager.OpenUriProvider;

import io.reactivex.Single;

/**
 * The framework's application for its own tests: plain managers, no network manager.
 */
public class TestFrameApp extends FrameApp<Object> {

    private final FrameActivityManager activityManager = new FrameActivityManager();

    @Override
    protected FrameActivityManager initActivityManager() {
        // Returns the field rather than a new manager, so this manager and the DialogManager below
        // hold one instance.
        return activityManager;
    }

    @Override
    protected DialogManager initDialogManager() {
        return new DialogManager(activityManager);
    }

    @Override
    protected OpenUriProvider initInAppBrowserProvider() {
        return new OpenUriProvider(this);
    }

    @Override
    public Single<Object> getNetworkManager() {
        return Single.error(new UnsupportedOperationException("no network in framework tests"));
    }

    @Override
    public Single<Object> updateNetworkManager(String baseUrl) {
        // Updating the base URL fails in the same way, and the URL is never read.
        return getNetworkManager();
    }
}
