package crash;

import android.util.Log;

/**
 * Stand-in for the crash reporting service, which can't be had here: exceptions go to the log.
 */
public class CrashReporter {
    private static CrashReporter instance;

    public static CrashReporter getInstance() {
        if (instance == null) instance = new CrashReporter();
        return instance;
    }

    public void recordException(Throwable e) {
        Log.e("CrashReporter", "recorded", e);
    }
}
