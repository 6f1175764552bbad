/*
 * On a successful remote fetch, copies the activity's remote showapppromotion flag into the shared
 * preferences. apply writes to disk asynchronously, but a read right after already sees the new
 * value.
 */
package screens;

import com.velrenix.salwarsuit.MainActivity;

import compat.PrefsHolder;
import tasks.PendingResult;

/**
 * Takes the activated remote values into the app's preferences.
 */
public class RemoteResultListener implements PendingResult.SuccessListener {
    private final MainActivity activity;

    public RemoteResultListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object activated) {
        PrefsHolder.getInstance().preferences.edit()
                .putBoolean("showapppromotion", activity.remoteConfig.getBoolean("showapppromotion"))
                .apply();
    }
}
