/*
 * Vibrates the device with a short waveform chosen from a haptic level name and the string number
 * of a note. setHapticEffect is static and writes the shared static length, pattern and amplitude
 * fields, and playHapticEffect on the single instance reads them, so a level must be set first;
 * until then length stays 0 and playing does nothing. On Android O and later the full waveform
 * with per-step amplitudes plays, and on older versions the device just vibrates for length
 * milliseconds. If vibrating throws, an analytics event is logged when the analytics instance
 * exists, the haptic preference is reset to its default, and length is zeroed so later calls
 * return at once.
 */
package com.soldador.learntomaster.grf.ui.managers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;

import com.soldador.learntomaster.grf.models.Note;
import com.soldador.learntomaster.grf.ui.activities.MenuActivity;
import com.soldador.learntomaster.grf.ui.activities.SplashScreenActivity;

public class HapticManager {

    private static HapticManager instance;

    /**
     * Static and shared across instances. It stays null if the lookup in the constructor throws,
     * and the first play call then ends in its catch block, which turns haptics off.
     */
    private static Vibrator vibrator;

    /**
     * Durations in milliseconds. setHapticEffect always replaces this array and amplitude
     * together, so the step at each index pairs with the amplitude at the same index, as
     * createWaveform expects.
     */
    private static long[] vibratePattern = { 50,  20,  10, 20 };
    private static int[]  amplitude      = {  0, 255,   0, 255 };
    /**
     * Used both as the pre-O vibration time and as the on/off switch: zero makes playHapticEffect
     * return before touching the vibrator.
     */
    private static int length;

    private Context mContext;

    /**
     * Keeps the context from the first call only; later calls return the same instance and ignore
     * their argument.
     */
    public static HapticManager getInstance(Context context)
    {
        if(instance == null)
        {
            instance = new HapticManager(context);
        }
        return instance;
    }

    private HapticManager(Context context)
    {
        mContext = context;

        try
        {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        catch (Exception e)
        {
            Log.e("HapticManager", "Exception on instantiating haptic launcher: " + e.getMessage());

            // TODO: Handle targets that do not have access to OS haptic service
        }
    }

    @SuppressLint("NewApi")
    public void playHapticEffect()
    {
        if (length == 0)
        {
            return;
        }

        try
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                // A repeat index of -1 plays the waveform once. Zero-amplitude steps are silent
                // gaps, so Medium on string 5, {25,50,10,25} with {0,250,0,125}, waits 25 ms,
                // buzzes 50 ms hard, pauses 10 ms, then buzzes 25 ms softer.
                vibrator.vibrate(VibrationEffect.createWaveform(vibratePattern, amplitude, -1));
            }
            else
            {
                // Older versions get no amplitude control, so only the main pulse length from
                // setHapticEffect is used.
                vibrator.vibrate(length);
            }
        }
        catch (Exception e)
        {
            // Firebase analytics
            if(SplashScreenActivity.mFirebaseAnalytics != null)
            {
                Bundle bundle = new Bundle();
                bundle.putString("Exception", e.getMessage());
                SplashScreenActivity.mFirebaseAnalytics.logEvent("HapticFeedback", bundle);
            }

            // Reset the haptic feedback preference to its default and stop vibrating
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mContext);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("Key_Haptic_Feedback", MenuActivity.defaultHapticFeedback);
            // commit writes synchronously, so the reset preference is stored before this method
            // returns.
            editor.commit();
            // Zeroing length makes every later call return early until setHapticEffect picks a
            // level again.
            length = 0;
        }
    }


    public static void setHapticEffect(String hapticLevel, Note note)
    {
        // Index 1 of the fret position is read as the string number, so a non-null note with at
        // least two entries is needed even for Off. String 6 gets the longest pulse, 5 and 4 a
        // middle one, and any other value the shortest.
        int currentStringNumber = note.getFretPosition()[1];

        if("Off".equals(hapticLevel))
        {
            length = 0;
            vibratePattern = new long[]{ 50,  0 };
            amplitude      = new int[] { 0, 0 };
        }
        else if("Very Light".equals(hapticLevel))
        {
            if(currentStringNumber == 6)
            {
                length = 15;
                vibratePattern = new long[]{ 50,  15,   4, 2 };
                amplitude      = new int[]  { 0, 50, 0, 25 };
            }
            else if(currentStringNumber == 5 || currentStringNumber == 4)
            {
                length = 10;
                vibratePattern = new long[]{ 50, 10, 4, 2 };
                amplitude      = new int[]  { 0, 50, 0, 25 };
            }
            else
            {
                length = 5;
                vibratePattern = new long[]{ 50,  5,   4, 2 };
                amplitude      = new int[]  { 0, 50, 0, 25 };
            }
        }
        else if("Light".equals(hapticLevel))
        {
            if(currentStringNumber == 6)
            {
                length = 35;
                vibratePattern = new long[]{ 50,  35,  10, 5 };
                amplitude      = new int[]   { 0, 125, 0, 75 };
            }
            else if(currentStringNumber == 5 || currentStringNumber == 4)
            {
                length = 25;
                vibratePattern = new long[]{ 50,  25,  10, 5 };
                amplitude      = new int[]   { 0, 125, 0, 75 };
            }
            else
            {
                length = 20;
                vibratePattern = new long[]{ 50,  20, 10, 5 };
                amplitude      = new int[]   { 0, 125, 0, 75 };
            }
        }
        else if("Medium".equals(hapticLevel))
        {
            if(currentStringNumber == 6)
            {
                length = 70;
                vibratePattern = new long[]{ 25,  70,  10, 25 };
                amplitude      = new int[]   { 0, 250,  0, 125 };
            }
            else if(currentStringNumber == 5 || currentStringNumber == 4)
            {
                length = 50;
                vibratePattern = new long[]{ 25,  50,  10, 25 };
                amplitude      = new int[]   { 0, 250, 0, 125 };
            }
            else
            {
                length = 40;
                vibratePattern = new long[]{ 25,  40, 10, 25 };
                amplitude      = new int[]  { 0, 250, 0, 125 };
            }
        }
        else if("Strong".equals(hapticLevel))
        {
            if(currentStringNumber == 6)
            {
                length = 120;
                vibratePattern = new long[]{ 25,  120,  10, 25, 10, 5 };
                amplitude      = new int[]  { 0,  250,   0, 125,  0, 25 };
            }
            else if(currentStringNumber == 5 || currentStringNumber == 4)
            {
                length = 100;
                vibratePattern = new long[]{ 25,  100,  10, 25, 10, 5 };
                amplitude      = new int[] { 0,  250,   0, 125,  0, 25 };
            }
            else
            {
                length = 80;
                // A very small 2nd spike follows the main vibration
                vibratePattern = new long[]{ 25,  80, 10, 25, 10, 5};
                amplitude      = new int[] { 0, 250, 0, 125, 0, 25};

            }
        }
        else
        {
            // Any unrecognised level name, including null, lands here and disables vibration just
            // as Off does.
            length = 0;
            vibratePattern = new long[]{ 50,  0 };
            amplitude      = new int[] { 0, 0 };
        }
    }
}
