package com.zalviren.carbon.core;

import com.bugsnag.android.Bugsnag;

/**
 * The application class named in the manifest. CarbonApp holds the start-up; this makes it
 * concrete and first starts the crash reporter (its key and settings are in the manifest), which
 * the app's code reaches through Bugsnag.getClient().
 */
public class App extends CarbonApp {

    @Override
    public void onCreate() {
        Bugsnag.init(this);
        super.onCreate();
    }
}
