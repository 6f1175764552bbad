package com.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Holds stickers over the work view; a tapped sticker is selected, and a selected one follows
 * the finger.
 */
public class StickerView extends FrameLayout {
    private View selected;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The work view's layout listener sets the same size after every pass: only a new size lays out again. */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (params == getLayoutParams() && params.width == getWidth() && params.height == getHeight()) return;
        super.setLayoutParams(params);
    }

    public void addSticker(Bitmap picture) {
        ImageView sticker = new ImageView(getContext());
        sticker.setImageBitmap(picture);
        sticker.setOnTouchListener((v, event) -> {
            if (selected != v) {
                clearSelection();
                selected = v;
                v.setBackgroundColor(0x552196F3);
            } else {
                v.setX(v.getX() + event.getX() - v.getWidth() / 2f);
                v.setY(v.getY() + event.getY() - v.getHeight() / 2f);
            }
            return true;
        });
        addView(sticker, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    public void clearSelection() {
        if (selected != null) selected.setBackground(null);
        selected = null;
    }
}
