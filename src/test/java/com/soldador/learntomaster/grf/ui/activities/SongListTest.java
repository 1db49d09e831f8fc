/*
 * Exercises the riff list screen by loading the tune titles before each test, opening the list,
 * and checking the titles, the credits text, filtering, fast-scroll sections, row icons, the
 * unlock dialog and the interstitial timing. State passes through the default preferences and
 * through RiffsActivity's static chosen index, which a tap sets and the next opening scrolls to.
 * The preferences hold "song_<title>" for the unlock level, "favorite_<title>" for the favourite
 * mark, "Key_Number_Of_Free_Choices" for credits and "Interstitial_Last_Shown_Timestamp" for ads.
 * Rows are built by calling the adapter's getView directly, and titles are addressed by position
 * in the loaded list rather than by their text.
 */
package com.soldador.learntomaster.grf.ui.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.soldador.learntomaster.grf.Launcher;
import com.soldador.learntomaster.grf.R;
import com.soldador.learntomaster.grf.ui.managers.TuneManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SongListTest {
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    /**
     * Titles as loaded at the start of each test, kept so tests can build preference keys and
     * restore the static list after replacing it.
     */
    private String[] titles;

    @Before
    public void loadTunes() {
        TuneManager.getInstance(RuntimeEnvironment.getApplication());
        titles = RiffsActivity.getTuneNames();
        // The chosen index is reset to 0 so a choice made in one test does not steer which row the
        // next one selects.
        RiffsActivity.setTuneNamesIdx(0);
    }

    @After
    public void notPremium() {
        // isPremiumVersion is static; resetting it keeps premiumUsersSeeNoAd from hiding ads in
        // the tests that follow.
        MenuActivity.isPremiumVersion = false;
    }

    private static Activity riffs() throws Exception {
        return Launcher.start(new Intent(RuntimeEnvironment.getApplication(), SongListActivity.class));
    }

    private static ListView list(Activity riffs) {
        return riffs.findViewById(android.R.id.list);
    }

    private static View row(Activity riffs, int position) {
        ListView list = list(riffs);
        // A fresh row view is built with no recycled view, so its icons reflect the preferences as
        // they stand when it is called.
        return list.getAdapter().getView(position, null, list);
    }

    private static void tap(Activity riffs, int position) {
        // The click goes to the row's text line view rather than to the row itself.
        row(riffs, position).findViewById(R.id.textLine).performClick();
    }

    @Test
    public void afterTheSplashTheMenuOpensTheListWithEveryTitleAndTheCredits() throws Exception {
        // With these two preferences stored, the activity the splash starts next is the menu,
        // whose riffs button opens the list.
        prefs.edit().putInt("Key_Way_Idx", 1).putBoolean("Key_Is_On_Boarding", false).commit();
        Launcher.launch();
        Activity menu = Launcher.start(Launcher.nextStarted());
        menu.findViewById(R.id.riffs_button).performClick();
        Activity riffs = Launcher.start(Launcher.nextStarted());

        // With no credit count stored, the header reports 3, in the plural.
        assertEquals("Select Riff (You have 3 Credits)",
                ((TextView) riffs.findViewById(R.id.listTextView)).getText().toString());
        ListView list = list(riffs);
        // Every title appears once, in load order, since no filter has been typed.
        assertEquals(titles.length, list.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], list.getAdapter().getItem(i));
        }
    }

    @Test
    public void aNullTitleClosesTheList() throws Exception {
        // The static tuneNames array in TuneManager is swapped by reflection for one holding a
        // null, and the list must finish at once; the finally block puts the loaded titles back
        // even when the assertion fails.
        Field tuneNames = TuneManager.class.getDeclaredField("tuneNames");
        tuneNames.setAccessible(true);
        tuneNames.set(null, new String[]{"Alpha", null, "Beta"});
        try {
            assertTrue(riffs().isFinishing());
        } finally {
            tuneNames.set(null, titles);
        }
    }

    @Test
    public void oneCreditIsSaidInTheSingular() throws Exception {
        prefs.edit().putInt("Key_Number_Of_Free_Choices", 1).commit();
        // A count of exactly 1 drops the "s" from "Credits".
        assertEquals("Select Riff (You have 1 Credit)",
                ((TextView) riffs().findViewById(R.id.listTextView)).getText().toString());
    }

    @Test
    public void typingFiltersTheListAndATapMapsBackByTitle() throws Exception {
        // titles[12] is unlocked first, so the tap after filtering chooses it instead of opening
        // the unlock dialog.
        prefs.edit().putInt("song_" + titles[12], 1).commit();
        Activity riffs = riffs();
        ((EditText) riffs.findViewById(R.id.editTextInput)).setText("SLIDE");
        assertEquals(1, list(riffs).getAdapter().getCount());
        assertEquals(titles[12], list(riffs).getAdapter().getItem(0));

        // Position 0 of the filtered list maps back to index 12 of the full list, the title's
        // place there, not its filtered position.
        tap(riffs, 0);
        assertEquals(12, RiffsActivity.getTuneNamesIdx());
        assertTrue(riffs.isFinishing());

        ((EditText) riffs().findViewById(R.id.editTextInput)).setText("");
        assertEquals(titles.length, list(riffs).getAdapter().getCount());
    }

    @Test
    public void fastScrollSectionsAreTheSortedFirstLetters() throws Exception {
        SongListAdapter adapter = (SongListAdapter) list(riffs()).getAdapter();
        Object[] sections = adapter.getSections();
        // Sections are the distinct first letters in sorted order, 13 for the loaded titles.
        assertArrayEquals(new String[]{"A", "B", "C", "D", "E", "F", "H", "M", "O", "P", "R", "S", "T"},
                sections);
        // Section 11 is "S", whose first title sits at position 12, the same title the "SLIDE"
        // filter finds.
        assertEquals(12, adapter.getPositionForSection(11));
        assertEquals("past the end falls back to the first", 0, adapter.getPositionForSection(99));
    }

    @Test
    public void rowsShowTheLockAndTheStarsAndTheFavourite() throws Exception {
        // titles[1] gets level 3 and the favourite mark; titles[0] has no entry and so stays
        // locked.
        prefs.edit().putInt("song_" + titles[1], 3).putInt("favorite_" + titles[1], 1).commit();
        Activity riffs = riffs();

        // A locked row shows the lock while the favourite mark and the gold star are hidden.
        View locked = row(riffs, 0);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.lockedImage).getVisibility());
        assertEquals(View.INVISIBLE, locked.findViewById(R.id.favoriteImage).getVisibility());
        assertEquals(View.INVISIBLE, locked.findViewById(R.id.goldStarImage).getVisibility());

        View twoStars = row(riffs, 1);
        assertEquals(View.INVISIBLE, twoStars.findViewById(R.id.lockedImage).getVisibility());
        // Level 3 lights silver and bronze and leaves gold dark.
        assertEquals(R.drawable.star_dark, drawableOf(twoStars, R.id.goldStarImage));
        assertEquals(R.drawable.star, drawableOf(twoStars, R.id.silverStarImage));
        assertEquals(R.drawable.star, drawableOf(twoStars, R.id.bronzeStarImage));
        assertEquals(R.drawable.favorite, drawableOf(twoStars, R.id.favoriteImage));
    }

    private static int drawableOf(View row, int imageId) {
        // Robolectric records which resource each drawable was created from, so icons are compared
        // by resource id rather than by pixels.
        return shadowOf(((ImageView) row.findViewById(imageId)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theFavouriteMarkTogglesItsPreference() throws Exception {
        // Unlocked first, since the locked row checked earlier shows no favourite mark.
        prefs.edit().putInt("song_" + titles[2], 1).commit();
        ImageView favorite = row(riffs(), 2).findViewById(R.id.favoriteImage);
        // The same view is clicked twice; the -1 default shows the key was written, first as 1 and
        // then as 0.
        favorite.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, prefs.getInt("favorite_" + titles[2], -1));
        favorite.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, prefs.getInt("favorite_" + titles[2], -1));
    }

    @Test
    public void unlockTakesACreditUnlocksAndChoosesTheFirstRiff() throws Exception {
        Activity riffs = riffs();
        // Row 0 is locked and 3 credits remain, so the tap opens the unlock dialog instead of
        // choosing.
        tap(riffs, 0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("You have 3 Credits available. You can use one of these to unlock this riff.",
                ((TextView) dialog.findViewById(R.id.shouldGoProText)).getText().toString());

        // The neutral button spends a credit: level 1 for the riff, credits from 3 to 2, the riff
        // chosen and the list closed.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, prefs.getInt("song_" + titles[0], 0));
        assertEquals(2, prefs.getInt("Key_Number_Of_Free_Choices", -1));
        assertEquals(0, RiffsActivity.getTuneNamesIdx());
        assertTrue(riffs.isFinishing());
    }

    @Test
    public void theUnlockDialogCancelsOrOpensTheShop() throws Exception {
        Activity riffs = riffs();
        tap(riffs, 4);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The negative button closes the dialog without unlocking the riff or starting any
        // activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, prefs.getInt("song_" + titles[4], 0));
        assertNull(shadowOf(riffs).getNextStartedActivity());

        tap(riffs, 4);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(ShopActivity.class.getName(), Launcher.nextStarted().getComponent().getClassName());
        assertEquals(3, prefs.getInt("Key_Number_Of_Free_Choices", 3));
    }

    @Test
    public void withNoCreditsALockedRiffOpensTheShop() throws Exception {
        // With zero credits a tap on a locked row skips the dialog and goes straight to the shop.
        prefs.edit().putInt("Key_Number_Of_Free_Choices", 0).commit();
        tap(riffs(), 3);
        assertEquals(ShopActivity.class.getName(), Launcher.nextStarted().getComponent().getClassName());
        assertNull(ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void anUnlockedRiffIsChosenAndTheNextOpeningScrollsToIt() throws Exception {
        prefs.edit().putInt("song_" + titles[9], 1).commit();
        Activity riffs = riffs();
        // An unlocked row is chosen at once: the index is set and the list closes.
        tap(riffs, 9);
        assertEquals(9, RiffsActivity.getTuneNamesIdx());
        assertTrue(riffs.isFinishing());

        // A list opened afterwards selects position 9 once the main looper has run.
        ListView list = list(riffs());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, list.getSelectedItemPosition());
    }

    @Test
    public void anAdShowsOnLeavingOnlyTwoMinutesAfterTheLast() throws Exception {
        // The two timestamps lie on either side of two minutes: one minute ago the stored value
        // must stay as written, three minutes ago it must move forward, which is how the test sees
        // that an ad was shown and dismissed.
        long oneMinuteAgo = System.currentTimeMillis() - 60_000;
        prefs.edit().putLong("Interstitial_Last_Shown_Timestamp", oneMinuteAgo).commit();
        riffs().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no ad within two minutes", oneMinuteAgo,
                prefs.getLong("Interstitial_Last_Shown_Timestamp", 0));

        long threeMinutesAgo = System.currentTimeMillis() - 180_000;
        prefs.edit().putLong("Interstitial_Last_Shown_Timestamp", threeMinutesAgo).commit();
        riffs().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("an ad was shown and dismissed",
                prefs.getLong("Interstitial_Last_Shown_Timestamp", 0) > threeMinutesAgo);
    }

    @Test
    public void premiumUsersSeeNoAd() throws Exception {
        // With premium set, leaving the list writes no timestamp, so no ad was shown.
        MenuActivity.isPremiumVersion = true;
        riffs().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.contains("Interstitial_Last_Shown_Timestamp"));
    }
}
