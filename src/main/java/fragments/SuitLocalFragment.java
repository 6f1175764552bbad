/*
 * Fills the picture row with bitmaps decoded from the resource ids that pictures() returns. A tap
 * shows the chosen one as the editor's suit, and the panel stays open.
 */
package fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrenix.salwarsuit.R;

/**
 * The app's own suit pictures; the one tapped goes over the photo.
 */
public class SuitLocalFragment extends ToolFragment {
    /**
     * Subclasses override this to list other resources, as the local background panel does.
     */
    protected int[] pictures() {
        return new int[]{R.drawable.suit1, R.drawable.suit2};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = rowView();
        for (int id : pictures()) addPicture(BitmapFactory.decodeResource(getResources(), id));
        return view;
    }

    @Override
    protected void onPicked(Bitmap picture) {
        if (editorFragment != null) editorFragment.showSuit(picture);
    }
}
