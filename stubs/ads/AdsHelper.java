package ads;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service's state: no ad is ever loaded here, so every slot stays null.
 */
public class AdsHelper {
    private static AdsHelper instance;
    public static Object currentCallback;
    public Object bannerAd;
    public Object rewardedAd;
    public Object interstitialAd;

    public static AdsHelper getInstance() {
        if (instance == null) instance = new AdsHelper();
        return instance;
    }

    public static void loadBanner(Activity activity, LinearLayout container) {
    }
}
