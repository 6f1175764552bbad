/*
 * Offers a fixed set of background colours as one-pixel bitmaps in the shared picture row. A tap
 * reads that pixel back and hands the colour to the editor.
 */
package fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Plain colours for the background; the one tapped fills it.
 */
public class ColorFragment extends ToolFragment {
    /**
     * Packed ARGB values; the top byte FF makes each one fully opaque.
     */
    static final int[] COLORS = {0xFFFFFFFF, 0xFF000000, 0xFFE53935, 0xFF43A047, 0xFF1E88E5, 0xFFFDD835};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = rowView();
        for (int color : COLORS) addPicture(Bitmap.createBitmap(new int[]{color}, 1, 1, Bitmap.Config.ARGB_8888));
        return view;
    }

    @Override
    protected void onPicked(Bitmap swatch) {
        if (editorFragment != null) editorFragment.showBackgroundColor(swatch.getPixel(0, 0));
    }
}
