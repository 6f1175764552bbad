/*
 * Robolectric tests of EditorActivity opened on an 80×120 photo. They cover the tool bar and its
 * panels, the panel tags kept in activity.backStack, surviving recreation, and online suits and
 * backgrounds served by a local PictureServer. They also cover the eraser's touch modes, the
 * suit-height seek bar, the leave dialog, and saving into the creations folder. Panels are opened
 * by tool name and found by fragment tag, and the main looper is idled after each step so pending
 * fragment transactions run.
 */
package com.velrenix.salwarsuit;

import static android.os.Looper.getMainLooper;
import static com.velrenix.salwarsuit.MainActivityTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sun.net.httpserver.HttpServer;
import com.widget.MaskView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import fragments.OnlineSuitFragment;
import fragments.ToolFragment;
import server.PictureServer;

@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {
    private EditorActivity activity;
    private ActivityController<EditorActivity> controller;

    @Before
    public void start() throws Exception {
        new MainActivityTest().newProcess();
        // croppedBitmap lives in a singleton that CropActivityTest fills, so it is reset before
        // the editor starts.
        CropImageUtil.getInstance().croppedBitmap = null;
        Uri photo = CropActivityTest.picture(80, 120);
        controller = Robolectric.buildActivity(EditorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class).setData(photo)).setup();
        activity = controller.get();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Fails with the tag as its message if nothing is registered under that tag. Tool names and
     * tags differ, for example "suit" opens "SuitLocalFragment".
     */
    private Fragment open(String tool, String tag) {
        activity.openTool(tool);
        shadowOf(getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        return fragment;
    }

    /**
     * Clicks the first entry in a ToolFragment's row, then idles so the resulting transaction
     * runs.
     */
    private static void tapFirst(Fragment tool) {
        ((ToolFragment) tool).row.getChildAt(0).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Each event is its own gesture, with downTime and eventTime both now, and the eraser checks
     * send only ACTION_DOWN.
     */
    private static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void photoAndToolBarShow() {
        // The mask's result is the 80-wide photo and is also in CropImageUtil's bitmaps list, the
        // list EditorCallback action 0 adds to.
        Bitmap shown = activity.editorFragment.maskView.getResult();
        assertEquals(80, shown.getWidth());
        assertTrue(CropImageUtil.getInstance().bitmaps.contains(shown));
        ViewGroup bar = ((ToolFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainer)).row;
        // The bar holds 8 entries, and the first opens the local suit panel.
        assertEquals(8, bar.getChildCount());
        bar.getChildAt(0).performClick();
        shadowOf(getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("SuitLocalFragment"));
    }

    @Test
    public void eachToolAppliesAndBackClosesTheNewest() {
        fragments.EditorFragment editor = activity.editorFragment;
        tapFirst(open("suit", "SuitLocalFragment"));
        assertEquals(View.VISIBLE, editor.suitView.getVisibility());
        tapFirst(open("bg", "bglocalfragment"));
        assertNotNull(editor.backgroundView.getDrawable());
        tapFirst(open("color_bglocalfragment", "colorfragment"));
        // Choosing a colour clears the background image set just before.
        assertNull(editor.backgroundView.getDrawable());
        // The layer count is taken before the sticker and the text are added.
        int layers = editor.viewBinding.imageContainer.getChildCount();
        tapFirst(open("sticker", "StickerFragment"));
        // Picking a sticker closes the sticker panel.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("StickerFragment"));
        fragments.TextFragment text = (fragments.TextFragment) open("text", "TextFragment");
        text.input.setText("Hi");
        text.row.getChildAt(1).performClick();
        shadowOf(getMainLooper()).idle();
        // The two extra layers are the sticker and the text picture, and at that point backStack
        // must hold 3 tags.
        assertEquals(layers + 2, editor.viewBinding.imageContainer.getChildCount());
        assertEquals(3, activity.backStack.size());
        open("eraser", "EraseBtnFragment");
        // Back closes only the newest panel, the eraser, and the colour panel opened earlier
        // stays.
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("EraseBtnFragment"));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("colorfragment"));
    }

    @Test
    public void recreatedKeepsOneOfEachFragmentAndTheBackStack() {
        open("suit", "SuitLocalFragment");
        activity = controller.recreate().get();
        shadowOf(getMainLooper()).idle();
        FragmentManager fm = activity.getSupportFragmentManager();
        // After recreation the manager must hold exactly 3 fragments, and editorFragment must be
        // the restored instance, not a second copy.
        assertEquals(3, fm.getFragments().size());
        assertSame(fm.findFragmentByTag("EditorFragment"), activity.editorFragment);
        // The restored backStack still holds the suit panel's tag, so one back press closes that
        // panel and empties the stack.
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertNull(fm.findFragmentByTag("SuitLocalFragment"));
        assertTrue(activity.backStack.isEmpty());
    }

    private static void serverAt(String url) {
        // commit writes synchronously, so the URL is stored before the next panel reads it.
        MyApp.getAppContext().getSharedPreferences("salwarsuit", 0).edit().putString("server_url", url).commit();
    }

    @Test
    public void onlineSuitsAndBackgroundsComeFromTheServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress for the
        // URL.
        HttpServer server = PictureServer.start(0, new File("stubs/server/files"));
        try {
            serverAt("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            OnlineSuitFragment suits = (OnlineSuitFragment) open("downloadsuit", "OnlineSuitFragment");
            await(() -> suits.row.getChildCount() == 1);
            tapFirst(suits);
            assertEquals(View.VISIBLE, activity.editorFragment.suitView.getVisibility());
            // Applying an online suit must not leave a tag in backStack.
            assertTrue(activity.backStack.isEmpty());
            OnlineSuitFragment backgrounds = (OnlineSuitFragment) open("bg_serverfragment", "BackgroundServerFragment");
            await(() -> backgrounds.row.getChildCount() == 1);
            tapFirst(backgrounds);
            assertNotNull(activity.editorFragment.backgroundView.getDrawable());
        } finally {
            server.stop(0);
        }
        // With the server stopped, port 1 on localhost is expected to refuse the connection, so
        // the panel must report "Could not load".
        serverAt("http://127.0.0.1:1/");
        OnlineSuitFragment failed = (OnlineSuitFragment) open("downloadsuit", "OnlineSuitFragment");
        await(() -> failed.status.getText().toString().startsWith("Could not load"));
    }

    @Test
    public void eraserModesWorkByTouch() {
        MaskView mask = activity.editorFragment.maskView;
        // The touches go to the mask's centre, and the pixels read are (40, 60), the centre of the
        // 80×120 photo, and (0, 0), its corner.
        float cx = mask.getWidth() / 2f, cy = mask.getHeight() / 2f;
        Bitmap result = mask.getResult();
        activity.applyEditMode("manual");
        touch(mask, MotionEvent.ACTION_DOWN, cx, cy);
        // A manual erase makes the centre pixel fully transparent.
        assertEquals(0, Color.alpha(result.getPixel(40, 60)));
        activity.applyEditMode("repaire");
        touch(mask, MotionEvent.ACTION_DOWN, cx, cy);
        // Repair restores the photo's blue at the same pixel.
        assertEquals(Color.BLUE, result.getPixel(40, 60));
        activity.applyEditMode("magic");
        touch(mask, MotionEvent.ACTION_DOWN, cx, cy);
        // On a solid blue photo, a magic touch at the centre must also clear the far corner.
        assertEquals(0, Color.alpha(result.getPixel(0, 0)));
        activity.applyEditMode("onzoom");
        assertNotNull(shadowOf(activity.editorFragment.viewBinding.imageContainer).getOnTouchListener());
        // In zoom mode the container gets a touch listener and the mask declines touches.
        assertFalse(mask.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cx, cy, 0)));
    }

    @Test
    public void seekBarSetsTheSuitHeight() {
        SeekBar seekBar = activity.findViewById(R.id.verticalSeekbar_suitHeight);
        seekBar.setProgress(seekBar.getMax());
        // Full progress must scale the suit to twice its height.
        assertEquals(2f, activity.editorFragment.suitView.getScaleY(), 0.001f);
    }

    @Test
    public void backWithNoToolAsksBeforeLeaving() {
        // With no panel open, back asks first, and the positive button finishes the activity.
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveWritesIntoCreationsAndShowsIt() {
        activity.findViewById(R.id.saveBtn).performClick();
        // Saving starts the display screen right away, without any waiting.
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageDisplayActivity.class.getName(), shown.getComponent().getClassName());
        File saved = new File(shown.getStringExtra("filepath"));
        // The saved file must sit directly in the creations folder and must not be empty.
        assertEquals(new File(MyApp.getInstance().getCreationsPath()), saved.getParentFile());
        assertTrue(saved.length() > 0);
    }
}
