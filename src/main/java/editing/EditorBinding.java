/*
 * Holds the editor screen's views in fields set once by the constructor.
 */
package editing;

import android.view.View;

/**
 * The views of activity_editor that EditorActivity uses.
 */
public class EditorBinding {
    /**
     * Unlike the other fields, the root is private, so getRoot is its only reader.
     */
    private final View root;
    public final View bottomBar;
    public final View editorArea;
    public final View fragmentContainer;
    public final View overlayContainer;
    public final View heightSeekBar;

    /**
     * adView and topBar are taken but not kept, so no field or method returns them.
     */
    public EditorBinding(View root, View adView, View bottomBar, View editorArea, View fragmentContainer,
                         View overlayContainer, View topBar, View heightSeekBar) {
        this.root = root;
        this.bottomBar = bottomBar;
        this.editorArea = editorArea;
        this.fragmentContainer = fragmentContainer;
        this.overlayContainer = overlayContainer;
        this.heightSeekBar = heightSeekBar;
    }

    public View getRoot() {
        return root;
    }
}
