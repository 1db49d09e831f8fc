/*
 * Robolectric tests for SettingsActivity. They check that it shows stored values on start and
 * writes each seek bar, check box and list-dialog choice back to default shared preferences. They
 * also cover reset to MenuActivity's defaults, orientation set from the lock flag, the links, and
 * rebuilding the sound manager. Helpers start the screen, read a text or a bar's progress, and
 * pick an item from the latest dialog. SoundManager.guitarType is restored after each test because
 * the guitar dialog changes that static.
 */
package com.soldador.learntomaster.grf.ui.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soldador.learntomaster.grf.Launcher;
import com.soldador.learntomaster.grf.R;
import com.soldador.learntomaster.grf.ui.managers.SoundManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @After
    public void defaultGuitar() {
        SoundManager.guitarType = MenuActivity.defaultGuitar;
    }

    private static Activity settings() throws Exception {
        return Launcher.start(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
    }

    private static String text(Activity settings, int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    private static int progress(Activity settings, int id) {
        return ((SeekBar) settings.findViewById(id)).getProgress();
    }

    /**
     * Clicks a change button, then the item at the given index in the most recently shown
     * AlertDialog, so the button must open a list dialog.
     */
    private static void choose(Activity settings, int buttonId, int item) {
        settings.findViewById(buttonId).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(item);
    }

    @Test
    public void theScreenShowsTheStoredValues() throws Exception {
        // Every stored value differs from its default, so each check shows that the value was read
        // rather than defaulted.
        prefs.edit().putString("Key_Fretboard_Width", "0.42").putString("Tune_Volume", "70")
                .putString("Play_Along_Speed", "150").putString("Key_Haptic_Feedback", "Medium")
                .putInt("Key_Note_Names_Idx", 2).putString("Key_Guitar", "Acoustic")
                .putInt("Key_Way_Idx", 1).putBoolean("Key_Left_Handed", true)
                .putBoolean("Key_Autoscroll", false).commit();
        Activity settings = settings();
        // A width of 0.42 appears as progress 42 and as 42%, so the bar shows the fraction times
        // 100.
        assertEquals(42, progress(settings, R.id.fretboardWidthSeekBar));
        assertEquals("42%", text(settings, R.id.fretboardWidthPercentage));
        assertEquals(70, progress(settings, R.id.volumeSeekBar));
        // A speed of 150 appears as progress 75, half the stored percentage.
        assertEquals(75, progress(settings, R.id.speedSeekBar));
        assertEquals("Medium", text(settings, R.id.vibrationTextView));
        assertEquals(MenuActivity.noteNamesValues[2], text(settings, R.id.noteNamesTextView));
        assertEquals("Acoustic", text(settings, R.id.guitarTextView));
        assertEquals(MenuActivity.wayValues[1], text(settings, R.id.wayOfLearningTextView));
        assertTrue(((CheckBox) settings.findViewById(R.id.leftHandedCheckBox)).isChecked());
        assertFalse(((CheckBox) settings.findViewById(R.id.autoscrollCheckBox)).isChecked());
    }

    @Test
    public void theBarsStoreTheirValuesAboveTheirFloors() throws Exception {
        Activity settings = settings();
        ((SeekBar) settings.findViewById(R.id.fretboardWidthSeekBar)).setProgress(5);
        // Progress 5 is raised to 0.15 (shown as 15%), even though progress 42 stored 0.42 in the
        // test above, so low widths are held at a floor.
        assertEquals("0.15", prefs.getString("Key_Fretboard_Width", null));
        assertEquals("15%", text(settings, R.id.fretboardWidthPercentage));
        ((SeekBar) settings.findViewById(R.id.fretboardHeightSeekBar)).setProgress(80);
        // Height progress 80 stores 0.8, well above any floor.
        assertEquals("0.8", prefs.getString("Key_Fretboard_Height", null));
        ((SeekBar) settings.findViewById(R.id.volumeSeekBar)).setProgress(4);
        // Volume progress 4 is raised to 10.
        assertEquals("10", prefs.getString("Tune_Volume", null));
        ((SeekBar) settings.findViewById(R.id.speedSeekBar)).setProgress(75);
        // Speed progress 75 stores 150, twice the progress, while progress 3 would give 6 and is
        // raised to 10.
        assertEquals("150", prefs.getString("Play_Along_Speed", null));
        assertEquals("150%", text(settings, R.id.speedPercentage));
        ((SeekBar) settings.findViewById(R.id.speedSeekBar)).setProgress(3);
        assertEquals("10", prefs.getString("Play_Along_Speed", null));
    }

    @Test
    public void eachCheckBoxStoresItsKey() throws Exception {
        Activity settings = settings();
        int[] boxes = {R.id.highlightFirstNoteCheckBox, R.id.highlightAllNotesCheckBox,
                R.id.noteCounterCheckBox, R.id.leftHandedCheckBox, R.id.slideBetweenStringsCheckBox,
                R.id.autoCorrectnessCheckBox, R.id.lockLandscapeCheckBox, R.id.autoscrollCheckBox};
        String[] keys = {"Highlight_First_Note", "Highlight_All_Notes", "Note_Counter",
                "Key_Left_Handed", "Key_Slide_Between_Strings", "Key_Auto_Correctness",
                "Key_Lock_Landscape", "Key_Autoscroll"};
        // These are parallel arrays: boxes[i] stores under keys[i], so both must keep the same
        // order and length; the fallback is the opposite of the checked state, so a missing key
        // fails.
        for (int i = 0; i < boxes.length; i++) {
            CheckBox box = settings.findViewById(boxes[i]);
            box.performClick();
            assertEquals(keys[i], box.isChecked(), prefs.getBoolean(keys[i], !box.isChecked()));
        }
    }

    @Test
    public void theDialogsStoreTheChoice() throws Exception {
        Activity settings = settings();
        // The items map to MenuActivity's lists: haptic item 3 is Medium, note names item 2 is
        // Solfege, guitar item 2 is Acoustic, and way item 1 is Simulator.
        choose(settings, R.id.vibrationChangebutton, 3);
        assertEquals("Medium", prefs.getString("Key_Haptic_Feedback", null));
        assertEquals("Medium", text(settings, R.id.vibrationTextView));
        choose(settings, R.id.noteNamesChangebutton, 2);
        assertEquals(2, prefs.getInt("Key_Note_Names_Idx", -1));
        choose(settings, R.id.guitarChangebutton, 2);
        assertEquals("Acoustic", prefs.getString("Key_Guitar", null));
        // The guitar choice also updates the static SoundManager.guitarType at once, which is why
        // @After restores it.
        assertEquals("Acoustic", SoundManager.guitarType);
        choose(settings, R.id.wayOfLearningChangebutton, 1);
        assertEquals(1, prefs.getInt("Key_Way_Idx", -1));
        assertNull("only the real guitar needs the microphone", shadowOf(settings).getLastRequestedPermission());
    }

    @Test
    public void theRealGuitarWayAsksForTheMicrophone() throws Exception {
        Activity settings = settings();
        // Item 2 is Real Guitar in wayValues, and choosing it requests RECORD_AUDIO.
        choose(settings, R.id.wayOfLearningChangebutton, 2);
        assertEquals(2, prefs.getInt("Key_Way_Idx", -1));
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO},
                shadowOf(settings).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void resetRestoresTheDefaults() throws Exception {
        // Non-default values give reset something to overwrite.
        prefs.edit().putString("Key_Fretboard_Width", "0.42").putString("Key_Haptic_Feedback", "Strong")
                .putString("Key_Guitar", "Clean").putInt("Key_Way_Idx", 2)
                .putBoolean("Key_Is_On_Boarding", false).putBoolean("Key_Left_Handed", true)
                .putBoolean("Key_Autoscroll", false).commit();
        Activity settings = settings();
        settings.findViewById(R.id.resetButton).performClick();
        assertEquals(MenuActivity.defaultFretboardWidth, prefs.getString("Key_Fretboard_Width", null));
        assertEquals(MenuActivity.defaultHapticFeedback, prefs.getString("Key_Haptic_Feedback", null));
        assertEquals(MenuActivity.defaultGuitar, prefs.getString("Key_Guitar", null));
        // The way index goes back to 0, the Later position, which means no way has been chosen
        // yet.
        assertEquals(0, prefs.getInt("Key_Way_Idx", -1));
        assertEquals(MenuActivity.defaultIsOnBoarding, prefs.getBoolean("Key_Is_On_Boarding", false));
        assertEquals(MenuActivity.defaultLeftHanded, prefs.getBoolean("Key_Left_Handed", true));
        assertEquals(MenuActivity.defaultIsAutoscroll, prefs.getBoolean("Key_Autoscroll", false));
        // Reset refreshes the guitar label on screen as well as the stored value.
        assertEquals(MenuActivity.defaultGuitar, text(settings, R.id.guitarTextView));
    }

    @Test
    public void lockLandscapeFixesTheOrientation() throws Exception {
        // Without the lock, the screen asks for sensor landscape, which follows the device between
        // both landscape sides; with the lock stored, it asks for fixed landscape. Each settings()
        // call creates a new activity, so the flag is read at creation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, settings().getRequestedOrientation());
        prefs.edit().putBoolean("Key_Lock_Landscape", true).commit();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, settings().getRequestedOrientation());
    }

    @Test
    public void theLinksOpenAndBackCloses() throws Exception {
        Activity settings = settings();
        // The suggest and privacy buttons each start an intent for a fixed page, and the back
        // arrow finishes the screen.
        settings.findViewById(R.id.suggestButton).performClick();
        assertEquals("http://market.android.com/details?id=com.soldador.learntomaster.grf",
                Launcher.nextStarted().getDataString());
        settings.findViewById(R.id.privacyPolicyButton).performClick();
        assertEquals("https://app-maker.example/privacypolicy.html", Launcher.nextStarted().getDataString());
        settings.findViewById(R.id.back_arrow_view).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void reloadSoundsBuildsANewSoundManagerWithTheSamples() throws Exception {
        SoundManager before = SoundManager.getInstance(RuntimeEnvironment.getApplication(), false);
        settings().findViewById(R.id.reloadSoundsButton).performClick();
        // Polls without idling the looper, for at most 10 s, until getInstance hands out a
        // different object than before.
        long deadline = System.currentTimeMillis() + 10_000;
        while (SoundManager.getInstance(RuntimeEnvironment.getApplication(), false) == before
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        SoundManager after = SoundManager.getInstance(RuntimeEnvironment.getApplication(), false);
        // The new manager must also have its samples loaded, not just exist.
        assertNotSame(before, after);
        assertTrue(after.areSoundsLoaded());
    }
}
