/*
 * One handler class serves CropActivity's three buttons, the crop-window listener and the gallery
 * result. The action number given at construction picks the one callback that does anything, and
 * every other callback on that object is a no-op. For action 2, pendingEditorStart is set before
 * cropImage is called, so the flag is already true when the crop runs.
 */
package ui;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;

import com.canhub.cropper.CropImageView;
import com.velrenix.salwarsuit.CropActivity;

/**
 * CropActivity's actions: 0 back, 1 rotate, 2 crop and go on to the editor, 3 the crop window
 * moved, 4 the picture picked from the gallery.
 */
public class CropActionHandler implements View.OnClickListener, CropImageView.OnSetCropWindowChangeListener,
        ActivityResultCallback<Object> {
    private final CropActivity activity;
    private final int action;

    public CropActionHandler(CropActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 0) {
            activity.onBackPressed();
        } else if (action == 1) {
            activity.rotateImage(90);
        } else if (action == 2) {
            activity.pendingEditorStart = true;
            activity.cropImage();
        }
    }

    @Override
    public void onCropWindowChanged() {
        // CropActivityTest looks for this tag and message to confirm the listener is attached.
        if (action == 3) Log.d("CropActivitytest", "onCropWindowChanged");
    }

    @Override
    public void onActivityResult(Object result) {
        if (action == 4) activity.onPickImageResult((Uri) result);
    }
}
