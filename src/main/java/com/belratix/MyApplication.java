/*
 * Saves the application context in a static field when the process starts, then starts OneSignal
 * with the app's handler for opened notifications.
 */
package com.belratix;

import android.app.Application;
import android.content.Context;

import com.onesignal.OneSignal;

/**
 * The application: keeps its context for code without one, and registers the handler for opened
 * notifications with OneSignal.
 */
public class MyApplication extends Application {
    private static Context context;

    /**
     * Returns null until onCreate has run; the stored context is the application's, so holding it
     * statically keeps no activity alive.
     */
    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new MyNotificationOpenedHandler())
                .init();
    }
}
