package com.google.android.gms.internal.measurement;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the bitmaps passed between the crop screen and the editor.
 */
public class o3_2 {
    public static Object z;
    private static o3_2 instance;
    /** The cropped bitmap CropActivity hands to the editor. */
    public Bitmap x;
    /** Bitmaps the editor made, recycled when MainActivity is destroyed. */
    public final List<Bitmap> w = new ArrayList<>();

    public static o3_2 i() {
        if (instance == null) instance = new o3_2();
        return instance;
    }
}
