/*
 * Robolectric tests of CropActivity's three inputs, chosen by the inputAction extra: gallery,
 * camera, and a picture given as intent data. The tests also cover its rotate, back, crop-window
 * and crop controls. Pictures are solid blue PNGs of chosen sizes written to cache files. A
 * picture counts as loaded once the crop view reports a whole-image rect. CreationsTest and
 * EditorActivityTest reuse writePng and picture.
 */
package com.velrenix.salwarsuit;

import static com.velrenix.salwarsuit.MainActivityTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.canhub.cropper.BitmapUtils;
import com.canhub.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    /**
     * Runs before every test because both fixes change static state, which outlives a single test
     * in the same JVM.
     */
    @Before
    public void noEgl() {
        // The cropper asks EGL for the largest texture; Robolectric has no EGL.
        org.robolectric.util.ReflectionHelpers.setStaticField(BitmapUtils.class, "mMaxTextureSize", 2048);
        // FileProvider caches the first test's files folder.
        ((java.util.Map) org.robolectric.util.ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /**
     * Fills a w×h bitmap with blue, compresses it as PNG at quality 100, and closes out even if
     * compression throws.
     */
    static void writePng(OutputStream out, int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (OutputStream o = out) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    static Uri picture(int w, int h) throws Exception {
        File file = File.createTempFile("pic", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        writePng(new FileOutputStream(file), w, h);
        return Uri.fromFile(file);
    }

    /**
     * Adds the inputAction extra only when it is non-null, so passing null tests the case with no
     * action. setup runs the activity through resume.
     */
    static ActivityController<CropActivity> controller(String inputAction, Uri data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class).setData(data);
        if (inputAction != null) intent.putExtra("inputAction", inputAction);
        return Robolectric.buildActivity(CropActivity.class, intent).setup();
    }

    static CropActivity start(String inputAction, Uri data) {
        return controller(inputAction, data).get();
    }

    static CropImageView view(CropActivity activity) {
        return activity.findViewById(R.id.cropImageView);
    }

    @Test
    public void galleryPictureShowsInTheCropView() throws Exception {
        CropActivity activity = start("gallery", null);
        // Gallery input must open the picker directly, with no dialog first.
        assertNull(ShadowDialog.getLatestDialog());
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, sent.intent.getAction());
        assertEquals("image/*", sent.intent.getType());
        shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_OK, new Intent().setData(picture(120, 80)));
        await(() -> view(activity).getWholeImageRect() != null);
        // A 120×80 picked picture must be shown at its full size.
        assertEquals(new Rect(0, 0, 120, 80), view(activity).getWholeImageRect());
    }

    @Test
    public void cameraPictureShowsOnlyWhenTaken() throws Exception {
        CropActivity cancelled = start("camera", null);
        ShadowActivity.IntentForResult none = shadowOf(cancelled).getNextStartedActivityForResult();
        shadowOf(cancelled).receiveResult(none.intent, Activity.RESULT_CANCELED, null);
        // A cancelled camera must leave the crop view without any image Uri.
        assertNull(view(cancelled).getImageUri());
        CropActivity activity = start("camera", null);
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, sent.intent.getAction());
        // The camera writes to the Uri the activity keeps in cameraImageUri, served by the app's
        // file provider authority.
        Uri target = sent.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(activity.cameraImageUri, target);
        assertEquals("com.velrenix.salwarsuit.fileprovider", target.getAuthority());
        // The test writes the picture to that Uri itself, in place of the camera, before replying
        // RESULT_OK.
        writePng(activity.getContentResolver().openOutputStream(target), 60, 40);
        shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_OK, null);
        await(() -> view(activity).getWholeImageRect() != null);
        assertEquals(target, view(activity).getImageUri());
    }

    @Test
    public void recreatedWhileTheCameraIsOpenKeepsItsPicture() throws Exception {
        ActivityController<CropActivity> controller = controller("camera", null);
        ShadowActivity.IntentForResult sent = shadowOf(controller.get()).getNextStartedActivityForResult();
        Uri target = controller.get().cameraImageUri;
        // After recreation the new instance must not launch the camera again. The reply to the
        // first launch must still load the picture written to the remembered Uri.
        CropActivity activity = controller.recreate().get();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        writePng(activity.getContentResolver().openOutputStream(target), 60, 40);
        shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_OK, null);
        await(() -> view(activity).getWholeImageRect() != null);
        assertEquals(target, view(activity).getImageUri());
    }

    @Test
    public void dataPictureShowsAndNoActionCloses() throws Exception {
        CropActivity activity = start("edit", picture(50, 70));
        await(() -> view(activity).getWholeImageRect() != null);
        assertEquals(new Rect(0, 0, 50, 70), view(activity).getWholeImageRect());
        assertFalse(activity.isFinishing());
        // With "edit" and data, the picture loads and the activity stays open. With no inputAction
        // extra, it finishes at once.
        assertTrue(start(null, picture(10, 10)).isFinishing());
    }

    @Test
    public void rotateBackAndCropWindow() throws Exception {
        CropActivity activity = start("edit", picture(50, 70));
        await(() -> view(activity).getWholeImageRect() != null);
        activity.findViewById(R.id.rotate_cropImage).performClick();
        // One click on rotate turns the picture by 90 degrees.
        assertEquals(90, view(activity).getRotatedDegrees());
        view(activity).setCropRect(new Rect(0, 0, 20, 20));
        // Setting a crop rect must reach the handler with action 3, which logs this message.
        assertTrue(ShadowLog.getLogsForTag("CropActivitytest").stream()
                .anyMatch(l -> l.msg.equals("onCropWindowChanged")));
        activity.findViewById(R.id.backtextview).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cropOpensTheEditorWithTheCrop() throws Exception {
        CropActivity activity = start("edit", picture(100, 60));
        await(() -> view(activity).getWholeImageRect() != null);
        // On a 100×60 picture, the window (10, 5)–(70, 55) crops to 70 − 10 = 60 by 55 − 5 = 50
        // pixels.
        view(activity).setCropRect(new Rect(10, 5, 70, 55));
        activity.findViewById(R.id.crop_btn).performClick();
        // Cropping is asynchronous, and the activity finishes only after the editor has been
        // started.
        await(activity::isFinishing);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(view(activity).getImageUri(), editor.getData());
        assertEquals(60, CropImageUtil.getInstance().croppedBitmap.getWidth());
        assertEquals(50, CropImageUtil.getInstance().croppedBitmap.getHeight());
    }
}
