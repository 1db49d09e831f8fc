package com.soldador.learntomaster.grf.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.soldador.learntomaster.grf.Launcher;
import com.soldador.learntomaster.grf.ui.managers.SoundManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private static Class<?> screenAfterSplash() throws Exception {
        long started = System.currentTimeMillis();
        Activity splash = Launcher.launch();
        assertTrue(splash instanceof SplashScreenActivity);
        Intent next = Launcher.nextStarted();
        assertTrue("the splash stays at least 5 s", System.currentTimeMillis() - started >= 5000);
        assertTrue(splash.isFinishing());
        return Class.forName(next.getComponent().getClassName());
    }

    @Test
    public void firstLaunchLoadsSoundsAndTunesThenOpensTheChoice() throws Exception {
        assertEquals(ChoiceActivity.class, screenAfterSplash());
        assertTrue(SoundManager.getInstance(RuntimeEnvironment.getApplication(), false).areSoundsLoaded());
        assertNotNull(RiffsActivity.getTuneNames());
    }

    @Test
    public void launchWithAWayButNoOnboardingYetOpensTheOnboarding() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("Key_Way_Idx", 2).commit();
        assertEquals(OnBoardingActivity.class, screenAfterSplash());
    }

    @Test
    public void laterLaunchOpensTheMenu() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("Key_Way_Idx", 1).putBoolean("Key_Is_On_Boarding", false).commit();
        assertEquals(MenuActivity.class, screenAfterSplash());
    }
}
