package i4;

import android.util.Log;

/**
 * Stand-in for the ads SDK's logger.
 */
public class c0_2 {
    public static void k(String message, Exception e) {
        Log.w("Ads", message, e);
    }

    public static void h(String message, Exception e) {
        Log.e("Ads", message, e);
    }
}
