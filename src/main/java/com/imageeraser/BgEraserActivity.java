/*
 * Builds its layout in code, with a done button above a MaskView that fills the rest. It loads the
 * picture staged for it and turns on manual erasing. Done stores the erased result back in
 * ImageCache and reports RESULT_OK.
 */
package com.imageeraser;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.beldarex.ImageCache;
import com.velrenix.salwarsuit.R;
import com.velrenix.salwarsuit.activity.BaseActivity;
import com.widget.MaskView;

/**
 * Erases the background of the staged picture by touch; done hands it back through ImageCache.
 */
public class BgEraserActivity extends BaseActivity {
    public MaskView maskView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button done = new Button(this);
        done.setText(R.string.done);
        maskView = new MaskView(this, null);
        root.addView(done);
        root.addView(maskView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // The cache is checked first, and EraserHolder's picture is used only when the cache gives
        // null.
        Bitmap bitmap = ImageCache.getInstance().takeBitmap();
        if (bitmap == null) bitmap = EraserHolder.bitmap;
        // A missing or recycled bitmap leaves the view empty and erasing off.
        if (bitmap != null && !bitmap.isRecycled()) {
            maskView.setBitmap(bitmap);
            maskView.setMODE(MaskView.MANUAL);
            maskView.setEraseEnabled(true);
        }
        done.setOnClickListener(v -> {
            // getResult is null when no picture was set, so the screen closes without setting a
            // result, which the caller sees as cancelled.
            if (maskView.getResult() != null) {
                ImageCache.getInstance().setBitmap(maskView.getResult());
                setResult(RESULT_OK);
            }
            finish();
        });
    }
}
