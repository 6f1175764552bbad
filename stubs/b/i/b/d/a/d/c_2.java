package b.i.b.d.a.d;

import android.content.Context;

/**
 * Stand-in for an SDK's initialise call; there is nothing to initialise here.
 */
public class c_2 {
    public static void a(Context context) {
    }
}
