/*
 * Checks the vibration pattern HapticManager plays for each strength setting and note string, and
 * what happens when no vibrator is available. The level and note go in through the static
 * setHapticEffect and are played through an instance from getInstance, and the vibration is read
 * back from Robolectric's ShadowVibrator. Each test first clears the static instance field by
 * reflection so getInstance builds a new manager.
 */
package com.soldador.learntomaster.grf.ui.managers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import com.soldador.learntomaster.grf.models.Note;
import com.soldador.learntomaster.grf.ui.activities.MenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVibrator;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class HapticManagerTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private HapticManager hapticManager;

    @Before
    public void newHapticManager() throws Exception {
        setStatic("instance", null);
        hapticManager = HapticManager.getInstance(app);
    }

    private static void setStatic(String name, Object value) throws Exception {
        Field field = HapticManager.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static Note onString(int string) {
        // Fret 3 on the given string; only the string number changes between calls, and the
        // expected pattern changes with it.
        return new Note(new int[]{3, string}, "G2", 0, 0, 0, 500);
    }

    private long[] vibrationFor(String level, int string) {
        // Resetting the shadow clears any earlier pattern, so each call returns only its own
        // vibration.
        ShadowVibrator.reset();
        HapticManager.setHapticEffect(level, onString(string));
        hapticManager.playHapticEffect();
        return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern();
    }

    @Test
    public void theLevelAndTheNotesStringChooseTheVibration() {
        // Each level and string gives its own pattern, for example four timings for Medium on
        // string 5 and six for Strong on string 6.
        assertArrayEquals(new long[]{25, 50, 10, 25}, vibrationFor("Medium", 5));
        assertArrayEquals(new long[]{25, 120, 10, 25, 10, 5}, vibrationFor("Strong", 6));
        assertArrayEquals(new long[]{50, 5, 4, 2}, vibrationFor("Very Light", 1));
        assertArrayEquals(new long[]{50, 25, 10, 5}, vibrationFor("Light", 4));
    }

    @Test
    public void offAndUnknownLevelsDoNotVibrate() {
        // "Off" and a level name the manager does not know both leave the vibrator idle.
        vibrationFor("Off", 6);
        assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        vibrationFor("Loud", 6);
        assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void aFailureResetsThePreferenceAndStopsVibrating() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("Key_Haptic_Feedback", "Strong").commit();
        // With the vibrator field cleared, playing Strong fails, and the stored "Strong" is
        // replaced by MenuActivity.defaultHapticFeedback.
        setStatic("vibrator", null);
        HapticManager.setHapticEffect("Strong", onString(6));
        hapticManager.playHapticEffect();
        assertEquals(MenuActivity.defaultHapticFeedback,
                PreferenceManager.getDefaultSharedPreferences(app).getString("Key_Haptic_Feedback", null));

        // A manager built afterwards, with no level set since the failure, plays nothing.
        setStatic("instance", null);
        HapticManager.getInstance(app).playHapticEffect();
        assertFalse("stopped until a level is set again",
                shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }
}
