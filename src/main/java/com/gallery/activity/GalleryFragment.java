/*
 * Opens the system content picker for images as soon as the fragment is first created, and passes
 * the chosen Uri to the listener given to newInstance.
 */
package com.gallery.activity;

import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

/**
 * Picks a picture from the device's gallery and hands it to the listener.
 */
public class GalleryFragment extends Fragment {
    public interface OnImageChosenListener {
        void onImageChosen(Uri uri);
    }

    private OnImageChosenListener listener;
    /**
     * The launcher is registered in a field initializer so that registration happens before the
     * fragment is created, as the result API requires; a cancelled pick gives a null Uri, which is
     * dropped.
     */
    private final ActivityResultLauncher<String> picker =
            registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
                if (uri != null && listener != null) listener.onImageChosen(uri);
            });

    public static GalleryFragment newInstance(OnImageChosenListener listener) {
        GalleryFragment fragment = new GalleryFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker opens only on a fresh start, so a restored fragment does not open the picker
        // a second time.
        if (savedInstanceState == null) picker.launch("image/*");
    }
}
