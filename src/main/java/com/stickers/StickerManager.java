package com.stickers;

import android.widget.RelativeLayout;

import com.view.StickerView;

public class StickerManager {
    /** The layer above the work view. */
    public static RelativeLayout topView;
    /** The view stickers are added to. */
    public static StickerView stickerView;

    /** Ends the editing of every sticker. */
    public static void hideAll() {
        if (stickerView != null) stickerView.clearSelection();
    }
}
