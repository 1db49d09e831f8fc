/*
 * Walks OnBoardingActivity from its first page to its fifth with the next button, checking the
 * button label and the texts shown, then checks that Finish clears the onboarding flag and opens
 * the menu.
 */
package com.soldador.learntomaster.grf.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.TextView;

import com.soldador.learntomaster.grf.Launcher;
import com.soldador.learntomaster.grf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OnBoardingTest {

    @Test
    public void theButtonWalksThroughFivePagesAndFinishOpensTheMenu() throws Exception {
        Activity onBoarding = Launcher.start(new Intent(RuntimeEnvironment.getApplication(), OnBoardingActivity.class));
        TextView title = onBoarding.findViewById(R.id.onboarding_title);
        Button next = onBoarding.findViewById(R.id.onboarding_next);
        assertEquals(onBoarding.getString(R.string.onboard_title1), title.getText().toString());
        // Four presses move from page 1 to page 5; before each press the label still reads Next,
        // because the page shown is not the last.
        for (int page = 2; page <= 5; page++) {
            assertEquals("Next", next.getText().toString());
            next.performClick();
        }
        assertEquals(onBoarding.getString(R.string.onboard_title5), title.getText().toString());
        assertEquals(onBoarding.getString(R.string.onboard_description5),
                ((TextView) onBoarding.findViewById(R.id.onboarding_description)).getText().toString());
        // On the fifth and last page the button reads Finish instead.
        assertEquals("Finish", next.getText().toString());

        next.performClick();
        // Reading with a fallback of true means this fails unless false was actually stored.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(onBoarding)
                .getBoolean("Key_Is_On_Boarding", true));
        assertEquals(MenuActivity.class.getName(), Launcher.nextStarted().getComponent().getClassName());
    }
}
