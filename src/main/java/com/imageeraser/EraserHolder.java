package com.imageeraser;

import android.graphics.Bitmap;

public class EraserHolder {
    /** The picture the eraser was opened with. */
    public static Bitmap bitmap;
}
