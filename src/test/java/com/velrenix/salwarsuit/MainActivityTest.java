/*
 * These Robolectric tests check what MainActivity does from launch to destroy. They cover the home
 * screen and the screens its buttons open, the link, share and feedback intents, and the exit
 * dialog. They also cover the remote config fetch that feeds the showapppromotion preference, and
 * the promotion views that read it. The last tests check the work folder cleanup, the slideshow
 * and what destroy releases. Most tests call start() to build an activity, then read what it
 * launched through next() or chosen(). Background results are waited on with await(), which pumps
 * the main looper.
 */
package com.velrenix.salwarsuit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.appbar.MaterialToolbar;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import platform.AppInstance;


@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Pumps the main looper until done: background work posts its result there. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each round, so await returns at once if it already
        // holds. Otherwise it allows up to 250 rounds of 20 ms, about 5 s. Each round advances the
        // looper clock and also sleeps in real time, so executor threads can finish and post back.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // This final check is what fails the test when every round ran out without the condition
        // becoming true.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The app's singletons live as long as its process; each test is a new app. */
    @Before
    public void newProcess() {
        // AppInstance holds the RemoteConfigComponent and so the client with its active values.
        // Without this reset, values activated in an earlier test would still be active in the
        // next one.
        ReflectionHelpers.setStaticField(AppInstance.class, "instance", null);
        ReflectionHelpers.setStaticField(compat.PrefsHolder.class, "instance", null);
    }

    static SharedPreferences appPrefs() {
        // The mode 0 file named salwarsuit is where the activity is expected to keep the promotion
        // flag.
        return RuntimeEnvironment.getApplication().getSharedPreferences("salwarsuit", 0);
    }

    static MainActivity start() {
        // setup() runs create, start, postCreate, resume and visible, so the views exist and
        // anything posted from those steps is queued.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static Intent next(MainActivity activity) {
        // This call removes the intent from the shadow's queue, so each call returns the next one,
        // or null once none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The real intent travels inside the chooser under EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The start: the manifest's launcher is MainActivity, and it shows its home screen. */
    @Test
    public void launcherShowsHomeScreen() {
        // setPackage limits resolution to this app's own launcher entry in the manifest.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        assertEquals(MainActivity.class.getName(), info.activityInfo.name);
        MainActivity activity = start();
        MaterialToolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle().toString());
        assertNotNull(activity.getSupportActionBar());
        for (int id : new int[]{R.id.galleryBtn, R.id.cameraBtn, R.id.creationBtn}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void galleryAndCameraOpenCrop() {
        MainActivity activity = start();
        activity.findViewById(R.id.galleryBtn).performClick();
        Intent gallery = next(activity);
        assertEquals(CropActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("gallery", gallery.getStringExtra("inputAction"));
        activity.findViewById(R.id.cameraBtn).performClick();
        assertEquals("camera", next(activity).getStringExtra("inputAction"));
    }

    @Test
    public void creationsNeedASavedPicture() throws Exception {
        MainActivity activity = start();
        File folder = new File(MyApp.getInstance().getCreationsPath());
        // The creations folder is emptied so the button finds no saved picture.
        for (File f : folder.listFiles()) f.delete();
        activity.findViewById(R.id.creationBtn).performClick();
        assertEquals(activity.getString(R.string.create_image_first), ShadowToast.getTextOfLatestToast());
        assertNull(next(activity));
        // With the folder itself gone, the menu item must also start nothing.
        folder.delete();
        shadowOf(activity).clickMenuItem(R.id.action_viewcreations);
        assertNull(next(activity));
        // One zero-byte file is enough for the menu item to open CreationActivity.
        new File(MyApp.getInstance().getCreationsPath(), "a.png").createNewFile();
        shadowOf(activity).clickMenuItem(R.id.action_viewcreations);
        assertEquals(CreationActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void rateAndLinksOpenTheirPages() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.rateApp).performClick();
        // The click may queue the intent later, so the looper is pumped until one is waiting.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent rate = next(activity);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The expected address is built from getReferrerSuffix itself, so only the suffix's
        // opening is fixed in the next check.
        assertEquals("https://play.google.com/store/apps/details?id=com.velrenix.salwarsuit"
                + activity.getReferrerSuffix(), rate.getDataString());
        assertTrue(activity.getReferrerSuffix().startsWith("&referrer=utm_source%3DSalwar Suit"));
        activity.findViewById(R.id.privacyPolicy).performClick();
        assertEquals("https://apps-studio.example/privacy.html", next(activity).getDataString());
        shadowOf(activity).clickMenuItem(R.id.action_share);
        assertTrue(chosen(next(activity)).getStringExtra(Intent.EXTRA_TEXT).contains("id=com.velrenix.salwarsuit"));
        shadowOf(activity).clickMenuItem(R.id.action_feedback);
        assertEquals("support@apps-studio.example", chosen(next(activity)).getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        activity.shareLink("https://example.org/x");
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("https://example.org/x", chosen(next(activity)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity activity = start();
        activity.findViewById(R.id.backBtn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // This idle runs anything the click posted before isFinishing is read.
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    static SharedPreferences remotePrefs() {
        // FetchHandler keeps its metadata in this file, including last_fetch_time, the value.*
        // keys and the source path.
        return RuntimeEnvironment.getApplication().getSharedPreferences("remote_config_metadata", 0);
    }

    static void writeRemote(String text) throws Exception {
        File source = new File(RuntimeEnvironment.getApplication().getFilesDir(), "remote.properties");
        try (FileWriter w = new FileWriter(source)) {
            w.write(text);
        }
        // commit() writes synchronously, so the fetch thread sees the new path. FetchHandler reads
        // the file as Java properties.
        remotePrefs().edit().putString("remote_config_source", source.getPath()).commit();
    }

    @Test
    public void remoteConfigTakesValuesAndHonoursTheInterval() throws Exception {
        SharedPreferences prefs = appPrefs();
        writeRemote("showapppromotion=true\n");
        start();
        // On the first launch there is no last_fetch_time (it reads -1), so the file is read and
        // showapppromotion=true is stored as value.showapppromotion. The value is then activated
        // and copied into the app preferences.
        await(() -> prefs.getBoolean("showapppromotion", false));
        // The activity sets a 3600 s minimum interval, which is saved here by the settings call.
        assertEquals(3600L, remotePrefs().getLong("minimum_fetch_interval_in_seconds", 0));
        // inside the interval the source is not read again
        writeRemote("showapppromotion=false\n");
        // The last fetch was moments ago and now - last < 3600 * 1000, so the stored "true" stays
        // active even though the file now says false.
        MainActivity second = start();
        await(() -> second.remoteConfig.getString("showapppromotion").equals("true"));
        // once the interval has passed it is; a missing key reads false
        remotePrefs().edit().putLong("last_fetch_time", 0).commit();
        // Refetching removes the old value.* keys. The missing key then reads as "", which parses
        // to false.
        writeRemote("other=1\n");
        start();
        await(() -> !prefs.getBoolean("showapppromotion", true));
    }

    @Test
    public void failedFetchKeepsTheScreenGoing() throws Exception {
        // Opening this path throws, so the fetch completes with an error and stores nothing.
        remotePrefs().edit().putString("remote_config_source", "/nonexistent/remote.properties").commit();
        appPrefs().edit().putBoolean("showapppromotion", true).commit();
        MainActivity activity = start();
        // There is nothing to wait for, so a fixed 20 rounds (about 400 ms) give the failure time
        // to arrive.
        for (int i = 0; i < 20; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertFalse(activity.isFinishing());
        // The true written before launch must survive the failed fetch.
        assertTrue(appPrefs().getBoolean("showapppromotion", false));
    }

    @Test
    public void promotionShowsOnlyWhenOn() {
        MainActivity off = start();
        // With the flag absent the promotion defaults to off, and both views are gone.
        assertEquals(View.GONE, off.findViewById(R.id.adText).getVisibility());
        assertEquals(View.GONE, off.findViewById(R.id.ad_image_container).getVisibility());
        appPrefs().edit().putBoolean("showapppromotion", true).commit();
        MainActivity on = start();
        assertEquals(View.VISIBLE, on.findViewById(R.id.adText).getVisibility());
        ImageView icon = on.findViewById(R.id.addimage2);
        assertNotNull(icon.getDrawable());
        icon.performClick();
        // The promotion icon points to another app's page with the same referrer suffix.
        assertEquals("https://play.google.com/store/apps/details?id=com.velrenix.lehengasuit"
                + on.getReferrerSuffix(), next(on).getDataString());
    }

    @Test
    public void startEmptiesTheWorkFolder() throws Exception {
        // The file is made before launch. The activity's background cleanup is expected to delete
        // it.
        File stale = new File(MyApp.getInstance().getWorkPath(), "stale.tmp");
        assertTrue(stale.createNewFile());
        start();
        await(() -> !stale.exists());
    }

    @Test
    public void transitionViewTurnsWhileInFront() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ImageView view = activity.findViewById(R.id.trasition_view);
        // The first drawable shows at once. After exactly one INTERVAL_MS the second one replaces
        // it.
        assertSame(activity.drawables[0], view.getDrawable());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(screens.SlideshowRunnable.INTERVAL_MS));
        assertSame(activity.drawables[1], view.getDrawable());
        controller.pause();
        // Once paused, three more intervals pass without any change.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3 * screens.SlideshowRunnable.INTERVAL_MS));
        assertSame(activity.drawables[1], view.getDrawable());
    }

    @Test
    public void destroyRecyclesTheEditorsBitmaps() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Bitmaps held by CropImageUtil are expected to be recycled when the activity is
        // destroyed.
        CropImageUtil.getInstance().bitmaps.add(bitmap);
        // Any non-null object works here. Only its clearing on destroy is checked.
        ads.AdsHelper.getInstance().bannerAd = new Object();
        controller.pause().stop().destroy();
        assertTrue(bitmap.isRecycled());
        assertNull(ads.AdsHelper.getInstance().bannerAd);
    }
}
