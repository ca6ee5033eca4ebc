/*
 * Stores the application context in a static field in onCreate, so code without a context of its
 * own can reach one. getContext returns null until Application.onCreate has run.
 */
package com.fenveno.repaymanager.base;

import android.app.Application;
import android.content.Context;

/**
 * The application. It holds the application context for the classes that have no context of
 * their own (CacheConstant, PacketsBodyUtils, NoHttpUtils).
 */
public class BaseApp extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
