package fragments;

import android.graphics.Bitmap;

import com.velrenix.salwarsuit.R;

/**
 * The app's own background pictures; the one tapped goes behind the photo.
 */
public class BgLocalFragment extends SuitLocalFragment {
    @Override
    protected int[] pictures() {
        return new int[]{R.drawable.bg1, R.drawable.bg2};
    }

    @Override
    protected void onPicked(Bitmap picture) {
        if (editorFragment != null) editorFragment.showBackground(picture);
    }
}
