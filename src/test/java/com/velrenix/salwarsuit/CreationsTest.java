/*
 * Robolectric tests of the creations grid and the single-picture display screen. Pictures are
 * saved as 30×20 PNGs in the app's creations folder. CreationActivity must list them in a
 * two-column grid and open the tapped one in ImageDisplayActivity. The display screen must show
 * and export a given picture, and with no path it must show nothing and keep its progress dialog
 * hidden after a denied permission or a false result.
 */
package com.velrenix.salwarsuit;

import static com.velrenix.salwarsuit.MainActivityTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CreationsTest {
    /**
     * Writes a 30×20 blue PNG into the creations folder and returns its path. A file with the same
     * name is overwritten.
     */
    static String saved(String name) throws Exception {
        File file = new File(MyApp.getInstance().getCreationsPath(), name);
        CropActivityTest.writePng(new FileOutputStream(file), 30, 20);
        return file.getPath();
    }

    @Test
    public void gridListsTheCreationsAndATapOpensOne() throws Exception {
        for (String name : new String[]{"a.png", "b.png", "c.png"}) saved(name);
        CreationActivity activity = Robolectric.buildActivity(CreationActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView_creation);
        // Three saved files give three items, laid out two per row.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getAdapter().getItemCount());
        View second = grid.getChildAt(1);
        // The point sits 5 px inside the second child's corner. A down and an up there, 10 ms
        // apart, form a single tap on adapter position 1.
        float x = second.getLeft() + 5, y = second.getTop() + 5;
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(1, activity.selectedIndex);
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageDisplayActivity.class.getName(), shown.getComponent().getClassName());
        // The extra must be the adapter's own path at position 1, not a rebuilt path.
        assertEquals(((ui.CreationAdapter) grid.getAdapter()).paths.get(1), shown.getStringExtra("filepath"));
        activity.findViewById(R.id.backBtn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyFolderGivesAnEmptyGrid() {
        // No file is saved in this test, so the grid must report zero items.
        CreationActivity activity = Robolectric.buildActivity(CreationActivity.class).setup().get();
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerView_creation)).getAdapter().getItemCount());
    }

    /**
     * Passes the path in the "filepath" extra, or no extra at all when path is null.
     */
    static ImageDisplayActivity display(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDisplayActivity.class);
        if (path != null) intent.putExtra("filepath", path);
        return Robolectric.buildActivity(ImageDisplayActivity.class, intent).setup().get();
    }

    @Test
    public void displayShowsThePictureAndExportsIt() throws Exception {
        ImageDisplayActivity activity = display(saved("shown.png"));
        ImageView image = activity.findViewById(R.id.imageviewtodisplay);
        await(() -> image.getDrawable() != null);
        TextView status = activity.findViewById(R.id.status);
        activity.findViewById(R.id.exportBtn).performClick();
        // Export finishes asynchronously, so the test waits for any status text before comparing
        // it with the exported string.
        await(() -> status.getText().length() > 0);
        assertEquals(activity.getString(R.string.exported), status.getText().toString());
        activity.findViewById(R.id.backBtn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusalOrNoExtrasExportNothing() throws Exception {
        ImageDisplayActivity activity = display(null);
        assertNull(activity.imagePath);
        assertNull(((ImageView) activity.findViewById(R.id.imageviewtodisplay)).getDrawable());
        // With no image path, request code 2 with a denied storage permission and ActivityListener
        // action 3 with false must both leave the progress dialog hidden.
        activity.onRequestPermissionsResult(2, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                new int[]{PackageManager.PERMISSION_DENIED});
        new ui.ActivityListener(activity, 3).onActivityResult(false);
        assertFalse(activity.progressDialog.isShowing());
    }
}
