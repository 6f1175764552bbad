package com.velrenix.salwarsuit;

import android.app.Application;
import android.content.Context;

import java.io.File;

/**
 * The Application: gives the app context and the folders the screens share.
 */
public class MyApp extends Application {
    private static MyApp instance;

    public static MyApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /** Temporary files; MainActivity empties it at start. */
    public String getWorkPath() {
        return folder("work");
    }

    /** The saved pictures. */
    public String getCreationsPath() {
        return folder("creations");
    }

    /** The same folder as getCreationsPath. */
    public String getSaveFolderPath() {
        return getCreationsPath();
    }

    private String folder(String name) {
        File dir = new File(getFilesDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
