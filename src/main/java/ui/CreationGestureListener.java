package ui;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 0: a single tap on the creations grid counts as a tap on an item.
 */
public class CreationGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final int action;

    public CreationGestureListener(int action, Activity activity) {
        this.action = action;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return action == 0;
    }
}
