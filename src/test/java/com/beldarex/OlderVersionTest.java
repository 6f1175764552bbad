/*
 * Robolectric tests of SuitEditorAdjActivity, each started over a 60×40 red picture with one blue
 * pixel, placed in ImageCache. The tests drive the activity through touches, clicks and faked
 * activity results. They drag, flip and save the picture, send it through the eraser, square-crop
 * and feature-cut tools and back, and exercise the text, gallery, camera and sticker panels. The
 * last test covers a rewarded-ad dialog and a filter link whose activity cannot be resolved.
 */
package com.beldarex;

import static android.os.Looper.getMainLooper;
import static com.velrenix.salwarsuit.MainActivityTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.imageeraser.BgEraserActivity;
import com.imageeraser.BgEraserTool;
import com.velrenix.salwarsuit.ImageDisplayActivity;
import com.velrenix.salwarsuit.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OlderVersionTest {
    private SuitEditorAdjActivity activity;

    static void stage(int width, int height) {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        // The blue pixel sits at (width - 1, 0), for example (59, 0), so a left-right mirror moves
        // it to (0, 0), the spot the flip test reads.
        picture.setPixel(width - 1, 0, Color.BLUE);
        // If setBitmap reports failure, the test fails here, before the activity is built.
        assertTrue(ImageCache.getInstance().setBitmap(picture));
    }

    @Before
    public void start() {
        // The picture is staged before buildActivity, and its width of 60 is checked again after
        // the eraser round trip.
        stage(60, 40);
        activity = Robolectric.buildActivity(SuitEditorAdjActivity.class).setup().get();
        // Idling the main looper runs work posted during setup before any test touches the views.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Expects a BitmapDrawable, and reads it again on each call so later flips and tool results
     * are seen.
     */
    private Bitmap shown() {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageView)).getDrawable()).getBitmap();
    }

    @Test
    public void pictureMovesFlipsAndSaves() throws Exception {
        ImageView image = activity.findViewById(R.id.imageView);
        long t = SystemClock.uptimeMillis();
        // Both events share downTime t, so they form one drag. Moving from (10, 10) to (40, 30)
        // should translate the image by (30, 20).
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 5, MotionEvent.ACTION_MOVE, 40, 30, 0));
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        assertEquals(30, values[Matrix.MTRANS_X], 0.01);
        assertEquals(20, values[Matrix.MTRANS_Y], 0.01);
        activity.findViewById(R.id.ib_col_flipY).performClick();
        // After the flip, the blue pixel staged at (59, 0) must be at (0, 0).
        assertEquals(Color.BLUE, shown().getPixel(0, 0));
        activity.findViewById(R.id.ib_col_save).performClick();
        // The display screen starts only after saving finishes, and its "filepath" must name a
        // non-empty file.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent display = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageDisplayActivity.class.getName(), display.getComponent().getClassName());
        assertTrue(new File(display.getStringExtra("filepath")).length() > 0);
    }

    @Test
    public void toolsHandBackThroughImageCache() {
        activity.openEditorTool(BgEraserTool.class);
        ShadowActivity.IntentForResult eraser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BgEraserActivity.class.getName(), eraser.intent.getComponent().getClassName());
        // The eraser is built from the exact intent the editor sent, and it must show the staged
        // picture 60 pixels wide.
        BgEraserActivity erasing = Robolectric.buildActivity(BgEraserActivity.class, eraser.intent).setup().get();
        assertEquals(60, erasing.maskView.getResult().getWidth());
        ((android.view.ViewGroup) erasing.maskView.getParent()).getChildAt(0).performClick();
        // The eraser is expected to finish with RESULT_OK after the first child of the mask view's
        // parent is clicked.
        assertEquals(Activity.RESULT_OK, shadowOf(erasing).getResultCode());
        // The reply carries null data, so the width check shows the editor still holds a 60-wide
        // picture after the round trip.
        shadowOf(activity).receiveResult(eraser.intent, Activity.RESULT_OK, null);
        assertEquals(60, shown().getWidth());
        activity.openEditorTool(SquareCropActivity.class);
        ShadowActivity.IntentForResult square = shadowOf(activity).getNextStartedActivityForResult();
        // The square crop is started for a result with request code 7.
        assertEquals(7, square.requestCode);
        SquareCropActivity crop = Robolectric.buildActivity(SquareCropActivity.class, square.intent).setup().get();
        crop.findViewById(R.id.done_filter_activity).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(activity).receiveResult(square.intent, Activity.RESULT_OK, null);
        // After a confirmed square crop, the shown picture must be square.
        assertEquals(shown().getWidth(), shown().getHeight());
        activity.openEditorTool(com.featurecrop.activity.FeatureCutActivity.class);
        ShadowActivity.IntentForResult cut = shadowOf(activity).getNextStartedActivityForResult();
        // Cancelling the feature cut must leave the squared picture unchanged.
        shadowOf(activity).receiveResult(cut.intent, Activity.RESULT_CANCELED, null);
        assertEquals(shown().getWidth(), shown().getHeight());
        // Built with no intent from the editor, the square crop's back control must still report
        // RESULT_CANCELED.
        SquareCropActivity back = Robolectric.buildActivity(SquareCropActivity.class).setup().get();
        back.findViewById(R.id.back_filter_activity).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
    }

    @Test
    public void textGalleryCameraAndStickers() throws Exception {
        activity.showTextEditor();
        shadowOf(getMainLooper()).idle();
        fragments.TextFragment text = (fragments.TextFragment) activity.getSupportFragmentManager().findFragmentByTag("text");
        text.input.setText("Hello");
        // Clicking the text panel's second row child should eventually give the work view a bitmap
        // background.
        text.row.getChildAt(1).performClick();
        await(() -> activity.findViewById(R.id.rel_ed_work_view).getBackground() instanceof BitmapDrawable);
        // Index 0 records the gallery callback's Uri and index 1 records the camera callback's
        // Uri.
        Uri[] chosen = new Uri[2];
        activity.showGallery(uri -> chosen[0] = uri);
        shadowOf(getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/1");
        // The picked Uri must reach the gallery callback unchanged.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, chosen[0]);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        activity.openCamera(uri -> chosen[1] = uri);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The camera reply has no data, so the callback must receive the output Uri placed in the
        // capture intent.
        assertEquals(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), chosen[1]);
        activity.showStickers();
        shadowOf(getMainLooper()).idle();
        // The sticker panel is registered under the same "text" tag, replacing the text panel, and
        // one back press removes it.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("text") instanceof com.stickers.StickerFragment);
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("text"));
    }

    @Test
    public void rewardNeverComesAndAMissingFilterSaysSo() {
        // Starting from null lets the assertion tell a false callback apart from no callback at
        // all.
        Boolean[] rewarded = {null};
        activity.showRewardedAdDialog(true, r -> rewarded[0] = r);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Boolean.FALSE, rewarded[0]);
        // With checkActivities(true), starting an activity that no component resolves throws
        // instead of passing silently, so the filter link must show its error toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.onLinkClicked("formationfilter");
        assertEquals("Error Launching", ShadowToast.getTextOfLatestToast());
    }
}
