/*
 * One class serves ImageDisplayActivity as click listener, native ad consumer and permission
 * result callback, acting only for the action number it was built with. On older Android versions,
 * export checks the storage permission first. When the permission answer is a grant, it resumes
 * the same export.
 */
package ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;

import com.google.android.ads.nativetemplates.TemplateView;
import com.velrenix.salwarsuit.ImageDisplayActivity;

/**
 * ImageDisplayActivity's actions: 0 back, 1 export, 2 a native ad loaded, 3 the storage
 * permission's answer.
 */
public class ActivityListener implements View.OnClickListener, Consumer<Object>, ActivityResultCallback<Boolean> {
    private final ImageDisplayActivity activity;
    private final int action;

    public ActivityListener(ImageDisplayActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 0) {
            ImageDisplayActivity.performBackPressed(activity);
        } else if (action == 1) {
            // Before Android 10 writing into the shared pictures needs the storage permission.
            String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            // When the permission is granted, or on newer devices, the export runs at once.
            // Otherwise the launcher asks, and the answer reaches action 3.
            if (Build.VERSION.SDK_INT < 29 && ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                activity.permissionLauncher.launch(permission);
            } else {
                activity.exportImage();
            }
        }
    }

    @Override
    public void accept(Object nativeAd) {
        // Skipped when the screen's binding is null, so an ad that arrives late does nothing.
        if (action == 2 && activity.binding != null) ((TemplateView) activity.binding.template).setNativeAd(nativeAd);
    }

    @Override
    public void onActivityResult(Boolean granted) {
        // A denial or a null answer leaves the picture unexported.
        if (action == 3 && Boolean.TRUE.equals(granted)) activity.exportImage();
    }
}
