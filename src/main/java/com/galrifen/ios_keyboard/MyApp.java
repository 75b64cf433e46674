package com.galrifen.ios_keyboard;

import android.app.Application;

/**
 * The application object, registered in the manifest; getInstance() returns it once created.
 */
public class MyApp extends Application {
    private static MyApp instance;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
