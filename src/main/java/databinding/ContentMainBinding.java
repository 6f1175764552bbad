/*
 * Holds the typed views of the main screen's content, filled once by the constructor and unchanged
 * afterwards because every field is final.
 */
package databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of content_main that MainActivity uses.
 */
public class ContentMainBinding {
    public final LinearLayout adContainer;
    public final LinearLayout adImageContainer;
    public final TextView adText;
    /**
     * The three ad image views kept as one array in the order addImage1, addImage2, addImage3, so
     * callers can loop over them at indexes 0 to 2.
     */
    public final ImageView[] addImages;
    public final Button backBtn;
    public final LinearLayout cameraBtn;
    public final LinearLayout creationBtn;
    public final LinearLayout galleryBtn;
    public final Button privacyPolicy;
    public final Button rateApp;
    public final ImageView transitionView;

    /**
     * The parameters are ordered by view name. The three image views are folded into addImages
     * instead of getting fields of their own.
     */
    public ContentMainBinding(LinearLayout adContainer, LinearLayout adImageContainer, TextView adText,
                              ImageView addImage1, ImageView addImage2, ImageView addImage3, Button backBtn,
                              LinearLayout cameraBtn, LinearLayout creationBtn, LinearLayout galleryBtn,
                              Button privacyPolicy, Button rateApp, ImageView transitionView) {
        this.adContainer = adContainer;
        this.adImageContainer = adImageContainer;
        this.adText = adText;
        // Nothing here checks for null, so a null image view passed in sits in the array as it is.
        this.addImages = new ImageView[]{addImage1, addImage2, addImage3};
        this.backBtn = backBtn;
        this.cameraBtn = cameraBtn;
        this.creationBtn = creationBtn;
        this.galleryBtn = galleryBtn;
        this.privacyPolicy = privacyPolicy;
        this.rateApp = rateApp;
        this.transitionView = transitionView;
    }
}
