/*
 * Robolectric tests for the choice screen: each starts ChoiceActivity, clicks one of its three
 * buttons, and checks the Key_Way_Idx it stores and which screen it opens next.
 */
package com.soldador.learntomaster.grf.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.soldador.learntomaster.grf.Launcher;
import com.soldador.learntomaster.grf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChoiceTest {
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * Requires the choice screen to finish itself, then returns the class name of the activity it
     * started.
     */
    private String choose(int buttonId) throws Exception {
        Activity choice = Launcher.start(new Intent(RuntimeEnvironment.getApplication(), ChoiceActivity.class));
        choice.findViewById(buttonId).performClick();
        assertTrue(choice.isFinishing());
        return Launcher.nextStarted().getComponent().getClassName();
    }

    @Test
    public void simulatorStoresWayOneAndOpensTheOnboarding() throws Exception {
        // With the onboarding flag unset, its default of true sends the simulator choice to
        // onboarding.
        assertEquals(OnBoardingActivity.class.getName(), choose(R.id.simulator_button));
        assertEquals(1, prefs.getInt("Key_Way_Idx", -1));
    }

    @Test
    public void realGuitarStoresWayTwoAndOpensTheMenuAfterOnboarding() throws Exception {
        // Marking onboarding as done beforehand is what makes this choice open the menu instead.
        prefs.edit().putBoolean("Key_Is_On_Boarding", false).commit();
        assertEquals(MenuActivity.class.getName(), choose(R.id.real_guitar_button));
        assertEquals(2, prefs.getInt("Key_Way_Idx", -1));
    }

    @Test
    public void laterStoresWayZero() throws Exception {
        // Storing 1 first proves that Later overwrites an existing value with 0 rather than
        // leaving it in place.
        prefs.edit().putInt("Key_Way_Idx", 1).commit();
        choose(R.id.later_button);
        assertEquals(0, prefs.getInt("Key_Way_Idx", -1));
    }
}
