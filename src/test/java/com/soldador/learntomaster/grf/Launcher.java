package com.soldador.learntomaster.grf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.soldador.learntomaster.grf.ui.managers.SoundManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts screens as Android does: the launcher's intent first, then each intent a screen sends. */
public final class Launcher {
    private Launcher() {
    }

    /** Starts the manifest's MAIN/LAUNCHER activity, as in a new process. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A new process has no sound manager yet: let go of the one an earlier test left behind.
        SoundManager.getInstance(app, false).releaseSoundPool();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Creates, starts and resumes the activity that an intent names. */
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper until some screen starts another activity, and returns its intent. */
    public static Intent nextStarted() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30_000;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("no screen was opened");
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return next;
    }
}
