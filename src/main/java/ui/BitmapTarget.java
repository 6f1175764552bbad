/*
 * Receives the bitmap loaded by Glide and, for action 0, writes it as a PNG into the device's
 * shared pictures, then puts a success or failure message in the status view. Android 10 and later
 * go through MediaStore. Older versions write a file directly into the public pictures directory.
 */
package ui;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velrenix.salwarsuit.ImageDisplayActivity;
import com.velrenix.salwarsuit.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 0: the loaded picture is exported into the device's pictures, and the status view says so.
 */
public class BitmapTarget extends CustomTarget<Bitmap> {
    private final int action;
    private final ImageDisplayActivity activity;

    public BitmapTarget(int action, ImageDisplayActivity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        // Dismissed before the checks, so the progress dialog closes even when nothing is
        // exported.
        activity.progressDialog.dismiss();
        if (action != 0 || activity.binding == null) return;
        // A millisecond timestamp keeps names distinct between exports.
        String name = "suit_" + System.currentTimeMillis() + ".png";
        String message;
        try {
            OutputStream out;
            if (Build.VERSION.SDK_INT >= 29) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                out = activity.getContentResolver().openOutputStream(uri);
            } else {
                // Writing here needs the storage permission that the export button asks for on
                // these versions.
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                dir.mkdirs();
                out = new FileOutputStream(new File(dir, name));
            }
            try (OutputStream stream = out) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            message = activity.getString(R.string.exported);
        } catch (Exception e) {
            // Any exception while opening or writing, on either route, lands here, and its message
            // is shown instead.
            message = "Export failed: " + e.getMessage();
        }
        ((TextView) activity.binding.status).setText(message);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
