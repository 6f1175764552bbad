package com.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayDeque;

/**
 * Shows a photo, fitted and centred, and erases it by touch while erasing is on: MODE 1 (manual)
 * clears a round brush where the finger goes, 0 (magic) clears the area of like colour around the
 * tapped pixel, 2 (repair) brings back the photo where the finger goes.
 */
public class MaskView extends View {
    public static final int MAGIC = 0;
    public static final int MANUAL = 1;
    public static final int REPAIR = 2;
    /** Brush radius, in pixels of the photo. */
    public float brushRadius = 20;
    /** How far each colour channel may be from the tapped pixel's and still be erased by magic. */
    public int tolerance = 32;
    private Bitmap original;
    private Bitmap result;
    private Canvas resultCanvas;
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint repairPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private boolean eraseEnabled;
    private int mode = MANUAL;

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setBitmap(Bitmap photo) {
        original = photo.copy(Bitmap.Config.ARGB_8888, false);
        result = photo.copy(Bitmap.Config.ARGB_8888, true);
        resultCanvas = new Canvas(result);
        repairPaint.setShader(new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        invalidate();
    }

    /** The photo with what was erased transparent. */
    public Bitmap getResult() {
        return result;
    }

    public void setEraseEnabled(boolean enabled) {
        eraseEnabled = enabled;
    }

    public void setMODE(int mode) {
        this.mode = mode;
    }

    private Matrix photoMatrix() {
        matrix.setRectToRect(new RectF(0, 0, result.getWidth(), result.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (result != null) canvas.drawBitmap(result, photoMatrix(), null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!eraseEnabled || result == null) return false;
        Matrix toPhoto = new Matrix();
        photoMatrix().invert(toPhoto);
        float[] point = {event.getX(), event.getY()};
        toPhoto.mapPoints(point);
        int action = event.getActionMasked();
        if (mode == MAGIC) {
            if (action == MotionEvent.ACTION_DOWN) magicErase((int) point[0], (int) point[1]);
        } else if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            brush(point[0], point[1]);
        }
        invalidate();
        return true;
    }

    /** Erases (manual) or repairs (repair) a round spot at this pixel of the photo. */
    public void brush(float x, float y) {
        resultCanvas.drawCircle(x, y, brushRadius, mode == REPAIR ? repairPaint : erasePaint);
    }

    /** Clears every pixel joined to (x, y) through pixels of like colour. */
    public void magicErase(int x, int y) {
        int width = result.getWidth();
        int height = result.getHeight();
        if (x < 0 || y < 0 || x >= width || y >= height) return;
        int[] pixels = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        int seed = pixels[y * width + x];
        if (Color.alpha(seed) == 0) return;
        boolean[] seen = new boolean[pixels.length];
        ArrayDeque<Integer> todo = new ArrayDeque<>();
        todo.push(y * width + x);
        while (!todo.isEmpty()) {
            int i = todo.pop();
            if (seen[i] || !alike(pixels[i], seed)) continue;
            seen[i] = true;
            pixels[i] = Color.TRANSPARENT;
            int px = i % width;
            if (px > 0) todo.push(i - 1);
            if (px < width - 1) todo.push(i + 1);
            if (i >= width) todo.push(i - width);
            if (i < pixels.length - width) todo.push(i + width);
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    private boolean alike(int color, int seed) {
        return Color.alpha(color) != 0
                && Math.abs(Color.red(color) - Color.red(seed)) <= tolerance
                && Math.abs(Color.green(color) - Color.green(seed)) <= tolerance
                && Math.abs(Color.blue(color) - Color.blue(seed)) <= tolerance;
    }
}
