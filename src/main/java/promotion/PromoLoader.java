package promotion;

import android.app.Activity;

import androidx.core.util.Consumer;

import com.velrenix.salwarsuit.R;

/**
 * Loads the packages of the promoted apps and hands them to the callback.
 */
public class PromoLoader {
    public static void load(Activity activity, Consumer<String[]> callback) {
        callback.accept(activity.getResources().getStringArray(R.array.promo_apps));
    }
}
