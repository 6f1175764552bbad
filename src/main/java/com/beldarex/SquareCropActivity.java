/*
 * Crops an image taken from ImageCache and returns the result. Done stores the cropped bitmap back
 * into the cache and finishes with RESULT_OK. The back button and the system back key finish with
 * RESULT_CANCELED, and the cache is not refilled.
 */
package com.beldarex;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ads.AdManager;
import com.velrenix.salwarsuit.R;
import com.velrenix.salwarsuit.activity.BaseActivity;
import com.canhub.cropper.CropImageView;

public class SquareCropActivity extends BaseActivity {

    private CropImageView cropImageView;

    @Override
    public void onBackPressed() {
        // The result code is set before the default back handling finishes the activity, so the
        // caller sees a cancel.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.square_crop_activity);

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.adConatiner);
        AdManager.loadBanner(this, linearLayout);

        ((RelativeLayout) findViewById(R.id.back_filter_activity)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        ((RelativeLayout) findViewById(R.id.done_filter_activity)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If getCroppedImage yields null, setBitmap refuses it and the cache keeps the
                // bitmap that takeBitmap already recycled. The caller's takeBitmap then returns
                // null.
                ImageCache.getInstance().setBitmap(cropImageView.getCroppedImage());
                setResult(RESULT_OK);
                finish();
            }
        });

        // This is assigned after the click listeners are created but before either can fire, so
        // the done handler always sees it.
        cropImageView = (CropImageView) findViewById(R.id.cropImageView);

        // takeBitmap recycles the cached image, so the crop view works on its own copy.
        Bitmap bitmap = ImageCache.getInstance().takeBitmap();
        if ( bitmap != null) {
            cropImageView.setImageBitmap(bitmap);
        }
    }
}
