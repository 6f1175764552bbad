/*
 * Shows a text field with a done button. Done renders the typed text into a tight bitmap, passes
 * it to this instance's callback and closes the panel.
 */
package fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.util.Consumer;

import com.velrenix.salwarsuit.R;

/**
 * Types a text; done hands it to callback as a picture and closes.
 */
public class TextFragment extends ToolFragment {
    public Consumer<Object> callback;
    public EditText input;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = rowView();
        row.setOrientation(LinearLayout.HORIZONTAL);
        input = new EditText(requireContext());
        input.setMinWidth((int) (200 * getResources().getDisplayMetrics().density));
        row.addView(input);
        addButton(getString(R.string.done), v -> {
            if (callback != null) callback.accept(textPicture(input.getText().toString()));
            close();
        });
        return view;
    }

    static Bitmap textPicture(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(48);
        paint.setColor(0xFF212121);
        // At least 1 pixel wide, so empty text still makes a valid bitmap instead of the zero
        // width that createBitmap rejects.
        int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // Ascent is negative: with ascent -45 and descent 12 the bitmap is 57 pixels tall, and the
        // baseline at y 45 keeps the tops of the glyphs in view.
        Bitmap picture = Bitmap.createBitmap(width, metrics.descent - metrics.ascent, Bitmap.Config.ARGB_8888);
        new Canvas(picture).drawText(text, 0, -metrics.ascent, paint);
        return picture;
    }
}
