package com.rallalio.mylibrary;

import android.app.Application;

/** Keeps the application for the library's helpers. */
public class MyLibraryApp {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
