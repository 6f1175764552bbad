package ads;

import android.app.Activity;
import android.widget.LinearLayout;

import com.stickers.StickerFragment;

/**
 * Stand-in for the ad service: no ad is ever loaded or shown here.
 */
public class AdManager {
    private static AdManager instance;

    public static AdManager getInstance() {
        if (instance == null) instance = new AdManager();
        return instance;
    }

    public static void loadBanner(Activity activity, LinearLayout container) {
    }

    public void showInterstitial(Activity activity) {
    }

    /** No rewarded ad can be shown, so the listener hears that no reward came. */
    public static void showRewardedAd(Activity activity, StickerFragment.RewardListener listener) {
        listener.onRewarded(false);
    }
}
