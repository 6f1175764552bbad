package app.image.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.velrenix.salwarsuit.MyApp;

import java.io.File;
import java.io.IOException;

public class BitmapUtils {
    private static BitmapUtils instance;

    public static BitmapUtils getInstance() {
        if (instance == null) instance = new BitmapUtils();
        return instance;
    }

    /**
     * The bitmap mirrored: direction 1 top to bottom, 2 left to right. With recycle the source
     * is recycled.
     */
    public Bitmap flipBitmap(Bitmap source, int direction, boolean recycle) {
        if (source == null || source.isRecycled()) return null;
        Matrix matrix = new Matrix();
        matrix.preScale(direction == 2 ? -1 : 1, direction == 1 ? -1 : 1);
        Bitmap flipped = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        if (recycle && flipped != source) source.recycle();
        return flipped;
    }

    /** A new empty file in the work folder for the camera to write into. */
    public static File createImageFile() throws IOException {
        return File.createTempFile("camera_", ".jpg", new File(MyApp.getInstance().getWorkPath()));
    }
}
