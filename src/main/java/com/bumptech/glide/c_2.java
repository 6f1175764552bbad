package com.bumptech.glide;

import android.view.View;

public class c_2 {
    /** Sets the click listener of the view. */
    public static void t(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }
}
