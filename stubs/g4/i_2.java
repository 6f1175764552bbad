package g4;

import android.content.Context;

/**
 * Stand-in for the ads SDK's call that makes an ad loader builder (no ads here).
 */
public class i_2 {
    public i_2(Object api, Context context, String adUnitId, Object adapterCreator) {
    }

    public Object d(Context context, boolean flag) {
        return new d0_2();
    }
}
