/*
 * These Robolectric tests check MaskView's editing on small, fully known bitmaps. In MAGIC mode,
 * magicErase flood-fills transparency from a point across joined pixels of like colour, stopping
 * at unlike pixels and the image edges. In MANUAL mode the brush clears a disc, and in REPAIR mode
 * the same brush paints the photo back without the photo itself having changed.
 */
package com.widget;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaskViewTest {
    private static MaskView mask(Bitmap photo, int mode) {
        MaskView view = new MaskView(RuntimeEnvironment.getApplication(), null);
        view.setBitmap(photo);
        view.setMODE(mode);
        return view;
    }

    @Test
    public void magicEraseClearsOnlyTheJoinedLikeColour() {
        Bitmap photo = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // The blue column at x=5 splits the image into a left part (x 0 to 4) and a right part (x
        // 6 to 9).
        for (int y = 0; y < 10; y++) photo.setPixel(5, y, Color.BLUE);      // a wall
        photo.setPixel(2, 2, Color.rgb(240, 10, 10));                       // like red
        photo.setPixel(3, 3, Color.GREEN);                                  // unlike
        MaskView view = mask(photo, MaskView.MAGIC);
        // Both points lie outside 0..9, so neither call may change any pixel.
        view.magicErase(-1, 4);
        view.magicErase(10, 4);
        Bitmap result = view.getResult();
        assertEquals(Color.RED, result.getPixel(0, 0));
        // Filling from (0,9) clears the left part, including the near-red (2,2). It skips green
        // (3,3) and cannot cross the wall to (9,9).
        view.magicErase(0, 9);
        assertEquals(0, Color.alpha(result.getPixel(0, 0)));
        assertEquals(0, Color.alpha(result.getPixel(4, 9)));
        assertEquals(0, Color.alpha(result.getPixel(2, 2)));
        assertEquals(Color.GREEN, result.getPixel(3, 3));
        assertEquals(Color.BLUE, result.getPixel(5, 0));
        assertEquals(Color.RED, result.getPixel(9, 9));
        // The start pixel is already clear, so nothing is like it and nothing changes.
        view.magicErase(0, 9);                                              // erased: nothing to fill
        assertEquals(Color.BLUE, result.getPixel(5, 0));
    }

    @Test
    public void repairBringsBackWhatManualErased() {
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.YELLOW);
        MaskView view = mask(photo, MaskView.MANUAL);
        view.brushRadius = 5;
        // With radius 5 the centre is cleared, while (20,30), 10 px away, is untouched.
        view.brush(20, 20);
        Bitmap result = view.getResult();
        assertEquals(0, Color.alpha(result.getPixel(20, 20)));
        assertEquals(Color.YELLOW, result.getPixel(20, 30));
        view.setMODE(MaskView.REPAIR);
        view.brush(20, 20);
        assertEquals(Color.YELLOW, result.getPixel(20, 20));
        // The photo stays yellow, so erasing changed only the result bitmap.
        assertEquals(Color.YELLOW, photo.getPixel(20, 20));
    }
}
