/*
 * Holds four views handed in at construction as final fields, so the list screen can reach the
 * root, ad container, back button and list directly.
 */
package listing;

import android.view.View;

/**
 * The views of creation_activity that CreationActivity uses.
 */
public class ListBinding {
    public final View root;
    public final View adContainer;
    public final View backButton;
    public final View recyclerView;

    public ListBinding(View root, View adView, View adContainer, View appStrip, View backButton, View recyclerView,
                       int kind) {
        this.root = root;
        this.adContainer = adContainer;
        this.backButton = backButton;
        this.recyclerView = recyclerView;
    }
}
