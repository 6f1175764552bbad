package com.stickers;

import android.graphics.Bitmap;

/**
 * The editor's stickers for the older screens: the one tapped goes onto the sticker view.
 */
public class StickerFragment extends fragments.StickerFragment {
    public interface RewardListener {
        void onRewarded(boolean rewarded);
    }

    @Override
    protected void onPicked(Bitmap picture) {
        if (StickerManager.stickerView != null) StickerManager.stickerView.addSticker(picture);
        close();
    }
}
