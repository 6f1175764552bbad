package analytics;

import android.os.Bundle;

/**
 * Stand-in for the analytics service: hands each event to AnalyticsLogger, which logs it.
 */
public class AnalyticsHelper {
    private static AnalyticsHelper instance;

    public static AnalyticsHelper getInstance() {
        if (instance == null) instance = new AnalyticsHelper();
        return instance;
    }

    public void logEvent(Bundle bundle, String name) {
        AnalyticsLogger.getInstance().logEvent(bundle, name);
    }
}
