/*
 * Keeps one shared preferences store, reached through getInstance. When used as a result callback
 * it only logs what it receives.
 */
package compat;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

import com.velrenix.salwarsuit.MyApp;

/**
 * Holds the app's preferences; also MainActivity's second result callback.
 */
public class PrefsHolder implements ActivityResultCallback<Object> {
    private static PrefsHolder instance;
    public final SharedPreferences preferences;

    public PrefsHolder(Activity activity) {
        // The app context is used here, so the activity argument is never read and may be null, as
        // it is when getInstance passes it.
        preferences = MyApp.getAppContext().getSharedPreferences("salwarsuit", 0);
        instance = this;
    }

    public static PrefsHolder getInstance() {
        // Each constructor call replaces the shared instance, so getInstance returns the newest
        // holder.
        if (instance == null) instance = new PrefsHolder(null);
        return instance;
    }

    @Override
    public void onActivityResult(Object result) {
        Log.d("PrefsHolder", "result: " + result);
    }
}
