package ui;

import com.velrenix.salwarsuit.EditorActivity;
import com.velrenix.salwarsuit.R;

/**
 * 0: runs once after the editor's onCreate: the top bar's save control saves the picture.
 */
public class EditorTask implements Runnable {
    private final EditorActivity activity;
    private final int action;

    public EditorTask(EditorActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        if (action != 0 || activity.binding == null) return;
        activity.findViewById(R.id.saveBtn).setOnClickListener(v -> {
            if (activity.editorFragment != null) activity.editorFragment.saveToCreations();
        });
    }
}
