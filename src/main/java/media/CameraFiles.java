package media;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class CameraFiles {
    /**
     * A content Uri for a new file in the app's camera folder, for the camera to write into.
     */
    public static Uri createImageUri(Context context) {
        File dir = new File(context.getFilesDir(), "camera");
        dir.mkdirs();
        File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
