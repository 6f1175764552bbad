/*
 * A click listener whose number picks the effect: 2 runs the activity's back handling, and every
 * other number leaves clicks without effect.
 */
package clicks;

import android.app.Activity;
import android.view.View;

/**
 * 2: the back button.
 */
public class ClickHandler implements View.OnClickListener {
    private final int action;
    private final Activity activity;

    public ClickHandler(int action, Activity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (action == 2) activity.onBackPressed();
    }
}
