/*
 * Keeps a static reference to the running Application and, at process start, initializes the
 * shared library and then the file downloader with it.
 */
package com.rallalio.resume;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;
import com.rallalio.mylibrary.MyLibraryApp;

public class App extends Application {
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MyLibraryApp.init(this);
        FileDownloader.setup(this);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static App getInstance() {
        return instance;
    }

}
