package analytics;

import android.os.Bundle;

/**
 * Stand-in for the analytics service: hands each event to AnalyticsLogger, which logs it.
 */
public class EventLogger {
    private static EventLogger instance;

    public static EventLogger getInstance() {
        if (instance == null) instance = new EventLogger();
        return instance;
    }

    public void logEvent(Bundle bundle, String name) {
        AnalyticsLogger.getInstance().logEvent(bundle, name);
    }
}
