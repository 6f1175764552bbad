package j4;

import android.app.Activity;

/**
 * Stand-in for the ads SDK's interstitial ad; none is ever loaded here.
 */
public class a_2 {
    public void c(Activity activity) {
    }
}
