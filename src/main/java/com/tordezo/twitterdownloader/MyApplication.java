/*
 * Loads Prefs before any activity runs and caches the remove-ads flag in a static field.
 */
package com.tordezo.twitterdownloader;

import android.app.Application;

import app.core.main.util.Prefs;

public class MyApplication extends Application {
    /**
     * Whether the remove-ads purchase was made, read from Prefs "removed_ads" at start.
     */
    public static boolean adsRemoved;

    @Override
    public void onCreate() {
        super.onCreate();
        Prefs.init(this);
        // Read only here, so a later change to the pref reaches adsRemoved only when code sets it
        // or onCreate runs again.
        adsRemoved = Prefs.getBoolean("removed_ads", false);
    }
}
