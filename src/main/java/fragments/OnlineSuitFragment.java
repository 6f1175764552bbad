/*
 * Builds a white panel with a status line above a picture row. Once the view exists, it asks the
 * hosting EditorHost for the requestName list, and showPictures fills the row when the answer
 * arrives. Subclasses swap the list name and the pick callback through the two overridable
 * methods.
 */
package fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Consumer;

import java.util.List;

/**
 * Suits from the server: asks for them when shown; the one tapped goes to callback and the
 * panel closes.
 */
public class OnlineSuitFragment extends ToolFragment {
    /**
     * Static, so one callback serves every instance of this class. A subclass with its own static
     * field returns that field from pickCallback.
     */
    public static Consumer<Object> callback;
    public TextView status;

    protected String requestName() {
        return "suits";
    }

    protected Consumer<Object> pickCallback() {
        return callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = new LinearLayout(requireContext());
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(0xFFFFFFFF);
        status = new TextView(requireContext());
        status.setText("Loading…");
        view.addView(status);
        view.addView(rowView());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((EditorHost) requireActivity()).sendRequest(requestName(), toolTag);
    }

    /** The server's answer: its pictures, or the error that stopped the request. */
    public void showPictures(List<Bitmap> pictures, Exception error) {
        // On failure the status shows the message and the row stays empty. When there is no error,
        // pictures must be non-null.
        if (error != null) {
            status.setText("Could not load: " + error.getMessage());
            return;
        }
        status.setVisibility(View.GONE);
        for (Bitmap picture : pictures) addPicture(picture);
    }

    @Override
    protected void onPicked(Bitmap picture) {
        if (pickCallback() != null) pickCallback().accept(picture);
        close();
    }
}
