package app.core.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.velrenix.salwarsuit.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaver {
    /**
     * Writes the bitmap as a PNG into the creations folder, named name or after the time; the
     * file's path, or null when it could not be written.
     */
    public static String saveBitmap(Bitmap bitmap, Context context, String name) {
        File file = new File(MyApp.getInstance().getCreationsPath(),
                (name != null ? name : "suit_" + System.currentTimeMillis()) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
