package com.zalviren.carbon.core;

/**
 * The application class named in the manifest. CarbonApp holds the whole start-up, so this only
 * makes it concrete.
 */
public class App extends CarbonApp {
}
