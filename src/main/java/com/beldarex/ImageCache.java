/*
 * Holds one bitmap shared between screens as a single process-wide instance, so one activity can
 * store an image before starting another and the other can take it out. The cache always keeps its
 * own copy. Taking an image also hands back a copy and recycles the stored one.
 */
package com.beldarex;

import android.graphics.Bitmap;

public class ImageCache {

    private static ImageCache instance;
    private Bitmap bitmap;

    private ImageCache() {
    }

    /**
     * Creates the instance on first call and returns that same instance after that.
     */
    public static ImageCache getInstance(){
        if (instance == null)
            instance = new ImageCache();
        return instance;
    }


    public void recycleBitmap(){
        try {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (Exception ignored) { }
    }

    public Bitmap takeBitmap(){
        Bitmap r = null;
        if (bitmap != null && !bitmap.isRecycled()) {
            r = bitmap.copy(bitmap.getConfig(), true);
            // The stored bitmap is recycled but stays referenced, so a second call returns null
            // until setBitmap stores a new image.
            bitmap.recycle();
        }
        return r;
    }

    /**
     * Tells whether the bitmap was stored; a null or recycled one is not.
     */
    public boolean setBitmap(Bitmap bitmap){
        if (bitmap != null && !bitmap.isRecycled()) {
            if (this.bitmap != null && !this.bitmap.isRecycled()) {
                this.bitmap.recycle();
            }
            // The previous bitmap is recycled before a mutable copy of the argument replaces it,
            // so the caller keeps its own bitmap.
            this.bitmap = bitmap.copy(bitmap.getConfig(), true);
            return true;
        }
        return false;
    }
}
