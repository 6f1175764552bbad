/*
 * Holds the display screen's views in final fields that the constructor sets once.
 */
package databinding;

import android.view.View;

/**
 * The views of imagedisplay_activity that ImageDisplayActivity uses.
 */
public class ImageDisplayBinding {
    public final View root;
    public final View topBar;
    public final View backBtn;
    public final View status;
    public final View exportBtn;
    public final View imageView;
    public final View template;

    /**
     * The arguments come in a different order from the fields, with status and topBar last. adView
     * is taken but not kept, so no field reaches it.
     */
    public ImageDisplayBinding(View root, View adView, View backBtn, View exportBtn, View imageView,
                               View template, View status, View topBar) {
        this.root = root;
        this.topBar = topBar;
        this.backBtn = backBtn;
        this.status = status;
        this.exportBtn = exportBtn;
        this.imageView = imageView;
        this.template = template;
    }
}
