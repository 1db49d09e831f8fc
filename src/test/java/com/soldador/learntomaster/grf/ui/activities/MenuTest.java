/*
 * Robolectric tests for MenuActivity: its buttons open the three screens, onCreate reloads the
 * premium flag from preferences, and the tablet flag it sets decides whether the settings screen
 * shows the fretboard height bar. The statics these tests change are reset after each one, since
 * static fields can carry into the next test.
 */
package com.soldador.learntomaster.grf.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.soldador.learntomaster.grf.Launcher;
import com.soldador.learntomaster.grf.R;
import com.soldador.learntomaster.grf.ui.managers.TuneManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @After
    public void notPremium() {
        MenuActivity.isPremiumVersion = false;
        MenuActivity.isTenInchTablet = false;
    }

    private static Activity menu() throws Exception {
        return Launcher.start(new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class));
    }

    /**
     * Clicks a menu button and returns the class name of the activity it started.
     */
    private static String open(Activity menu, int buttonId) throws Exception {
        menu.findViewById(buttonId).performClick();
        return Launcher.nextStarted().getComponent().getClassName();
    }

    @Test
    public void theMenuOpensTheRiffsTheSettingsAndTheShop() throws Exception {
        Activity menu = menu();
        assertEquals(SongListActivity.class.getName(), open(menu, R.id.riffs_button));
        assertEquals(SettingsActivity.class.getName(), open(menu, R.id.settings_button));
        assertEquals(ShopActivity.class.getName(), open(menu, R.id.shop_button));
    }

    @Test
    public void aStoredSubscriptionMakesTheAppPremiumOnTheNextStart() throws Exception {
        // A flag set only in memory must be overwritten by onCreate, which reads false when
        // nothing is stored.
        MenuActivity.isPremiumVersion = true;
        menu();
        assertFalse("nothing stored, not premium", MenuActivity.isPremiumVersion);

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("Key_Is_Premium_Version", true).commit();
        Activity menu = menu();
        assertTrue(MenuActivity.isPremiumVersion);
        // Loads the riff titles before the riff list starts, because TuneManager.getTuneNames
        // returns null until getInstance has run.
        TuneManager.getInstance(RuntimeEnvironment.getApplication());
        Activity riffs = Launcher.start(new Intent(menu, SongListActivity.class));
        assertEquals("Select Riff", ((TextView) riffs.findViewById(R.id.listTextView)).getText().toString());
    }

    @Test
    public void aPhoneHidesTheFretboardHeightSetting() throws Exception {
        // Creating the menu first sets the tablet flags that the settings screen reads; on the
        // default phone configuration both stay false.
        menu();
        Activity settings = Launcher.start(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        assertEquals(View.GONE, settings.findViewById(R.id.fretboardHeightSeekBar).getVisibility());
    }

    @Test
    @Config(qualifiers = "sw720dp")
    public void aTenInchTabletShowsTheFretboardHeightSetting() throws Exception {
        // The sw720dp qualifier makes smallestScreenWidthDp 720, exactly the threshold at which
        // onCreate sets isTenInchTablet.
        menu();
        assertTrue(MenuActivity.isTenInchTablet);
        Activity settings = Launcher.start(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.fretboardHeightSeekBar).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.fretboardHeightTextViewLabel).getVisibility());
    }
}
