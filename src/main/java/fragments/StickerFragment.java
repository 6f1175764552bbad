/*
 * Shows a one-sticker row decoded from resources. A tap hands the bitmap to the class-wide static
 * callback and then closes the panel, even when no callback is set.
 */
package fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Consumer;

import com.velrenix.salwarsuit.R;

/**
 * Stickers; the one tapped goes to callback and the panel closes.
 */
public class StickerFragment extends ToolFragment {
    /**
     * Static, so one callback is shared by every instance of this panel.
     */
    public static Consumer<Object> callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = rowView();
        addPicture(BitmapFactory.decodeResource(getResources(), R.drawable.sticker1));
        return view;
    }

    @Override
    protected void onPicked(Bitmap picture) {
        if (callback != null) callback.accept(picture);
        close();
    }
}
