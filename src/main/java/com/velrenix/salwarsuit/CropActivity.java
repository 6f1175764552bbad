/*
 * Lets the user crop an image with the cropper library's CropImageActivity, then hands the cropped
 * bitmap to EditorActivity. onCreate builds the binding and wires the back, rotate and crop
 * buttons and the crop-window listener. On a first start only, it picks the image source from the
 * "inputAction" extra: the gallery launcher, the camera launcher, or the intent's own data. Each
 * uri goes into the CropImageView with setImageUriAsync; when pendingEditorStart is set,
 * onSetImageUriComplete stores the cropped bitmap in CropImageUtil, starts EditorActivity with the
 * image uri and finishes.
 */
package com.velrenix.salwarsuit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import ads.AdManager;

import analytics.EventLogger;

import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageView;
import com.google.android.gms.ads.AdView;

import contracts.PickContract;

import cropping.CropBinding;


import results.ResultHandler;

import ui.CropActionHandler;

import viewutil.ViewLookup;

public class CropActivity extends CropImageActivity {
    public static final int DEFAULT_RESULT = 0;
    /**
     * Null until onCreate has found every required view; the later callbacks reach the crop view
     * through it.
     */
    public CropBinding binding;
    /**
     * This is checked and cleared in onSetImageUriComplete before EditorActivity is started, so
     * one true value starts the editor at most once.
     */
    public boolean pendingEditorStart = false;
    /**
     * Set in onCreate to the uri made for a camera capture and passed to cameraLauncher; saved in
     * onSaveInstanceState and read back in onCreate under the "cameraImageUri" key.
     */
    public Uri cameraImageUri;
    /**
     * Both launchers are registered as field initializers, during construction, which meets the
     * AndroidX rule that registerForActivityResult be called before the activity is started;
     * onCreate later launches one of them.
     */
    public final ActivityResultLauncher galleryLauncher = registerForActivityResult(new PickContract(0), new CropActionHandler(this, 4));
    public final ActivityResultLauncher cameraLauncher = registerForActivityResult(new PickContract(2), new ResultHandler(12, this));


    /**
     * After the base class's handling, a non-null uri is loaded into the crop view; a null uri
     * loads nothing.
     */
    @Override
    public final void onPickImageResult(Uri launchImageUri) {
        super.onPickImageResult(launchImageUri);
        Log.d("CropActivitytest", "onPickImageResult: uri::" + launchImageUri);
        if (launchImageUri != null) {
            ((CropImageView) binding.cropImageView).setImageUriAsync(launchImageUri);
        }

    }

    /**
     * super is not called here, so the only effect is loading the given uri back into the crop
     * view, whose completion then reaches onSetImageUriComplete.
     */
    @Override
    public final void setResult(Uri uri, Exception error, int sampleSize) {
        Log.d("CropActivitytest", "setResult: uri:" + uri);
        ((CropImageView) binding.cropImageView).setImageUriAsync(uri);


    }

    public final void u(CropImageView.CropResult croppedImageResult) {
    }

    @Override
    public final void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
        super.onSetImageUriComplete(view, uri, error);
        Log.d("CropActivitytest", "onSetImageUriComplete: uri:" + uri);
        Log.d("CropActivitytest", "updateRotationCounter: ");
        Log.d("CropActivitytest", "updateExpectedImageSize: ");
        // Skips the cropped-bitmap work and the editor start once the activity is finishing or
        // destroyed.
        if (isFinishing() || isDestroyed()) return;
        // getCroppedImage runs on every completion, even when no editor start is pending; a null
        // bitmap also blocks the start.
        Bitmap bitmap = ((CropImageView) binding.cropImageView).getCroppedImage();
        if (pendingEditorStart && bitmap != null) {
            // The bitmap travels through the CropImageUtil singleton rather than the intent, while
            // the image uri goes as intent data, which EditorActivity reads in its onCreate.
            CropImageUtil.getInstance().croppedBitmap = bitmap;
            Log.d("CropActivitytest", "startEditorActivity: ");
            pendingEditorStart = false;
            startActivity(new Intent(CropActivity.this, EditorActivity.class)
                    .setData(((CropImageView) binding.cropImageView).getImageUri()));
            // Finishing removes this screen, so going back from the editor does not return to the
            // cropper.
            finish();
            bitmap.getWidth();
            bitmap.getHeight();

        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(com.velrenix.salwarsuit.R.layout.activity_crop, null, false);
        // id of the view being looked up, reported if the layout lacks it
        int missingId = com.velrenix.salwarsuit.R.id.adView_shareactivity;
        AdView adView = (AdView) ViewLookup.findChildViewById(root,
                com.velrenix.salwarsuit.R.id.adView_shareactivity);
        // missingId always holds the id being looked up, so the exception at the end names the
        // first view the layout lacks; all eight lookups must succeed before the binding is built.
        if (adView != null) {
            missingId = com.velrenix.salwarsuit.R.id.adcontainer;
            LinearLayout adContainer = (LinearLayout) ViewLookup.findChildViewById(root,
                    com.velrenix.salwarsuit.R.id.adcontainer);
            if (adContainer != null) {
                missingId = com.velrenix.salwarsuit.R.id.backtextview;
                TextView backText = (TextView) ViewLookup.findChildViewById(root,
                        com.velrenix.salwarsuit.R.id.backtextview);
                if (backText != null) {
                    missingId = com.velrenix.salwarsuit.R.id.crop_btn;
                    Button cropBtn = (Button) ViewLookup.findChildViewById(root,
                            com.velrenix.salwarsuit.R.id.crop_btn);
                    if (cropBtn != null) {
                        missingId = com.velrenix.salwarsuit.R.id.cropImageView;
                        CropImageView cropView = (CropImageView) ViewLookup.findChildViewById(root,
                                com.velrenix.salwarsuit.R.id.cropImageView);
                        if (cropView != null) {
                            missingId = com.velrenix.salwarsuit.R.id.guidline;
                            Guideline guideline = (Guideline) ViewLookup.findChildViewById(root,
                                    com.velrenix.salwarsuit.R.id.guidline);
                            if (guideline != null) {
                                missingId = com.velrenix.salwarsuit.R.id.rotate_cropImage;
                                Button rotateBtn = (Button) ViewLookup.findChildViewById(root,
                                        com.velrenix.salwarsuit.R.id.rotate_cropImage);
                                if (rotateBtn != null) {
                                    missingId = com.velrenix.salwarsuit.R.id.topbar;
                                    View topBar = ViewLookup.findChildViewById(root,
                                            com.velrenix.salwarsuit.R.id.topbar);
                                    if (topBar != null) {
                                        binding = new CropBinding((ConstraintLayout) root, adView, adContainer,
                                                backText, cropBtn, cropView, guideline, rotateBtn, topBar);
                                        setContentView((ConstraintLayout) binding.root);


                                        Bundle bundle = new Bundle();
                                        bundle.putString("location", "CropActivity");

                                        // Logged on every onCreate, recreations included, since it
                                        // comes before the saved-state check; the screen name goes
                                        // in the "location" parameter.
                                        EventLogger.getInstance().logEvent(bundle, "Crop_onCreate");

                                        AdManager.loadBanner(this, (LinearLayout) binding.adContainer);


                                        // The back text, the rotate and crop buttons and the
                                        // crop-window listener each get a CropActionHandler bound
                                        // to this activity; the gallery launcher's result goes to
                                        // one as well.
                                        binding.backText.setOnClickListener(new CropActionHandler(this, 0));
                                        binding.rotateButton.setOnClickListener(new CropActionHandler(this, 1));
                                        binding.cropButton.setOnClickListener(new CropActionHandler(this, 2));
                                        ((CropImageView) binding.cropImageView)
                                                .setOnCropWindowChangedListener(new CropActionHandler(this, 3));
                                        // Given to the CropImageActivity base before any image is
                                        // loaded below, so the base class works on this view.
                                        setCropImageView((CropImageView) binding.cropImageView);
                                        // A recreated screen launches nothing again.
                                        if (savedInstanceState != null) {
                                            // The capture uri written by onSaveInstanceState is
                                            // read back; it is null when no capture uri was made.
                                            cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
                                            return;
                                        }
                                        try {
                                            String inputActionName = getIntent().getStringExtra("inputAction");


                                            // Matching ignores case, so "Camera" selects the
                                            // camera launcher, and any other value loads the
                                            // intent's data uri straight into the crop view. A
                                            // missing extra makes equalsIgnoreCase throw a
                                            // NullPointerException; that, like any failure while
                                            // creating the uri or launching, lands in the catch,
                                            // which runs the base back handling.
                                            if (inputActionName.equalsIgnoreCase("gallery")) {
                                                galleryLauncher.launch("image/*");

                                            } else if (inputActionName.equalsIgnoreCase("camera")) {
                                                // Stored in the field before the launch, so
                                                // onSaveInstanceState keeps it from then on.
                                                cameraImageUri = media.CameraFiles.createImageUri(this);
                                                cameraLauncher.launch(cameraImageUri);
                                            } else {
                                                ((CropImageView) binding.cropImageView)
                                                        .setImageUriAsync(getIntent().getData());
                                            }


                                        } catch (Exception e) {
                                            super.onBackPressed();
                                        }
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name used in the message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The source comes from "inputAction", so the cropper's own source chooser is not shown.
     */
    @Override
    public void showImageSourceDialog(kotlin.jvm.functions.Function1 openSource) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written on every save, null included, under the key onCreate reads on recreation.
        outState.putParcelable("cameraImageUri", cameraImageUri);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();


    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Lets other classes run the inherited CropImageActivity back handling through the private
     * superOnBackPressed.
     */
    public static void invokeSuperBackPressed(CropActivity activity) {
        activity.superOnBackPressed();
    }

    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
