/*
 * Tests the preference screen of OptionsActivity: opening it writes defaults for its keys, the
 * speed list and each check box store the user's choice, and two entries open store pages.
 * Preferences are found by their title through titled, which walks two levels, categories first
 * and then their entries.
 */
package com.soldador.learntomaster.grf.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.soldador.learntomaster.grf.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private static PreferenceScreen options() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OptionsActivity.class);
        // Starts the activity through Launcher and returns its root PreferenceScreen.
        return ((PreferenceActivity) Launcher.start(intent)).getPreferenceScreen();
    }

    private static Preference titled(PreferenceScreen root, String title) {
        for (int i = 0; i < root.getPreferenceCount(); i++) {
            // The cast assumes every top-level entry is a category; an entry that is not a group
            // would throw ClassCastException.
            PreferenceGroup category = (PreferenceGroup) root.getPreference(i);
            for (int j = 0; j < category.getPreferenceCount(); j++) {
                if (title.contentEquals(category.getPreference(j).getTitle())) {
                    return category.getPreference(j);
                }
            }
        }
        // Names the missing title, so a renamed option shows up in the failure message.
        throw new AssertionError("no option " + title);
    }

    @Test
    public void theOptionsStoreTheirDefaultsAndEachChoice() throws Exception {
        PreferenceScreen root = options();
        // The fallbacks in these reads are the opposite of the expected values, so each assertion
        // fails unless the default was really written when the screen opened.
        assertEquals("100", prefs.getString("Play_Along_Volume", null));
        assertEquals("100", prefs.getString("Play_Along_Speed", null));
        assertTrue(prefs.getBoolean("Distortion", false));
        assertFalse(prefs.getBoolean("Highlight_First_Note", true));
        assertFalse(prefs.getBoolean("Pressure", true));

        titled(root, "Play Along Speed").performClick(root);
        AlertDialog list = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Picking the second entry of the speed list stores "50", as checked below.
        shadowOf(list).clickOnItem(1);
        // The preference closes its list by a post to the dialog's window, which stays pending here.
        list.dismiss();
        // Runs the main looper's pending tasks before the stored value is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("50", prefs.getString("Play_Along_Speed", null));

        String[] boxes = {"Distortion", "Highlight First Note", "Highlight All Notes", "Multitouch",
                "Slide", "Pressure"};
        for (String title : boxes) {
            CheckBoxPreference box = (CheckBoxPreference) titled(root, title);
            // Each box is flipped from whatever state it starts in, and the stored value must be
            // the opposite; the fallback of before makes a missing key fail.
            boolean before = box.isChecked();
            box.performClick(root);
            assertEquals(title, !before, prefs.getBoolean(box.getKey(), before));
        }
    }

    @Test
    public void theStoreLinksOpen() throws Exception {
        PreferenceScreen root = options();
        // Each link click starts an intent whose data string the test compares with a store page.
        titled(root, "Guitar Riff Pro").performClick(root);
        assertEquals("http://market.android.com/details?id=com.soldador.learntomaster.grp",
                Launcher.nextStarted().getDataString());
        titled(root, "Suggest a Riff").performClick(root);
        assertEquals("http://market.android.com/details?id=com.soldador.learntomaster.grf",
                Launcher.nextStarted().getDataString());
    }
}
