package com.featurecrop.activity;

import android.os.Bundle;

import com.beldarex.SquareCropActivity;
import com.canhub.cropper.CropImageView;
import com.velrenix.salwarsuit.R;

/**
 * Cuts out a part of the picture in an oval of any shape; hands it back as SquareCropActivity does.
 */
public class FeatureCutActivity extends SquareCropActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CropImageView cropImageView = findViewById(R.id.cropImageView);
        cropImageView.setFixedAspectRatio(false);
        cropImageView.setCropShape(CropImageView.CropShape.OVAL);
    }
}
