/*
 * Delivers the pictures or error from a server request to the panel fragment registered under the
 * tag tool. Nothing happens when the action is not 2, when the activity is already destroyed, or
 * when no OnlineSuitFragment is found under that tag, so an answer arriving after its panel closed
 * is dropped.
 */
package ui;

import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

import com.velrenix.salwarsuit.EditorActivity;

import java.util.List;

import fragments.OnlineSuitFragment;
import requests.RequestRunner;

/**
 * 2: hands the server's answer to the panel that asked, found by its tag.
 */
public class ToolResultCallback implements RequestRunner.Callback {
    private final EditorActivity activity;
    private final int action;
    private final String tool;

    public ToolResultCallback(EditorActivity activity, int action, String tool) {
        this.activity = activity;
        this.action = action;
        this.tool = tool;
    }

    @Override
    public void onResult(List<Bitmap> pictures, Exception error) {
        if (action != 2 || activity.isDestroyed()) return;
        Fragment panel = activity.getSupportFragmentManager().findFragmentByTag(tool);
        if (panel instanceof OnlineSuitFragment) ((OnlineSuitFragment) panel).showPictures(pictures, error);
    }
}
