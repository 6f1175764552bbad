package b3;

import android.view.View;

/**
 * The views of imagedisplay_activity: c() the root, c the top bar, d back, e status, f export,
 * g the picture, h the native ad template.
 */
public class a_2 {
    private final View root;
    public final View c;
    public final View d;
    public final View e;
    public final View f;
    public final View g;
    public final View h;

    public a_2(View root, View adView, View backBtn, View exportBtn, View imageView, View template, View status,
               View topBar) {
        this.root = root;
        this.c = topBar;
        this.d = backBtn;
        this.e = status;
        this.f = exportBtn;
        this.g = imageView;
        this.h = template;
    }

    public View c() {
        return root;
    }
}
