package app.core.utils;

import android.graphics.Bitmap;

/**
 * The editor's text tool for the older screens: the text picture is saved and its path handed on.
 */
public class TextFragment extends fragments.TextFragment {
    public interface OnTextEnteredListener {
        void onTextEntered(String path);
    }

    public static TextFragment newInstance(OnTextEnteredListener listener) {
        TextFragment fragment = new TextFragment();
        fragment.callback = picture ->
                listener.onTextEntered(ImageSaver.saveBitmap((Bitmap) picture, fragment.requireContext(), null));
        return fragment;
    }
}
