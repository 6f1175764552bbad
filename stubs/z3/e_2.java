package z3;

import android.content.Context;

/**
 * Stand-in for the ads SDK's ad loader: a request loads nothing, as no ad is served here.
 */
public class e_2 {
    public e_2(Context context, g4.h2_2 loader) {
    }

    public void a(f_2 request) {
    }
}
