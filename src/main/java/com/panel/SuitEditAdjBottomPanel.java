/*
 * Builds a horizontally scrolling row of buttons in code, and each button calls a method on the
 * hosting editor activity. The gallery and camera buttons share one callback. That callback
 * decodes the returned Uri with EditorFragment.decode and shows the result through showBitmap.
 */
package com.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.beldarex.SquareCropActivity;
import com.beldarex.SuitEditorAdjActivity;
import com.featurecrop.activity.FeatureCutActivity;
import com.imageeraser.BgEraserTool;

import fragments.EditorFragment;

/**
 * The bottom menu of SuitEditorAdjActivity: each button starts one of its tools. A picture from
 * the gallery or the camera becomes the background.
 */
public class SuitEditAdjBottomPanel extends HorizontalScrollView {
    public SuitEditAdjBottomPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        addView(row);
        // With any other context the row stays empty, because every button calls into that
        // activity.
        if (!(context instanceof SuitEditorAdjActivity)) return;
        SuitEditorAdjActivity activity = (SuitEditorAdjActivity) context;
        // The decode step runs only when a Uri comes back, not when the button is built.
        EditPanel.EditCallback toBackground = uri -> activity.showBitmap(EditorFragment.decode(context, uri));
        // Eraser, Square and Cut pass a class for openEditorTool to start. BgEraserTool is an
        // empty class that serves only as the eraser's name.
        add(row, "Eraser", () -> activity.openEditorTool(BgEraserTool.class));
        add(row, "Square", () -> activity.openEditorTool(SquareCropActivity.class));
        add(row, "Cut", () -> activity.openEditorTool(FeatureCutActivity.class));
        add(row, "Text", activity::showTextEditor);
        // The gallery gets the callback's method as a reference, while the camera gets the
        // callback object itself.
        add(row, "Gallery", () -> activity.showGallery(toBackground::onImageSelected));
        add(row, "Camera", () -> activity.openCamera(toBackground));
        add(row, "Stickers", activity::showStickers);
        add(row, "Panel", activity::showStickerPanel);
    }

    private void add(LinearLayout row, String label, Runnable action) {
        Button button = new Button(getContext());
        button.setText(label);
        button.setOnClickListener(v -> action.run());
        row.addView(button);
    }

    /** The panel opens no sub-menu, so a back press is never its own. */
    public boolean handleBackPressed() {
        return false;
    }
}
