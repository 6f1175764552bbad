package com.stickers;

/**
 * The sticker panel: the same stickers as StickerFragment.
 */
public class StickerPanel extends StickerFragment {
}
