package com.velrenix.salwarsuit;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the bitmaps passed between the crop screen and the editor.
 */
public class CropImageUtil {
    public static Object z;
    private static CropImageUtil instance;
    /** The cropped bitmap CropActivity hands to the editor. */
    public Bitmap croppedBitmap;
    /** Bitmaps the editor made, recycled when MainActivity is destroyed. */
    public final List<Bitmap> bitmaps = new ArrayList<>();

    public static CropImageUtil getInstance() {
        if (instance == null) instance = new CropImageUtil();
        return instance;
    }
}
