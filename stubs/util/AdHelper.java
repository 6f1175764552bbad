package util;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service: no ad is loaded, so interstitialAd stays null.
 */
public class AdHelper {
    private static AdHelper instance;
    public Object interstitialAd;

    public static AdHelper getInstance() {
        if (instance == null) instance = new AdHelper();
        return instance;
    }

    public static void setupTopBar(Activity activity, LinearLayout topBar) {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
