/*
 * Draws two custom views onto a 120 by 60 bitmap canvas and checks where they placed their text
 * and drawables. Each view keeps the drawables it used in private fields, which the drawable
 * helper reads by reflection after draw() has run. Robolectric's ShadowCanvas supplies the text
 * drawn and a description naming each drawable resource.
 */
package com.soldador.learntomaster.grf.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    /** The drawable a view keeps in a field, where onDraw has placed it. */
    private static Drawable drawable(Object view, String name) throws Exception {
        Field field = view.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (Drawable) field.get(view);
    }

    private static Canvas canvas() {
        return new Canvas(Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void theNoteMarkerIsDrawnWhereTheNoteIs() throws Exception {
        // Both hands use the same numbers; left-handed moves the label from x 65 to 70 and the
        // oval's left edge from 45 to 47, keeping it 45 wide and 30 high, while the label's y
        // stays 25.
        for (boolean leftHanded : new boolean[]{false, true}) {
            CustomDrawableView marker = new CustomDrawableView(RuntimeEnvironment.getApplication(),
                    40, 10, 50, 30, "G", 1f, leftHanded);
            Canvas canvas = canvas();
            marker.draw(canvas);
            ShadowCanvas.TextHistoryEvent text = shadowOf(canvas).getDrawnTextEvent(0);
            assertEquals("G", text.text);
            assertEquals(leftHanded ? 70f : 65f, text.x, 0f);
            assertEquals(25f, text.y, 0f);
            ShapeDrawable oval = (ShapeDrawable) drawable(marker, "mDrawable");
            assertEquals(leftHanded ? new Rect(47, 10, 92, 40) : new Rect(45, 10, 90, 40), oval.getBounds());
            // The oval's fill colour is compared as a packed ARGB int.
            assertEquals(0xfffcd116, oval.getPaint().getColor());
        }
    }

    @Test
    public void thePositionIndicatorLightsTheDotOfTheCurrentPosition() throws Exception {
        // Dots are 10 by 10; with five dots and position 3, the bounds asserted below put dot n at
        // x = 12·(n−1), so dot 3 starts at 24 and dot 5 at 48.
        PositionIndicator indicator = new PositionIndicator(RuntimeEnvironment.getApplication(), 0, 0, 10, 10);
        indicator.setSize(5);
        indicator.setPosition(3);
        Canvas canvas = canvas();
        indicator.draw(canvas);
        assertEquals("dot 3 of 5", new Rect(24, 0, 34, 10), drawable(indicator, "on").getBounds());
        assertEquals("the last unlit dot", new Rect(48, 0, 58, 10), drawable(indicator, "off").getBounds());
        String drawn = shadowOf(canvas).getDescription();
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is how
        // often the name appears: one lit dot and four unlit ones.
        assertEquals(1, drawn.split("drawable/dot_orange", -1).length - 1);
        assertEquals(4, drawn.split("drawable/dot_opaque", -1).length - 1);
    }
}
