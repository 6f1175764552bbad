/*
 * Builds the editing canvas as a FrameLayout whose children stack in the order they are added: the
 * background, then the MaskView holding the photo, then the suit, with overlays on top. The photo
 * is the crop screen's shared bitmap when one is present; otherwise it is decoded from imageUri.
 * Once the photo is loaded, bitmapListener receives the mask view's result. Tool panels change the
 * layers through the show and add methods, and saveToCreations draws the container into a new
 * saved picture.
 */
package fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;

import app.core.utils.ImageSaver;

import com.velrenix.salwarsuit.CropImageUtil;
import com.velrenix.salwarsuit.ImageDisplayActivity;
import com.widget.MaskView;

import java.io.InputStream;

/**
 * The picture being edited, in layers: the background, the photo (maskView, where the eraser
 * works), the suit, then stickers and texts. Pinch zooms while no eraser mode is on.
 */
public class EditorFragment extends Fragment {
    /**
     * Must be set before the view is created whenever the crop screen leaves no bitmap, because
     * only then is it decoded.
     */
    public Uri imageUri;
    public Consumer<Object> bitmapListener;
    public MaskView maskView;
    public Binding viewBinding;
    public ImageView backgroundView;
    public ImageView suitView;
    public String selectedTool;
    private ScaleGestureDetector zoomDetector;

    public static class Binding {
        public final FrameLayout imageContainer;

        Binding(FrameLayout imageContainer) {
            this.imageContainer = imageContainer;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout imageContainer = new FrameLayout(requireContext());
        viewBinding = new Binding(imageContainer);
        backgroundView = new ImageView(requireContext());
        backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        maskView = new MaskView(requireContext(), null);
        suitView = new ImageView(requireContext());
        suitView.setVisibility(View.GONE);
        imageContainer.addView(backgroundView);
        imageContainer.addView(maskView);
        imageContainer.addView(suitView);
        // The crop screen hands the cropped bitmap over; the Uri is read only without one.
        Bitmap photo = CropImageUtil.getInstance().croppedBitmap != null
                ? CropImageUtil.getInstance().croppedBitmap : decode(requireContext(), imageUri);
        if (photo != null) {
            maskView.setBitmap(photo);
            if (bitmapListener != null) bitmapListener.accept(maskView.getResult());
        }
        zoomDetector = new ScaleGestureDetector(requireContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale is the current X scale times the gesture factor, kept between 1 and 4:
                // 3.5 × 1.5 = 5.25 becomes 4. Both axes get the same value, so the picture never
                // stretches.
                float scale = Math.max(1f, Math.min(4f, imageContainer.getScaleX() * detector.getScaleFactor()));
                imageContainer.setScaleX(scale);
                imageContainer.setScaleY(scale);
                return true;
            }
        });
        enableZoom();
        return imageContainer;
    }

    /** The picture at the Uri, or null. */
    public static Bitmap decode(Context context, Uri uri) {
        // Any failure while opening or reading, such as a missing file, also yields null, and the
        // stream is closed either way.
        if (uri == null) return null;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    public void selectTool(String toolName) {
        selectedTool = toolName;
    }

    /** Erasing stops and touches zoom the picture again. */
    public void enableZoom() {
        maskView.setEraseEnabled(false);
        // Each touch on the container goes to the pinch detector, and the detector's answer
        // decides whether the touch is consumed.
        viewBinding.imageContainer.setOnTouchListener((v, event) -> zoomDetector.onTouchEvent(event));
    }

    public void showSuit(Bitmap suit) {
        suitView.setImageBitmap(suit);
        suitView.setVisibility(View.VISIBLE);
    }

    /** progress of max: half of max is the suit's own height. */
    public void setSuitHeight(int progress, int max) {
        // Uses float maths because of 2f. With max 100, progress 50 gives 1 (the suit's own
        // height), 100 gives 2 and 0 flattens the suit. A max of 0 keeps scale 1.
        suitView.setScaleY(max > 0 ? 2f * progress / max : 1f);
    }

    public void showBackground(Bitmap background) {
        backgroundView.setImageBitmap(background);
    }

    public void showBackgroundColor(int color) {
        // The colour is the view's background, which is drawn beneath its image, so a picture
        // shown earlier must be cleared or it would cover the colour.
        backgroundView.setImageDrawable(null);
        backgroundView.setBackgroundColor(color);
    }

    /** A sticker or text picture, centred over the rest. */
    public void addOverlay(Bitmap picture) {
        ImageView overlay = new ImageView(requireContext());
        overlay.setImageBitmap(picture);
        viewBinding.imageContainer.addView(overlay, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Writes the picture as composed into the creations folder and shows it. */
    public String saveToCreations() {
        FrameLayout container = viewBinding.imageContainer;
        // The container must already be laid out, because a zero width or height makes
        // createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(container.getWidth(), container.getHeight(), Bitmap.Config.ARGB_8888);
        // draw renders the container in its own coordinates, so the pinch zoom set through its
        // scale is not part of the saved picture.
        container.draw(new Canvas(picture));
        String path = ImageSaver.saveBitmap(picture, requireContext(), null);
        startActivity(new Intent(requireContext(), ImageDisplayActivity.class).putExtra("filepath", path));
        return path;
    }
}
