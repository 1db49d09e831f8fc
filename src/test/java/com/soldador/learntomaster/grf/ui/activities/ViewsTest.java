package com.soldador.learntomaster.grf.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {

    @Test
    public void theNoteMarkerIsDrawnWhereTheNoteIs() {
        CustomDrawableView marker = new CustomDrawableView(RuntimeEnvironment.getApplication(),
                40, 10, 50, 30, "G", 1f, false);
        Bitmap bitmap = Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888);
        marker.draw(new Canvas(bitmap));
        // The oval spans x 45..90 and y 10..40; it is drawn yellow at half opacity.
        int inside = bitmap.getPixel(80, 25);
        assertEquals(Color.red(0xfffcd116), Color.red(inside), 2);
        assertEquals(Color.green(0xfffcd116), Color.green(inside), 2);
        assertEquals(128, Color.alpha(inside), 2);
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(10, 25));
    }

    @Test
    public void thePositionIndicatorLightsTheDotOfTheCurrentPosition() {
        PositionIndicator indicator = new PositionIndicator(RuntimeEnvironment.getApplication(), 0, 0, 10, 10);
        indicator.setSize(5);
        indicator.setPosition(3);
        Bitmap bitmap = Bitmap.createBitmap(60, 10, Bitmap.Config.ARGB_8888);
        indicator.draw(new Canvas(bitmap));
        int[] slotCentres = new int[5];
        for (int slot = 0; slot < 5; slot++) {
            slotCentres[slot] = bitmap.getPixel(slot * 12 + 5, 5);
        }
        int lit = slotCentres[2];
        assertNotEquals(Color.TRANSPARENT, lit);
        for (int slot : new int[]{0, 1, 3, 4}) {
            assertNotEquals(Color.TRANSPARENT, slotCentres[slot]);
            assertNotEquals("slot " + (slot + 1) + " is unlit", lit, slotCentres[slot]);
        }
        assertEquals(Color.red(lit), 0xFF, 2);
    }
}
