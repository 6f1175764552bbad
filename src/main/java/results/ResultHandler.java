/*
 * Handles the camera result for action 12. Only a true result loads activity.cameraImageUri into
 * the crop view, so a cancelled capture, a null or any other value leaves the view unchanged.
 */
package results;

import androidx.activity.result.ActivityResultCallback;

import com.canhub.cropper.CropImageView;
import com.velrenix.salwarsuit.CropActivity;

/**
 * 12: the camera's result; a taken picture is shown in the crop view.
 */
public class ResultHandler implements ActivityResultCallback<Object> {
    private final int action;
    private final CropActivity activity;

    public ResultHandler(int action, CropActivity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object taken) {
        if (action == 12 && Boolean.TRUE.equals(taken)) {
            ((CropImageView) activity.binding.cropImageView).setImageUriAsync(activity.cameraImageUri);
        }
    }
}
