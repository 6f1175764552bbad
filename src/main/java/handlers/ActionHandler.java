/*
 * Runs the editor's back handling through EditorActivity.invokeSuperBackPressed when built with
 * action 15; with any other number, run does nothing.
 */
package handlers;

import com.velrenix.salwarsuit.EditorActivity;

/**
 * 15: the editor's exit was confirmed; the editor closes.
 */
public class ActionHandler implements Runnable {
    private final int action;
    private final EditorActivity activity;

    public ActionHandler(int action, EditorActivity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (action == 15) EditorActivity.invokeSuperBackPressed(activity);
    }
}
