/*
 * Opens the picture under a grid cell once the gesture detector reports a touch as handled. The
 * detector decides whether the events form a tap, and the adapter's path list supplies the file.
 * The tapped adapter position is stored on the activity first, then the display screen starts with
 * that path in the "filepath" extra.
 */
package ui;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velrenix.salwarsuit.CreationActivity;
import com.velrenix.salwarsuit.ImageDisplayActivity;

/**
 * A tap on a picture of the grid opens it in ImageDisplayActivity.
 */
public class CreationItemTouchListener implements RecyclerView.OnItemTouchListener {
    private final CreationActivity activity;
    private final GestureDetector detector;

    public CreationItemTouchListener(CreationActivity activity, GestureDetector detector) {
        this.activity = activity;
        this.detector = detector;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // Events over empty space between cells never reach the detector, because the null check
        // short-circuits. Returning true claims the gesture for this listener, so the grid does
        // not also act on it.
        if (child != null && detector.onTouchEvent(e)) {
            activity.selectedIndex = recyclerView.getChildAdapterPosition(child);
            // The cast expects the grid's adapter to be a CreationAdapter. The index is the
            // child's adapter position, not its place among the visible views.
            String path = ((CreationAdapter) recyclerView.getAdapter()).paths.get(activity.selectedIndex);
            activity.startActivity(new Intent(activity, ImageDisplayActivity.class).putExtra("filepath", path));
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallow) {
    }
}
