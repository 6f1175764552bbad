package screens;

import android.util.Log;

import com.velrenix.salwarsuit.MainActivity;

import tasks.PendingResult;

/**
 * 0: a failed remote fetch is logged; the screen goes on with the values it has.
 */
public class RemoteErrorListener implements PendingResult.FailureListener {
    private final int action;
    private final MainActivity activity;

    public RemoteErrorListener(int action, MainActivity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        if (action == 0) Log.d("MainActivitytest", "remote config fetch failed: " + e);
    }
}
