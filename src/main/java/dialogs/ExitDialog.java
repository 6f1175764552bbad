/*
 * Builds a new confirmation dialog on each call to show, with a yes and a no button.
 */
package dialogs;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.velrenix.salwarsuit.R;

/**
 * Asks whether to leave; a yes runs onExit, a no keeps the screen.
 */
public class ExitDialog {
    /**
     * The field is read only when yes is tapped, so a value assigned after show still takes effect
     * for an open dialog.
     */
    public Runnable onExit;
    private final Activity activity;

    public ExitDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.exit_title)
                .setMessage(R.string.exit_message)
                .setPositiveButton(R.string.yes_text, (dialog, which) -> {
                    // Without onExit, the yes button only closes the dialog, just as no does.
                    if (onExit != null) onExit.run();
                })
                .setNegativeButton(R.string.no_text, null)
                .show();
    }
}
