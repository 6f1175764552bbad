package app.core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import background.BackgroundRunner;

public class ImageLoader {
    public interface LoadCallback {
        void onLoaded(Bitmap bitmap);
    }

    /** Decodes the picture file off the main thread; the callback gets it, or null. */
    public static void load(String path, LoadCallback callback) {
        new BackgroundRunner(13).execute(() -> BitmapFactory.decodeFile(path),
                result -> callback.onLoaded(result instanceof Bitmap ? (Bitmap) result : null));
    }
}
