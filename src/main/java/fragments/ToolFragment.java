package fragments;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;

/**
 * A tool panel of the editor: a row of pictures or buttons. close() asks the editor to close it.
 */
public class ToolFragment extends Fragment {
    public String toolTag;
    public Consumer<Object> closeCallback;
    public EditorFragment editorFragment;
    public LinearLayout row;

    protected void close() {
        if (closeCallback != null) closeCallback.accept(toolTag);
    }

    /** A scrolling row on white; addPicture and addButton fill it. */
    protected View rowView() {
        HorizontalScrollView scroll = new HorizontalScrollView(requireContext());
        scroll.setBackgroundColor(0xFFFFFFFF);
        row = new LinearLayout(requireContext());
        scroll.addView(row);
        return scroll;
    }

    protected void addPicture(Bitmap picture) {
        ImageView view = new ImageView(requireContext());
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        view.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        view.setImageBitmap(picture);
        view.setOnClickListener(v -> onPicked(picture));
        row.addView(view);
    }

    protected void addButton(String label, View.OnClickListener listener) {
        Button button = new Button(requireContext());
        button.setText(label);
        button.setOnClickListener(listener);
        row.addView(button);
    }

    /** A picture of the row was tapped. */
    protected void onPicked(Bitmap picture) {
    }
}
