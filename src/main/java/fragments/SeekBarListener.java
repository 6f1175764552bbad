/*
 * Forwards seek bar progress to the editor's suit height when built with action 3; with any other
 * action it does nothing.
 */
package fragments;

import android.widget.SeekBar;

import com.velrenix.salwarsuit.EditorActivity;

/**
 * 3: the suit height seekbar sets the chosen suit's height.
 */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final int action;
    private final EditorActivity activity;

    public SeekBarListener(int action, EditorActivity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so progress set from code also rescales the suit. Nothing
        // happens before the editor fragment exists.
        if (action == 3 && activity.editorFragment != null) {
            activity.editorFragment.setSuitHeight(progress, seekBar.getMax());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
