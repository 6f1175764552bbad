package ui;

import android.graphics.Bitmap;

import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentManager;

import com.velrenix.salwarsuit.CropImageUtil;
import com.velrenix.salwarsuit.EditorActivity;

import fragments.EditorFragment;

/**
 * What the editor's parts hand back: 0 the editor's bitmap is ready, 1 an online suit, 2 a
 * server background, 3 a sticker, 4 a text picture, 5 a tool panel closes, 6 an overlay closes
 * (both with the tag it was opened under).
 */
public class EditorCallback implements Consumer<Object> {
    private final EditorActivity activity;
    private final int action;

    public EditorCallback(EditorActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void accept(Object value) {
        EditorFragment editor = activity.editorFragment;
        switch (action) {
            case 0:
                CropImageUtil.getInstance().bitmaps.add((Bitmap) value);
                break;
            case 1:
                if (editor != null) editor.showSuit((Bitmap) value);
                break;
            case 2:
                if (editor != null) editor.showBackground((Bitmap) value);
                break;
            case 3:
            case 4:
                if (editor != null) editor.addOverlay((Bitmap) value);
                break;
            case 5:
            case 6:
                if (activity.backStack.remove(value)) {
                    activity.getSupportFragmentManager()
                            .popBackStack((String) value, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
                break;
        }
    }
}
