package com.norvinex.eliveapp;

import android.app.Application;

/**
 * The application; util classes that have no context of their own reach it through getInstance.
 */
public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
