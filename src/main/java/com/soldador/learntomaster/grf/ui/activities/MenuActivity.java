/*
 * Shows the full-screen main menu, whose three buttons open the riff list, the settings or the
 * shop. Before it wires the buttons, onCreate refreshes shared static flags: the premium flag
 * comes from default shared preferences and the two tablet size flags from the smallest screen
 * width. The public constants are preference defaults and choice lists that other screens read.
 */
package com.soldador.learntomaster.grf.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.soldador.learntomaster.grf.R;

/**
 * The app's main menu. It opens the riff list, the settings and the shop, and holds the defaults
 * and value lists that the other screens read.
 */
public class MenuActivity extends Activity implements View.OnClickListener {
    // The levels HapticManager.setHapticEffect knows
    public static final String[] hapticSettingValues = {"Off", "Very Light", "Light", "Medium", "Strong"};
    /**
     * Each default string matches an entry of its value list: "Off" is the first haptic level and
     * "Distortion" the first guitar.
     */
    public static final String defaultHapticFeedback = "Off";
    // The guitar types SoundManager.playSound knows
    public static final String[] guitarValues = {"Distortion", "Clean", "Acoustic"};
    public static final String defaultGuitar = "Distortion";
    // By Key_Way_Idx: 0 not chosen yet, 1 Simulator, 2 Real Guitar
    public static final String[] wayValues = {"Later", "Simulator", "Real Guitar"};
    // Letters as in Note.getSoundName, tabs as in Note.getTabName, solfege as in Note.getSolfegeName
    public static final String[] noteNamesValues = {"Letters", "Tab", "Solfege"};
    /**
     * An index into noteNamesValues, so 0 selects Letters.
     */
    public static final int defaultNoteNamesIdx = 0;

    /**
     * Fractions are stored as strings; SettingsTest shows a stored width of 0.42 appearing as 42%
     * on the settings screen.
     */
    public static final String defaultFretboardWidth = "1.0";
    public static final String defaultFretboardHeight = "0.5";
    /**
     * Percentages are stored as strings; SettingsTest shows a stored speed of 150 placing the
     * speed bar at progress 75.
     */
    public static final String defaultVolume = "100";
    public static final String defaultSpeed = "100";
    public static final int defaultNoOfCredits = 3;

    /**
     * SettingsTest shows reset writing this default back under Key_Is_On_Boarding.
     */
    public static final boolean defaultIsOnBoarding = true;
    public static final boolean defaultHighlightFirstNote = false;
    public static final boolean defaultHighlightAllNotes = true;
    public static final boolean defaultNoteCounter = true;
    public static final boolean defaultLeftHanded = false;
    public static final boolean defaultIsSlideBetweenStrings = true;
    public static final boolean defaultIsAutoCorrectness = true;
    public static final boolean defaultIsLockLandscape = false;
    public static final boolean defaultIsAutoscroll = true;

    public static final int defaultRiffTitlesIdx = 0;
    public static final int defaultOtherListIdx = 0;
    public static final int defaultGroupIdx = 0;
    public static final int defaultKeyTunerNotePos = 0;
    public static final int defaultPitchGaugeIdx = 0;

    /**
     * Mutable statics shared across screens; onCreate overwrites isPremiumVersion and both tablet
     * flags each time the menu is created, so a value set elsewhere lasts only until then.
     */
    public static boolean isPremiumVersion = false;
    public static boolean isLockLandscape = defaultIsLockLandscape;
    public static boolean isTenInchTablet = false;
    public static boolean isSevenInchTablet = false;
    public static boolean isEuAndNonPersonalised = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, so this call has to come
        // before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.menu);

        // A subscription bought in the shop is stored, so it outlives a restart
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Reads false when nothing is stored, so a premium flag set only in memory is cleared the
        // next time the menu is created.
        isPremiumVersion = sharedPrefs.getBoolean("Key_Is_Premium_Version", false);

        int smallestWidthDp = getResources().getConfiguration().smallestScreenWidthDp;
        // A smallest width of 800dp sets only the ten-inch flag, 600dp sets only the seven-inch
        // flag, and anything below 600dp leaves both false.
        isTenInchTablet = smallestWidthDp >= 720;
        isSevenInchTablet = smallestWidthDp >= 600 && !isTenInchTablet;

        findViewById(R.id.riffs_button).setOnClickListener(this);
        findViewById(R.id.settings_button).setOnClickListener(this);
        findViewById(R.id.shop_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each of the three button ids opens its own screen; a click from any other view does
        // nothing.
        if (view.getId() == R.id.riffs_button) {
            startActivity(new Intent(this, SongListActivity.class));
        } else if (view.getId() == R.id.settings_button) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (view.getId() == R.id.shop_button) {
            startActivity(new Intent(this, ShopActivity.class));
        }
    }
}
