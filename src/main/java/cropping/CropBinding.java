/*
 * A plain holder whose final fields are set once in the constructor, so callers can read the views
 * but never replace them.
 */
package cropping;

import android.view.View;

/**
 * The views of activity_crop that CropActivity uses.
 */
public class CropBinding {
    public final View root;
    public final View adContainer;
    public final View backText;
    public final View cropButton;
    public final View cropImageView;
    public final View rotateButton;

    /**
     * adView, guideline and topBar are taken but not kept, and no field gives access to them.
     */
    public CropBinding(View root, View adView, View adContainer, View backText, View cropButton,
                       View cropImageView, View guideline, View rotateButton, View topBar) {
        this.root = root;
        this.adContainer = adContainer;
        this.backText = backText;
        this.cropButton = cropButton;
        this.cropImageView = cropImageView;
        this.rotateButton = rotateButton;
    }
}
