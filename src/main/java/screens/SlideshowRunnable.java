/*
 * Cycles the activity's drawables in the transition view, building the three-slide array on the
 * first run. It then reposts itself on the activity's handler every three seconds. Built with any
 * other action, it returns at once and never reposts.
 */
package screens;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.velrenix.salwarsuit.MainActivity;
import com.velrenix.salwarsuit.R;

import databinding.ContentMainBinding;

/**
 * 16: shows the next of MainActivity's drawables in the transition view and posts itself again.
 */
public class SlideshowRunnable implements Runnable {
    public static final long INTERVAL_MS = 3000;
    private final int action;
    private final MainActivity activity;

    public SlideshowRunnable(int action, MainActivity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (action != 16) return;
        if (activity.drawables == null) {
            activity.drawables = new Drawable[]{ContextCompat.getDrawable(activity, R.drawable.slide1),
                    ContextCompat.getDrawable(activity, R.drawable.slide2),
                    ContextCompat.getDrawable(activity, R.drawable.slide3)};
        }
        // Wrapped before use so the index stays in range: after the third slide, the stored 3
        // becomes 0.
        activity.pageIndex = activity.pageIndex % activity.drawables.length;
        ((ContentMainBinding) activity.binding.content).transitionView
                .setImageDrawable(activity.drawables[activity.pageIndex]);
        activity.pageIndex++;
        activity.handler.postDelayed(this, INTERVAL_MS);
    }
}
