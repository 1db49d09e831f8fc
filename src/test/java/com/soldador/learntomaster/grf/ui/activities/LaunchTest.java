/*
 * Tests what the splash screen does on launch: how long it stays, that it finishes, and which
 * screen it opens, as decided by the stored way-of-learning index and onboarding flag. One test
 * checks that a splash which is recreated and then backed out of while its sounds load opens no
 * screen at all.
 */
package com.soldador.learntomaster.grf.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.soldador.learntomaster.grf.Launcher;
import com.soldador.learntomaster.grf.ui.managers.SoundManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Launches the app as the launcher does, waits for the next started intent, checks that the
     * splash lasted at least 5 s and is finishing, and returns the class it opened.
     */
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
        // With nothing stored, the splash has also loaded the sounds and the riff titles by the
        // time it opens the choice.
        assertEquals(ChoiceActivity.class, screenAfterSplash());
        assertTrue(SoundManager.getInstance(RuntimeEnvironment.getApplication(), false).areSoundsLoaded());
        assertNotNull(RiffsActivity.getTuneNames());
    }

    @Test
    public void aSplashTurnedAndLeftWhileLoadingOpensNoScreen() throws Exception {
        // Releases the sounds an earlier test loaded, as Launcher.launch does, so this splash
        // starts with none loaded.
        SoundManager.getInstance(RuntimeEnvironment.getApplication(), false).releaseSoundPool();
        ActivityController<SplashScreenActivity> splash =
                Robolectric.buildActivity(SplashScreenActivity.class).setup();
        splash.recreate();
        splash.get().onBackPressed();
        // Waits 7 s, longer than the splash's 5 s minimum, idling the main looper so that any
        // delayed start would have run.
        long deadline = System.currentTimeMillis() + 7000;
        while (System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void launchWithAWayButNoOnboardingYetOpensTheOnboarding() throws Exception {
        // A way index of 2, with the onboarding flag left at its default, still routes to
        // onboarding.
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
