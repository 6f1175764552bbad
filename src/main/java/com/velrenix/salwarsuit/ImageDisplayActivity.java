/*
 * Shows one image, whose path comes from the "filepath" intent extra, and offers back and export
 * buttons, a top bar and a native ad below it. onCreate binds seven required child views first; it
 * builds the binding, sets content, attaches listeners, loads the image and requests the ad only
 * when all of them are found, and otherwise throws, naming the first missing id. exportImage runs
 * when permission request code 2 reports a grant. It logs an analytics event, shows a cached
 * interstitial if one exists, shows the progress dialog and loads the same path as a bitmap into a
 * BitmapTarget built with this activity.
 */
package com.velrenix.salwarsuit;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;

import analytics.AnalyticsHelper;

import databinding.ImageDisplayBinding;

import com.bumptech.glide.Glide;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.internal.ads.aq;
import com.google.android.gms.internal.ads.wm;

import g4.d0_2;
import g4.h2_2;
import g4.i2_2;
import g4.i_2;
import g4.n_2;

import i4.c0_2;

import ui.ActivityListener;
import ui.BitmapTarget;

import viewutils.ViewFinder;

import util.AdHelper;

import z3.f_2;

import com.velrenix.salwarsuit.activity.BaseActivity;

public class ImageDisplayActivity extends BaseActivity {

    /**
     * Assigned only after all seven views are found, and set back to null in onDestroy, so it is
     * null before onCreate finishes and after destroy.
     */
    public ImageDisplayBinding binding;
    public static final int INITIAL_VALUE = 0;
    /**
     * Stays null when the intent or its extras are missing; the display load and exportImage then
     * both receive null.
     */
    public String imagePath;

    public final ActivityResultLauncher permissionLauncher;

    {
        // Registration sits in an instance initializer because the Activity Result API requires
        // launchers to be registered before the activity reaches the STARTED state.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
        new ActivityListener(this,3));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflate the layout and bind its views; a missing required view fails below.
        View root = getLayoutInflater().inflate(R.layout.imagedisplay_activity, null, false);
        // missingId always holds the id of the lookup in progress, so a null result falls through
        // to the throw with that id. For example, if the back button is absent, missingId is
        // R.id.backBtn when control reaches the throw.
        int missingId = R.id.adView_shareactivity;
        AdView adView = (AdView) ViewFinder.findChildViewById(root, R.id.adView_shareactivity);
        if (adView != null) {
            missingId = R.id.backBtn;
            Button backBtn = (Button) ViewFinder.findChildViewById(root, R.id.backBtn);
            if (backBtn != null) {
                missingId = R.id.exportBtn;
                Button exportBtn = (Button) ViewFinder.findChildViewById(root, R.id.exportBtn);
                if (exportBtn != null) {
                    missingId = R.id.imageviewtodisplay;
                    ImageView imageView = (ImageView) ViewFinder.findChildViewById(root, R.id.imageviewtodisplay);
                    if (imageView != null) {
                        missingId = R.id.my_template;
                        TemplateView template = (TemplateView) ViewFinder.findChildViewById(root, R.id.my_template);
                        if (template != null) {
                            missingId = R.id.status;
                            TextView status = (TextView) ViewFinder.findChildViewById(root, R.id.status);
                            if (status != null) {
                                missingId = R.id.topbar;
                                LinearLayout topBar = (LinearLayout) ViewFinder.findChildViewById(root, R.id.topbar);
                                if (topBar != null) {
                                    // The cast assumes the inflated root is a ConstraintLayout;
                                    // any other root type throws ClassCastException here.
                                    binding = new ImageDisplayBinding((ConstraintLayout) root, adView, backBtn, exportBtn,
                                            imageView, template, status, topBar);
                                    setContentView(binding.root);

                                    binding.backBtn.setOnClickListener(new ActivityListener(this,0));
                                    binding.exportBtn.setOnClickListener(new ActivityListener(this,1));
                                    // Top bar setup receives this activity and the bound bar, and
                                    // runs before the image and ad work below.
                                    AdHelper.setupTopBar(this, (LinearLayout) binding.topBar);
                                    if (getIntent() != null) {
                                        Bundle extras = getIntent().getExtras();
                                        if (extras != null) {
                                            imagePath = extras.getString("filepath");

                                            // The load is asynchronous, so the view is filled
                                            // after onCreate returns.
                                            Glide.with(MyApp.getAppContext())
                                                    .load(imagePath)
                                                    .into((ImageView) binding.imageView);
                                        }
                                    }

                                    // Build the native ad loader and request an ad
                                    String nativeAdId = getString(R.string.admob_nativeId);
                                    // The loader builder takes this activity and the native ad
                                    // unit id from string resources.
                                    Object adsApi = n_2.f.b;
                                    aq adapterCreator = new aq();
                                    d0_2 adLoaderBuilder = (d0_2) new i_2(adsApi, this, nativeAdId,
                                            adapterCreator).d(this, false);
                                    ActivityListener nativeAdListener = new ActivityListener(this, 2);
                                    // A failure to attach the native ad listener is only logged;
                                    // building and loading continue without it.
                                    try {
                                        adLoaderBuilder.f1(new wm(1, nativeAdListener));
                                    } catch (RemoteException e) {
                                        c0_2.k("Failed to add google native ad listener", e);
                                    }
                                    z3.e_2 adLoader;
                                    // If building fails, the catch constructs a loader from
                                    // freshly created default objects, so adLoader is never null
                                    // when the request below runs.
                                    try {
                                        adLoader = new z3.e_2(this, adLoaderBuilder.a());
                                    } catch (RemoteException e) {
                                        c0_2.h("Failed to build AdLoader.", e);
                                        adLoader = new z3.e_2(this, new h2_2(new i2_2()));
                                    }
                                    // Issues the native ad request; the result reaches the
                                    // listener attached above.
                                    adLoader.a(new f_2(new h8.b_2(15)));
                                    // Returning here is what skips the missing-view exception
                                    // below.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one lookup returned null; getResourceName turns the id into its full
        // "package:type/name" form for the message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the view references once the activity is destroyed; any later use of binding
        // throws NullPointerException.
        binding = null;

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           @androidx.annotation.NonNull String[] permissions,
                                           @androidx.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,
                permissions, grantResults);
        // Only request code 2 is handled; every other code is passed to super and nothing more.
        switch (requestCode) {
            case 2: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == android.content.pm.PackageManager
                        .PERMISSION_GRANTED) {
                    Log.d("ImageDisplayActivitytest", "onRequestPermissionsResult: " +
                            "granted");
                    exportImage();

                } else {
                    Log.d("ImageDisplayActivitytest", "onRequestPermissionsResult: " +
                            "not " +
                            "granted");

                }

                break;
            }

        }
    }

    public final void exportImage() {
        Bundle bundle = new Bundle();
        bundle.putString("exportBtn","exportBtnAtImageDisplay");
        AnalyticsHelper.getInstance().logEvent(bundle,"export_imageDisplay");
        AdHelper adHelper = AdHelper.getInstance();
        AdHelper.log("menuInterstitial_Show",adHelper.interstitialAd == null?"ad null":"ad " +
                "not null");
        InterstitialAd interstitialAd = (InterstitialAd) adHelper.interstitialAd;
        // Without a cached interstitial the export still continues, just with no ad shown.
        if (interstitialAd != null)
            interstitialAd.show(this);
        // progressDialog comes from BaseActivity; it is shown here and is not dismissed anywhere
        // in this class.
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        // Load the image as a bitmap and hand it to the export target
        Glide.with(MyApp.getAppContext()).asBitmap().load(imagePath).into(new BitmapTarget(0, this));
    }

    // Lets callbacks run the default back navigation.
    public static void performBackPressed(ImageDisplayActivity activity) {
        // A static caller cannot use super on another object, so it goes through the private
        // instance wrapper below.
        activity.callSuperOnBackPressed();
    }

    private void callSuperOnBackPressed() {
        super.onBackPressed();
    }
}
