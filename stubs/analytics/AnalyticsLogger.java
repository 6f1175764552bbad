package analytics;

import android.os.Bundle;
import android.util.Log;

import com.velrenix.salwarsuit.MainActivity;

/**
 * Stand-in for the analytics service, which can't be had here: events go to the log and nowhere
 * else. As new AnalyticsLogger(12, activity) it is also the exit dialog's confirm action.
 */
public class AnalyticsLogger implements Runnable {
    private static AnalyticsLogger instance;
    private final int action;
    private final MainActivity activity;

    public AnalyticsLogger(int action, MainActivity activity) {
        this.action = action;
        this.activity = activity;
    }

    public static AnalyticsLogger getInstance() {
        if (instance == null) instance = new AnalyticsLogger(0, null);
        return instance;
    }

    public void logEvent(Bundle bundle, String name) {
        Log.d("Analytics", name + " " + bundle);
    }

    @Override
    public void run() {
        if (action == 12) MainActivity.callSuperBackPressed(activity);
    }
}
