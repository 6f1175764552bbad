/*
 * Hosts a photo editor. A bitmap taken from ImageCache is shown in an image view that one-finger
 * drags move and two-finger gestures scale and rotate, while stickers, text, gallery and camera
 * images are layered in the same work frame. Sub-editors for erasing, square cropping and feature
 * cutting get the current bitmap through ImageCache before they start. Their results are read back
 * from the cache in onActivityResult and keyed by request code. Saving renders the whole work
 * frame to a new bitmap on a background task and opens a display screen with the saved path. Touch
 * handling is attached only if the cache holds a bitmap when the activity is created.
 */
package com.beldarex;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import ads.AdManager;
import app.core.utils.ImageLoader;
import app.core.utils.ImageSaver;
import app.core.utils.TextFragment;
import app.image.utils.BitmapUtils;

import com.featurecrop.activity.FeatureCutActivity;
import com.velrenix.salwarsuit.R;
import com.velrenix.salwarsuit.activity.BaseActivity;
import com.velrenix.salwarsuit.ImageDisplayActivity;
import com.gallery.activity.GalleryFragment;
import com.imageeraser.BgEraserActivity;
import com.imageeraser.BgEraserTool;
import com.imageeraser.EraserHolder;
import com.stickers.StickerFragment;
import com.stickers.StickerManager;
import com.stickers.StickerPanel;
import com.view.StickerView;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

public class SuitEditorAdjActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * Stored by openCamera and used when request 4 returns. Nothing clears it, so a later capture
     * uses the last callback passed in.
     */
    private com.panel.EditPanel.EditCallback pendingCallback;
    /**
     * Path of the file the camera app writes to. onActivityResult turns it back into a file Uri.
     */
    String cameraImagePath;

    /**
     * The image being edited. Flips and sub-editor results replace it, and onDestroy recycles it.
     */
    private Bitmap bitmap;
    private ImageView imageView;
    private FrameLayout workView;

    /**
     * Null and already recycled bitmaps are ignored, so this can safely run on a field that may
     * already be gone.
     */
    private void recycleBitmap(Bitmap bitmap){
        if (bitmap != null && ! bitmap.isRecycled()){
            bitmap.recycle();
        }
    }

    /**
     * The loaded image becomes the work frame's background, not the editable bitmap, so panning
     * and flipping do not affect it.
     */
    private void loadImage(String path){
        ImageLoader.load(path, new ImageLoader.LoadCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                showBitmap(bitmap);
            }
        });
    }

    private void flipImage(){
        // The field takes the flip result even when it is null, but the view is updated only for a
        // non-null result.
        Bitmap r = BitmapUtils.getInstance().flipBitmap(bitmap, 2, true);
        bitmap = r;
        if (r != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    private void launchFilterActivity() {
        try {
            // The filter screen is started by class name, so a missing activity throws and lands
            // in the catch below, which logs the trace and shows a toast. A successful result
            // comes back as request 0.
            Intent intent = new Intent().setClassName(getPackageName(), "com.formation.filter.activity.FilterActivity");
            startActivityForResult(intent, 0);
        } catch (Exception ex) {
            StringWriter sw = new StringWriter();
            ex.printStackTrace(new PrintWriter(sw));
            String exceptionAsString = sw.toString();
            Log.d("EditorActivity", exceptionAsString);
            Log.d("EditorActivity", getBaseContext().getPackageCodePath());
            Toast.makeText(this, "Error Launching", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onLinkClicked(String linkData) {
        // Only links whose data contains "formationfilter" do anything here.
        if (linkData.contains("formationfilter")) {
            launchFilterActivity();
        }
    }

    /**
     * Created in onCreate. saveImage shows it and dismisses it in onPostExecute, so saveImage
     * needs onCreate to have run.
     */
    private ProgressDialog progressDialog;

    @Override
    public void saveImage() {
        super.saveImage();
        new AsyncTask<Void, Void, String>() {

            private Bitmap bitmap;

            @Override
            protected String doInBackground(Void... params) {
                String path = "";
                // The output matches the frame's current size and includes everything the frame
                // draws: the background, the transformed image view and the stickers. A frame that
                // has not been laid out has width or height 0, and createBitmap rejects that.
                bitmap = Bitmap.createBitmap(workView.getWidth(), workView.getHeight(), Bitmap.Config.ARGB_8888);
                if (bitmap != null && !bitmap.isRecycled()) {
                    Canvas canvas = new Canvas(bitmap);
                    workView.draw(canvas);
                    path = ImageSaver.saveBitmap(bitmap, SuitEditorAdjActivity.this, null);
                }
                return path;
            }

            @Override
            protected void onPostExecute(String path) {
                super.onPostExecute(path);
                progressDialog.dismiss();

                final Intent intent = new Intent(SuitEditorAdjActivity.this, ImageDisplayActivity.class);
                // Concatenating with "" turns a null path into the text "null". A failed draw
                // leaves the path empty.
                intent.putExtra("filepath", path + "");
                startActivity(intent);
                // The editor finishes after the display screen opens, so back from that screen
                // does not return here.
                finish();
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                workView.invalidate();
                progressDialog.show();
            }
        }.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cache outlives this activity, so any bitmap still held there is recycled here too.
        recycleBitmap(bitmap);
        ImageCache.getInstance().recycleBitmap();
    }

    /**
     * Only three tool classes are handled, and any other class is ignored. Each branch copies the
     * bitmap into the cache and launches only when that succeeds, meaning the bitmap is non-null
     * and not recycled. Request codes 6, 7 and 5 select the matching branch in onActivityResult.
     */
    public void openEditorTool(Class<?> tool) {
        if (tool == BgEraserTool.class) {
            if (ImageCache.getInstance().setBitmap(bitmap)) {
                // The eraser also gets this activity's own bitmap directly, not the cached copy.
                EraserHolder.bitmap = bitmap;
                Intent intent = new Intent(this, BgEraserActivity.class);
                startActivityForResult(intent, 6);
            }
        } else if (tool == SquareCropActivity.class) {
            if (ImageCache.getInstance().setBitmap(bitmap)) {
                Intent intent = new Intent(this, tool);
                startActivityForResult(intent, 7);
            }
        } else if (tool == FeatureCutActivity.class) {
            if (ImageCache.getInstance().setBitmap(bitmap)) {
                Intent intent = new Intent(this, tool);
                startActivityForResult(intent, 5);
            }
        }
    }

    @Override
    public void showTextEditor() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The text screen replaces the content area under the tag "text", which onBackPressed
        // looks up to close it. The entered path is loaded as the frame background.
        ft.replace(R.id.rel_content, TextFragment.newInstance(new TextFragment.OnTextEnteredListener() {
            @Override
            public void onTextEntered(String path) {
                loadImage(path);
            }
        }), "text");
        ft.commit();
    }

    @Override
    public void showRewardedAdDialog(boolean isReward , final StickerFragment.RewardListener listener) {
        // No dialog is built once the activity is finishing. The isReward flag is not read.
        if (!isFinishing()) {
            AlertDialog.Builder alertDialogBuilderUserName = new AlertDialog.Builder(this);
            alertDialogBuilderUserName.setTitle(R.string.RewardedVideo_watch_title);
            alertDialogBuilderUserName.setMessage(R.string.rewarded_video_mesage);
            alertDialogBuilderUserName.setCancelable(true);
            alertDialogBuilderUserName.setPositiveButton(R.string.yes_text, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();

                    // The dialog is dismissed first, then the listener passes unchanged to the
                    // rewarded-ad call.
                    AdManager.showRewardedAd(SuitEditorAdjActivity.this, listener);
                }
            });
            alertDialogBuilderUserName.setNegativeButton(R.string.no_text, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialogUserName = alertDialogBuilderUserName.create();
            alertDialogUserName.show();
        }
    }

    public void openCamera(com.panel.EditPanel.EditCallback callback) {
        pendingCallback = callback;
        try {
            // The capture starts only with mounted external storage. Otherwise nothing launches,
            // but the callback stays stored.
            if (
                            Environment.getExternalStorageState()
                            .equals(Environment.MEDIA_MOUNTED))
            {
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);

                cameraImagePath = BitmapUtils.createImageFile().getAbsolutePath();
                File output = new File(cameraImagePath);
                // With EXTRA_OUTPUT the camera app writes the full image to this file instead of
                // returning it in the result Intent. The file is then read through
                // cameraImagePath.
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(output));
                startActivityForResult(intent, 4);
            }
        } catch (Exception ex) {
            // Failures creating the file or starting the camera are logged and not shown to the
            // user.
            Log.d("SuitEditorAdj", "openCamera: " + ex.getMessage());
        }
    }

    public void showBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
        }
    }

    public void setBackgroundDrawable(Drawable drawable) {
        if (drawable != null) {
            workView.setBackground(drawable);
        }
    }

    public void showGallery(GalleryFragment.OnImageChosenListener listener) {
        // The top bar is hidden while the gallery covers the content, and onBackPressed makes it
        // visible again.
        findViewById(R.id.top_bar_editor).setVisibility(View.GONE);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.rel_content , GalleryFragment.newInstance(listener), "text");
        ft.commit();
    }

    public void showStickers() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The gallery, text, sticker and sticker-panel fragments all share the tag "text", so one
        // back press removes whichever is showing.
        ft.replace(R.id.rel_content , new StickerFragment(), "text");
        ft.commit();
    }

    public void showStickerPanel() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.rel_content , new StickerPanel(), "text");
        ft.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled tool leaves the current bitmap
        // in place. Requests 0, 5, 6 and 7 read the tool's output from the cache. Request 4 passes
        // the camera file to the pending callback.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                Bitmap bitmap = ImageCache.getInstance().takeBitmap();
                setEditedBitmap(bitmap);
            } else if (requestCode == 6) {
                Bitmap bitmap = ImageCache.getInstance().takeBitmap();
                setEditedBitmap(bitmap);
            } else if (requestCode == 7) {
                Bitmap bitmap = ImageCache.getInstance().takeBitmap();
                setEditedBitmap(bitmap);
            } else if (requestCode == 4) {
                if (cameraImagePath != null) {
                    Uri selectedImageUri = Uri.fromFile(new File(cameraImagePath));
                    if (pendingCallback != null) pendingCallback.onImageSelected(selectedImageUri);
                }
            } else if (requestCode == 5) {
                // Any exception while taking the feature-cut result is dropped, and the current
                // bitmap is kept.
                try {
                    Bitmap bitmap = ImageCache.getInstance().takeBitmap();
                    setEditedBitmap(bitmap);
                } catch (Exception ignored) {
                }
            }
        }
    }

    private void setEditedBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            // The incoming bitmap is shown first. A mutable ARGB_8888 copy then becomes the field
            // that flips and later tools use. If copy returns null, the view keeps the incoming
            // bitmap while the field becomes null.
            imageView.setImageBitmap(bitmap);

            this.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

            if (this.bitmap != null) {
                imageView.setImageBitmap(this.bitmap);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Stickers are hidden before anything else. A fragment tagged "text" is removed and the
        // top bar restored. Otherwise the bottom panel may consume the press, and the activity
        // closes only when it returns false.
        StickerManager.hideAll();
        Fragment text = getSupportFragmentManager().findFragmentByTag("text");
        if (text != null) {

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.remove(text);
            ft.commit();

            findViewById(R.id.top_bar_editor).setVisibility(View.VISIBLE);
        } else if (!bottomPanel.handleBackPressed()){
            super.onBackPressed();
        }
    }

    /**
     * Assigned in onCreate. onBackPressed calls it without a null check.
     */
    private com.panel.SuitEditAdjBottomPanel bottomPanel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suit_editor_adj);

        b.i.b.d.a.d.c_2.a(getApplicationContext());

        // The sticker overlay is kept in a static field of StickerManager. A touch-down on it
        // hides all stickers. Returning false lets the touch continue to the views below.
        StickerManager.topView = (RelativeLayout) findViewById(R.id.sticker_topView);
        StickerManager.topView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent ev) {
                final int action = ev.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        StickerManager.hideAll();
                }
                return false;
            }
        });
        StickerManager.topView.bringToFront();

        final StickerView stickerView = (StickerView) findViewById(R.id.sticker_view_bear);

        workView = (FrameLayout) findViewById(R.id.rel_ed_work_view);
        // This listener is never removed, so on every layout pass the overlay and sticker view are
        // resized to the work frame and the sticker view is passed to attachStickerView. That
        // keeps stickers aligned with the area saveImage renders.
        workView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                FrameLayout.LayoutParams layoutParams =
                        (FrameLayout.LayoutParams) StickerManager.topView.getLayoutParams();
                layoutParams.width = workView.getWidth();
                layoutParams.height = workView.getHeight();

                layoutParams =
                        (FrameLayout.LayoutParams) stickerView.getLayoutParams();
                layoutParams.width = workView.getWidth();
                layoutParams.height = workView.getHeight();
                stickerView.setLayoutParams(layoutParams);

                attachStickerView(stickerView);
            }
        });

        AdManager.loadBanner(this, (LinearLayout) findViewById(R.id.adContainer));

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");

        imageView = (ImageView) findViewById(R.id.imageView);

        // takeBitmap returns a copy and recycles the cached one. The image view gets pan, zoom and
        // rotate handling only when a usable bitmap came back.
        bitmap = ImageCache.getInstance().takeBitmap();

        if (bitmap != null && !bitmap.isRecycled()) {
            imageView.setImageBitmap(bitmap);
            imageView.setOnTouchListener(this);
        }


        bottomPanel = (com.panel.SuitEditAdjBottomPanel) findViewById(R.id.panel_bottommenu);
        findViewById(R.id.ib_col_flipY).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flipImage();
            }
        });

        ((ImageButton) findViewById(R.id.ib_col_save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StickerManager.hideAll();
                saveImage();
            }
        });
    }

    /**
     * This is the distance between the first two pointers. For example, (0,0) and (30,40) give 50.
     * The event must carry at least two pointers.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * This is the average of the first two pointers. For example, (0,0) and (100,50) give (50,25).
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * This is the angle in degrees, from -180 to 180, of the vector from pointer 1 to pointer 0.
     * For example, pointer 0 at (100,0) and pointer 1 at (0,0) give 0. Moving pointer 0 to (0,100)
     * gives 90.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * savedMatrix is the snapshot taken when a gesture starts. Each move rebuilds matrix from it,
     * so translation and scale are measured from the start and do not pile up per event.
     */
    private Matrix savedMatrix = new Matrix();
    private Matrix matrix = new Matrix();

    // Touch Modes
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * Set to DRAG on touch-down and ZOOM on a wide enough second touch. Any pointer-up resets it
     * to NONE.
     */
    private int touchMode = NONE;

    // Touch Utils
    private float oldDistance = 1f;
    /**
     * Angle of the two pointers when the second one went down. Rotation during ZOOM is measured
     * against it.
     */
    private float oldRotation = 0;
    private float rotation = 0.0f;
    /**
     * Only checked for null to confirm a second pointer has gone down. The stored coordinates are
     * not read.
     */
    private float[] pointerCoords = null;
    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                startPoint.set(event.getX(), event.getY());
                touchMode = DRAG;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                oldDistance = spacing(event);
                // ZOOM starts only when the fingers are more than 10 px apart, which also keeps
                // oldDistance well above zero for the scale division. Closer fingers leave the
                // mode at DRAG.
                if (oldDistance > 10f) {
                    savedMatrix.set(matrix);
                    midPoint(midPoint, event);
                    touchMode = ZOOM;
                }

                // Remember the first two pointers and the base rotation
                pointerCoords = new float[4];

                pointerCoords[0] = event.getX(0);
                pointerCoords[1] = event.getX(1);

                pointerCoords[2] = event.getY(0);
                pointerCoords[3] = event.getY(1);

                // The base angle is recorded even when the mode stays DRAG.
                oldRotation = rotation(event);

                break;

            case MotionEvent.ACTION_MOVE:
                if (touchMode == DRAG) {
                    matrix.set(savedMatrix);
                    // The offset is measured from the touch-down point. For example, a touch-down
                    // at (100,100) and a move to (130,90) translate by (30,-10).
                    matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y); // create the transformation in the matrix of points
                } else if (touchMode == ZOOM) {

                    // Scaling
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        // The ratio is taken against the distance at the second touch-down. For
                        // example, 100 px growing to 150 px gives 1.5, applied about the midpoint
                        // recorded then.
                        float scale = (newDist / oldDistance);
                        matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }

                    // Rotation
                    if (pointerCoords != null && event.getPointerCount() == 2) {
                        rotation = rotation(event);
                        float r = rotation - oldRotation;
                        PointF turnPoint = new PointF();
                        midPoint(turnPoint, event);
                        matrix.postRotate(r, turnPoint.x, turnPoint.y);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                touchMode = NONE;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends the gesture, so the remaining finger does nothing
                // until a new touch-down.
                touchMode = NONE;
                break;
        }

        // The matrix is applied after every event, including ones that did not change it.
        imageView.setImageMatrix(matrix);

        // Returning true on ACTION_DOWN is what makes the view deliver the later move and up
        // events of the gesture.
        return true; // indicate event was handled
    }
}
