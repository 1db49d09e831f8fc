/*
 * Plays guitar note samples and metronome click samples through two Android SoundPools held in
 * static fields, behind a shared manager that getInstance builds on first use or after the note
 * pool has been released, and that forceNewInstance or a failed play can replace. Construction
 * fills three tables in a fixed order: fret keys to Note objects, sample keys such as "C4_clean"
 * to raw resources, and note names to playback-rate ratios; it then loads the samples, and their
 * pool ids land in soundsLoaded. playSound turns a Note plus the static guitarType into a sample
 * key, looks up its id, plays it at the rate that shifts a shared G or C# sample to the wanted
 * pitch, and records the stream per string so that the next note on that string cuts it off. The
 * lookup methods search the same notes table by name or by fret position to pick a place on the
 * neck for a note name, while getNote and transposeNote step through the chromatic noteList from
 * E2 to D6.
 */
package com.soldador.learntomaster.grf.ui.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.soldador.learntomaster.grf.R;
import com.soldador.learntomaster.grf.models.Note;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

/**
 * Class providing methods which support different used types of sound options & sample handling.
 */
public class SoundManager {

    /**
     * Tag for the Log calls in this class, apart from the two release messages in forceNewInstance
     * and releaseSoundPool, which use the literal "SoundManager".
     */
    public static final String LOG_TAG = "learntomaster";

    //note keys for the low E string (6th), by fret
    public static final int SIXTH_0 = 133;
    /**
     * Fretted keys run in one sequence across the strings: string s at fret f (1 to 22) gets (6 -
     * s) * 22 + f, so the low E string holds 1 to 22 and the high E string 111 to 132. Open
     * strings sit apart at 133 (low E) up to 138 (high E). Keys only need to be distinct, because
     * addNotes stores each Note under one of them and the lookup methods search by the Note's own
     * fret position, not by key.
     */
    public static final int SIXTH_1 = 1;
    public static final int SIXTH_2 = 2;
    public static final int SIXTH_3 = 3;
    public static final int SIXTH_4 = 4;
    public static final int SIXTH_5 = 5;
    public static final int SIXTH_6 = 6;
    public static final int SIXTH_7 = 7;
    public static final int SIXTH_8 = 8;
    public static final int SIXTH_9 = 9;
    public static final int SIXTH_10 = 10;
    public static final int SIXTH_11 = 11;
    public static final int SIXTH_12 = 12;
    public static final int SIXTH_13 = 13;
    public static final int SIXTH_14 = 14;
    public static final int SIXTH_15 = 15;
    public static final int SIXTH_16 = 16;
    public static final int SIXTH_17 = 17;
    public static final int SIXTH_18 = 18;
    public static final int SIXTH_19 = 19;
    public static final int SIXTH_20 = 20;
    public static final int SIXTH_21 = 21;
    public static final int SIXTH_22 = 22;

    //note keys for the A string (5th), by fret
    public static final int FIFTH_0 = 134;
    /**
     * Worked case of the key rule: the A string is string 5, so fret 1 is (6 - 5) * 22 + 1 = 23
     * and fret 22 is 44.
     */
    public static final int FIFTH_1 = 23;
    public static final int FIFTH_2 = 24;
    public static final int FIFTH_3 = 25;
    public static final int FIFTH_4 = 26;
    public static final int FIFTH_5 = 27;
    public static final int FIFTH_6 = 28;
    public static final int FIFTH_7 = 29;
    public static final int FIFTH_8 = 30;
    public static final int FIFTH_9 = 31;
    public static final int FIFTH_10 = 32;
    public static final int FIFTH_11 = 33;
    public static final int FIFTH_12 = 34;
    public static final int FIFTH_13 = 35;
    public static final int FIFTH_14 = 36;
    public static final int FIFTH_15 = 37;
    public static final int FIFTH_16 = 38;
    public static final int FIFTH_17 = 39;
    public static final int FIFTH_18 = 40;
    public static final int FIFTH_19 = 41;
    public static final int FIFTH_20 = 42;
    public static final int FIFTH_21 = 43;
    public static final int FIFTH_22 = 44;

    //note keys for the D string (4th), by fret
    public static final int FOURTH_0 = 135;
    /**
     * D string keys are 2 * 22 + fret, giving 45 to 66; the open D string is 135.
     */
    public static final int FOURTH_1 = 45;
    public static final int FOURTH_2 = 46;
    public static final int FOURTH_3 = 47;
    public static final int FOURTH_4 = 48;
    public static final int FOURTH_5 = 49;
    public static final int FOURTH_6 = 50;
    public static final int FOURTH_7 = 51;
    public static final int FOURTH_8 = 52;
    public static final int FOURTH_9 = 53;
    public static final int FOURTH_10 = 54;
    public static final int FOURTH_11 = 55;
    public static final int FOURTH_12 = 56;
    public static final int FOURTH_13 = 57;
    public static final int FOURTH_14 = 58;
    public static final int FOURTH_15 = 59;
    public static final int FOURTH_16 = 60;
    public static final int FOURTH_17 = 61;
    public static final int FOURTH_18 = 62;
    public static final int FOURTH_19 = 63;
    public static final int FOURTH_20 = 64;
    public static final int FOURTH_21 = 65;
    public static final int FOURTH_22 = 66;

    //note keys for the G string (3rd), by fret
    public static final int THIRD_0 = 136;
    /**
     * G string keys are 3 * 22 + fret, giving 67 to 88; the open G string is 136.
     */
    public static final int THIRD_1 = 67;
    public static final int THIRD_2 = 68;
    public static final int THIRD_3 = 69;
    public static final int THIRD_4 = 70;
    public static final int THIRD_5 = 71;
    public static final int THIRD_6 = 72;
    public static final int THIRD_7 = 73;
    public static final int THIRD_8 = 74;
    public static final int THIRD_9 = 75;
    public static final int THIRD_10 = 76;
    public static final int THIRD_11 = 77;
    public static final int THIRD_12 = 78;
    public static final int THIRD_13 = 79;
    public static final int THIRD_14 = 80;
    public static final int THIRD_15 = 81;
    public static final int THIRD_16 = 82;
    public static final int THIRD_17 = 83;
    public static final int THIRD_18 = 84;
    public static final int THIRD_19 = 85;
    public static final int THIRD_20 = 86;
    public static final int THIRD_21 = 87;
    public static final int THIRD_22 = 88;

    //note keys for the B string (2nd), by fret
    public static final int SECOND_0 = 137;
    /**
     * B string keys are 4 * 22 + fret, giving 89 to 110; the open B string is 137.
     */
    public static final int SECOND_1 = 89;
    public static final int SECOND_2 = 90;
    public static final int SECOND_3 = 91;
    public static final int SECOND_4 = 92;
    public static final int SECOND_5 = 93;
    public static final int SECOND_6 = 94;
    public static final int SECOND_7 = 95;
    public static final int SECOND_8 = 96;
    public static final int SECOND_9 = 97;
    public static final int SECOND_10 = 98;
    public static final int SECOND_11 = 99;
    public static final int SECOND_12 = 100;
    public static final int SECOND_13 = 101;
    public static final int SECOND_14 = 102;
    public static final int SECOND_15 = 103;
    public static final int SECOND_16 = 104;
    public static final int SECOND_17 = 105;
    public static final int SECOND_18 = 106;
    public static final int SECOND_19 = 107;
    public static final int SECOND_20 = 108;
    public static final int SECOND_21 = 109;
    public static final int SECOND_22 = 110;

    //note keys for the high E string (1st), by fret
    public static final int FIRST_0 = 138;
    /**
     * High E string keys are 5 * 22 + fret, giving 111 to 132; the open string is 138, the largest
     * key.
     */
    public static final int FIRST_1 = 111;
    public static final int FIRST_2 = 112;
    public static final int FIRST_3 = 113;
    public static final int FIRST_4 = 114;
    public static final int FIRST_5 = 115;
    public static final int FIRST_6 = 116;
    public static final int FIRST_7 = 117;
    public static final int FIRST_8 = 118;
    public static final int FIRST_9 = 119;
    public static final int FIRST_10 = 120;
    public static final int FIRST_11 = 121;
    public static final int FIRST_12 = 122;
    public static final int FIRST_13 = 123;
    public static final int FIRST_14 = 124;
    public static final int FIRST_15 = 125;
    public static final int FIRST_16 = 126;
    public static final int FIRST_17 = 127;
    public static final int FIRST_18 = 128;
    public static final int FIRST_19 = 129;
    public static final int FIRST_20 = 130;
    public static final int FIRST_21 = 131;
    public static final int FIRST_22 = 132;

    //positions in the note list
    public static final int NOTE_POS_E2 = 0;
    /**
     * Each position is the open-string note's index in noteList: A2 is five semitones above E2, D3
     * ten, G3 fifteen, B3 nineteen (the G to B step is four), E4 twenty-four. NOTE_POS_D6, 46, is
     * the last index, the pitch of the high E string at fret 22 (24 + 22).
     */
    public static final int NOTE_POS_A2 = 5;
    public static final int NOTE_POS_D3 = 10;
    public static final int NOTE_POS_G3 = 15;
    public static final int NOTE_POS_B3 = 19;
    public static final int NOTE_POS_E4 = 24;
    public static final int NOTE_POS_D6 = 46;

    //note frequencies in Hz
    private static final float FREQ_E2 = 82.40689f;
    /**
     * Equal-tempered pitches: each value is the one before times the twelfth root of two (about
     * 1.0594631), so F2 = 82.40689 * 1.0594631, about 87.307, and every twelfth step doubles, as
     * A2 110, A3 220, A4 440.
     */
    private static final float FREQ_F2 = 87.30706f;
    private static final float FREQ_F_SHARP_2 = 92.49861f;
    private static final float FREQ_G2 = 97.99886f;
    private static final float FREQ_G_SHARP_2 = 103.8262f;
    private static final float FREQ_A2 = 110.0f;
    private static final float FREQ_A_SHARP_2 = 116.5409f;
    private static final float FREQ_B2 = 123.4708f;
    private static final float FREQ_C3 = 130.8128f;
    private static final float FREQ_C_SHARP_3 = 138.5913f;
    private static final float FREQ_D3 = 146.8324f;
    private static final float FREQ_D_SHARP_3 = 155.5635f;
    private static final float FREQ_E3 = 164.8138f;
    private static final float FREQ_F3 = 174.6141f;
    private static final float FREQ_F_SHARP_3 = 184.9972f;
    private static final float FREQ_G3 = 195.9977f;
    private static final float FREQ_G_SHARP_3 = 207.6523f;
    private static final float FREQ_A3 = 220.0f;
    private static final float FREQ_A_SHARP_3 = 233.0819f;
    private static final float FREQ_B3 = 246.9417f;
    private static final float FREQ_C4 = 261.6256f;
    private static final float FREQ_C_SHARP_4 = 277.1826f;
    private static final float FREQ_D4 = 293.6648f;
    private static final float FREQ_D_SHARP_4 = 311.127f;
    private static final float FREQ_E4 = 329.6276f;
    private static final float FREQ_F4 = 349.2282f;
    private static final float FREQ_F_SHARP_4 = 369.9944f;
    private static final float FREQ_G4 = 391.9954f;
    private static final float FREQ_G_SHARP_4 = 415.3047f;
    private static final float FREQ_A4 = 440.0f;
    private static final float FREQ_A_SHARP_4 = 466.1638f;
    private static final float FREQ_B4 = 493.8833f;
    private static final float FREQ_C5 = 523.2511f;
    private static final float FREQ_C_SHARP_5 = 554.3653f;
    private static final float FREQ_D5 = 587.3295f;
    private static final float FREQ_D_SHARP_5 = 622.254f;
    private static final float FREQ_E5 = 659.2551f;
    private static final float FREQ_F5 = 698.4565f;
    private static final float FREQ_F_SHARP_5 = 739.9888f;
    private static final float FREQ_G5 = 783.9909f;
    private static final float FREQ_G_SHARP_5 = 830.6094f;
    private static final float FREQ_A5 = 880.0f;
    private static final float FREQ_A_SHARP_5 = 932.3275f;
    private static final float FREQ_B5 = 987.7666f;
    private static final float FREQ_C6 = 1046.502f;
    private static final float FREQ_C_SHARP_6 = 1108.731f;
    private static final float FREQ_D6 = 1174.659f;

    //metronome click sound names
    public static final String SOUND_SNARE_SOFT = "Snare Soft";
    /**
     * These names are the keys of clickSounds and clickSoundsLoaded, and the default values of
     * clickOnBarSound and clickOnBeatSound are taken from them.
     */
    public static final String SOUND_SNARE = "Snare";
    public static final String SOUND_SNARE_RIM = "Snare Rim";
    public static final String SOUND_CHH_SOFT = "Closed Hi Hat Soft";
    public static final String SOUND_CHH = "Closed Hi Hat";
    public static final String SOUND_OHH_SOFT = "Open Hi Hat Soft";
    public static final String SOUND_OHH = "Open Hi Hat";

    /**
     * Static, so the pool outlives any one manager; each constructor releases the previous pool
     * before building a new one, and releaseSoundPool sets it to null, which getInstance and
     * playSound read as a reason to rebuild.
     */
    private static SoundPool mSoundPool;
    /**
     * Default shared preferences, assigned in the constructor, which writes the time of each
     * sample load under "Key_Last_Loaded_Sounds_Timestamp".
     */
    private static SharedPreferences sharedPrefs;
    /**
     * Set true by loadAllSounds once its loop ends, even if some samples failed, and false by
     * releaseSoundPool; a manager built without loading keeps the initial false.
     */
    private boolean areSoundsLoaded = false;
    private Context mContext;
    /**
     * Master note volume: playSound multiplies it by fretStrumForce, and gradualFade and
     * stacattoFade use it as their base; the constructor resets it to 1.0.
     */
    private float musicStreamVolume = 1.0f;
    /**
     * Cleared by playSound and set by gradualFade; the fade loop checks it before each step, so
     * starting a new note ends a fade in progress.
     */
    private boolean isFadeUnderway = false;
    /**
     * Fret key (the SIXTH_ to FIRST_ constants) to Note: 138 entries, six strings times frets 0 to
     * 22.
     */
    private HashMap<Integer, Note> notes = new HashMap<Integer, Note>();

    /**
     * Sample key such as "C4_clean" to the id that mSoundPool.load returned; keys whose load
     * failed or threw are absent.
     */
    private HashMap<String, Integer> soundsLoaded = new HashMap<>();
    /**
     * Sample key to raw resource id, filled by addSounds; many keys share one resource and are
     * pitch-shifted at play time by soundNameToFreqRatio.
     */
    private HashMap<String, Integer> sounds = new HashMap<>();
    private HapticManager mHapticManager;
    private AudioManager mAudioManager;
    /**
     * Chromatic note names from E2 (index 0) to D6 (index 46), one semitone apart and filled at
     * the end of the constructor; index arithmetic on this list drives getNotePosition, getNote,
     * transposeNote and the NOTE_POS_ constants.
     */
    private ArrayList<String> noteList = new ArrayList<>();
    /**
     * Stream id returned by the latest play in playSound; gradualFade, stacattoFade and stopSounds
     * act on it, and playSound and stopSounds also treat the ids just below it as the streams
     * played before it.
     */
    private static int currentStreamId;
    private static boolean isClickDesired;
    private static int clickBpm = 100;
    private static int clickBeatsInBar = 1;
    /**
     * Separate two-stream pool for click samples, replaced by each constructor; releaseSoundPool
     * leaves it alone.
     */
    private static SoundPool clickSoundPool;
    /**
     * Click name to raw resource id, filled by addClickSounds before loadClickSounds reads it.
     */
    private HashMap<String, Integer> clickSounds = new HashMap<>();
    /**
     * Click name to the id returned by clickSoundPool.load; names whose load failed are absent.
     */
    private HashMap<String, Integer> clickSoundsLoaded = new HashMap<>();
    private static Thread clickThread;
    private static String clickOnBarSound = SoundManager.SOUND_CHH;
    private static String clickOnBeatSound = SoundManager.SOUND_CHH_SOFT;
    private static float clickVolume = 1.0f;
    private static int clickStreamId;

    //last stream id played on each string, stopped before that string is played again
    private static int lastStreamIdOnHighE;
    private static int lastStreamIdOnB;
    private static int lastStreamIdOnG;
    private static int lastStreamIdOnD;
    private static int lastStreamIdOnA;
    private static int lastStreamIdOnLowE;

    /**
     * Shared manager; it is assigned by getInstance and forceNewInstance and also by the rebuild
     * paths in loadAllSounds, loadClickSounds and playSound, each of which replaces it with a
     * newly built manager.
     */
    private static SoundManager instance = null;
    /**
     * Chooses the sample family in playSound: exactly "Distortion" or "Acoustic" select those
     * samples, and any other value, including a different letter case, selects clean.
     */
    public static String guitarType = "Distortion"; //default
    /**
     * Note name to playback rate, filled by addSoundNameToFreqs; playSound unboxes the entry for
     * every note it plays, so a name missing here throws NullPointerException there.
     */
    public static HashMap<String, Float> soundNameToFreqRatio = new HashMap<>();

    /*
        Initialise the Sound Manager.
        (Private Constructor to force call through Static)
        @context The context of the loading activity / process
        @loadSamples switch indicating that samples should be loaded
    */
    private SoundManager(Context context, boolean loadSamples) {
        mContext = context;
        // A pool left by an earlier manager is released before the static field is overwritten, so
        // its native resources and loaded samples are freed rather than left behind.
        if (SoundManager.mSoundPool != null) {
            Log.v(LOG_TAG, "SoundManager - What it wasnt null!");
            SoundManager.mSoundPool.release();
        }

        // The click pool is never released by releaseSoundPool, so construction is where an old
        // one gets freed and replaced.
        if (SoundManager.clickSoundPool != null) {
            SoundManager.clickSoundPool.release();
        }

        //Build the sound pool
        int maxStreams = 10;
        // From API 21 the pool is built from AudioAttributes (game usage, sonification content);
        // older versions use the deprecated constructor on STREAM_MUSIC with default converter
        // quality.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A SoundPool is a collection of samples that can be loaded into memory from a resource inside the APK
            // * @param maxStreams the maximum number of simultaneous streams for this SoundPool object
            AudioAttributes attributes =
                    new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
            // maxStreams caps how many notes can sound at once across all six strings; when a play
            // would exceed ten, SoundPool stops an existing stream to make room.
            SoundManager.mSoundPool = new SoundPool.Builder().setAudioAttributes(attributes).setMaxStreams(maxStreams).build();
        } else {
            // * @param streamType the audio stream type as described in AudioManager
            // * @param srcQuality the sample-rate converter quality. Use 0 for the default.
            SoundManager.mSoundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
        }

        // The click pool gets its own two-stream limit, so at most two clicks sound at once and
        // clicks never take streams away from notes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // * @param maxStreams the maximum number of simultaneous streams for this SoundPool object
            int maxClickStreams = 2;
            AudioAttributes attributes =
                    new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
            SoundManager.clickSoundPool = new SoundPool.Builder().setAudioAttributes(attributes).setMaxStreams(maxClickStreams).build();
        } else {
            // * @param streamType the audio stream type as described in AudioManager
            // * @param srcQuality the sample-rate converter quality. Use 0 for the default.
            SoundManager.clickSoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        }

        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

        //add the playable samples and their respective resourceIds
        addSounds();
        // Order matters: loadAllSounds iterates the map from addSounds, and playSound needs the
        // rate table from addSoundNameToFreqs, so all three tables are filled before any sample is
        // loaded.
        addNotes();
        //play at full volume
        musicStreamVolume = 1.0f;
        addSoundNameToFreqs();
        //Load the associated samples into memory
        if (loadSamples) {
            // With loadSamples false the pool is built but stays empty, so soundsLoaded stays
            // empty and the first playSound rebuilds the manager with samples instead of playing
            // its note.
            loadAllSounds();
        }
        //Load metronome click sounds into memory
        addClickSounds();
        // Click samples are loaded on every construction, whatever loadSamples says.
        loadClickSounds();

        //Preferences
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);

        // apply writes in the background; the stored value is the wall-clock time in milliseconds
        // at this construction.
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putLong("Key_Last_Loaded_Sounds_Timestamp", System.currentTimeMillis());
        editor.apply();

        // Index i is i semitones above E2, and transposeNote, getNote and the NOTE_POS_ constants
        // depend on that order; inserting or removing a name shifts every later index.
        if (noteList != null) {
            noteList.clear();
            noteList.add("E2");//0
            noteList.add("F2");
            noteList.add("F#2");
            noteList.add("G2");
            noteList.add("G#2");
            noteList.add("A2");//5
            noteList.add("A#2");
            noteList.add("B2");
            noteList.add("C3");
            noteList.add("C#3");
            noteList.add("D3");//10
            noteList.add("D#3");
            noteList.add("E3");
            noteList.add("F3");
            noteList.add("F#3");
            noteList.add("G3");//15
            noteList.add("G#3");
            noteList.add("A3");
            noteList.add("A#3");
            noteList.add("B3");
            noteList.add("C4");//20
            noteList.add("C#4");
            noteList.add("D4");
            noteList.add("D#4");
            noteList.add("E4");
            noteList.add("F4");//25
            noteList.add("F#4");
            noteList.add("G4");
            noteList.add("G#4");
            noteList.add("A4");
            noteList.add("A#4");//30
            noteList.add("B4");
            noteList.add("C5");
            noteList.add("C#5");
            noteList.add("D5");
            noteList.add("D#5");//35
            noteList.add("E5");
            noteList.add("F5");
            noteList.add("F#5");
            noteList.add("G5");
            noteList.add("G#5");//40
            noteList.add("A5");
            noteList.add("A#5");
            noteList.add("B5");
            noteList.add("C6");
            noteList.add("C#6");//45
            noteList.add("D6");
        }
    }

    /**
     * Synchronized, so concurrent first calls build one manager. A null mSoundPool, as left by
     * releaseSoundPool, also triggers a rebuild. forceLoad matters only when a new manager is
     * built; an existing one is returned as it is, loaded or not.
     */
    public static synchronized SoundManager getInstance(Context context, boolean forceLoad) {
        if (SoundManager.instance == null || SoundManager.mSoundPool == null) {
            SoundManager.instance = new SoundManager(context, forceLoad);
        }
        return SoundManager.instance;
    }

    /**
     * Unlike getInstance this always builds a new manager and is not synchronized. Setting the
     * pool to null after releasing it makes the constructor's own release check skip it, so the
     * pool is released once; the constructor still releases the click pool.
     */
    public static SoundManager forceNewInstance(Context context, boolean forceLoad) {
        Log.v(LOG_TAG, "SoundManager forceNewInstance called");
        if (SoundManager.mSoundPool != null) {
            Log.v("SoundManager", "SoundManager releasing soundPool");
            SoundManager.mSoundPool.release();
            SoundManager.mSoundPool = null;
        }
        SoundManager.instance = new SoundManager(context, forceLoad);

        return SoundManager.instance;
    }

    public void addSoundNameToFreqs() {
        // The map is static and shared by every manager, so each construction rewrites the same 47
        // entries in place.
        if (SoundManager.soundNameToFreqRatio == null) {
            SoundManager.soundNameToFreqRatio = new HashMap<>();
        }
        //playback rate of each note relative to the sample it is mapped to
        SoundManager.soundNameToFreqRatio.put("E2", 0.84089637f);
        // Each ratio is 2 to the power n/12, where n is the semitone distance from the note to its
        // sample: G samples serve E to A# (n from -3 to +3) and C# samples serve B to D# (n from
        // -2 to +2). E2 is three below the G2 sample, so 2^(-3/12) is about 0.8409; A#2 is three
        // above, about 1.1892.
        SoundManager.soundNameToFreqRatio.put("F2", 0.8908987f);
        SoundManager.soundNameToFreqRatio.put("F#2", 0.94387436f);
        SoundManager.soundNameToFreqRatio.put("G2", 1.0f);
        SoundManager.soundNameToFreqRatio.put("G#2", 1.0594634f);
        SoundManager.soundNameToFreqRatio.put("A2", 1.122462f);
        SoundManager.soundNameToFreqRatio.put("A#2", 1.1892067f);
        // B2 switches to the C#3 sample, so the ratio drops back below 1 (two semitones down,
        // about 0.8909); these bands must match the resource bands in addSounds, or notes play at
        // the wrong pitch.
        SoundManager.soundNameToFreqRatio.put("B2", 0.8908987f);
        SoundManager.soundNameToFreqRatio.put("C3", 0.9438746f);
        SoundManager.soundNameToFreqRatio.put("C#3", 1.0f);
        SoundManager.soundNameToFreqRatio.put("D3", 1.0594634f);
        SoundManager.soundNameToFreqRatio.put("D#3", 1.1224624f);
        SoundManager.soundNameToFreqRatio.put("E3", 0.8408966f);
        SoundManager.soundNameToFreqRatio.put("F3", 0.89089876f);
        SoundManager.soundNameToFreqRatio.put("F#3", 0.9438743f);
        SoundManager.soundNameToFreqRatio.put("G3", 1.0f);
        SoundManager.soundNameToFreqRatio.put("G#3", 1.0594629f);
        SoundManager.soundNameToFreqRatio.put("A3", 1.1224622f);
        SoundManager.soundNameToFreqRatio.put("A#3", 1.1892073f);
        SoundManager.soundNameToFreqRatio.put("B3", 0.890899f);
        SoundManager.soundNameToFreqRatio.put("C4", 0.9438746f);
        SoundManager.soundNameToFreqRatio.put("C#4", 1.0f);
        SoundManager.soundNameToFreqRatio.put("D4", 1.0594634f);
        SoundManager.soundNameToFreqRatio.put("D#4", 1.1224624f);
        SoundManager.soundNameToFreqRatio.put("E4", 0.8408966f);
        SoundManager.soundNameToFreqRatio.put("F4", 0.89089876f);
        SoundManager.soundNameToFreqRatio.put("F#4", 0.9438743f);
        SoundManager.soundNameToFreqRatio.put("G4", 1.0f);
        SoundManager.soundNameToFreqRatio.put("G#4", 1.0594631f);
        SoundManager.soundNameToFreqRatio.put("A4", 1.1224622f);
        SoundManager.soundNameToFreqRatio.put("A#4", 1.1892073f);
        SoundManager.soundNameToFreqRatio.put("B4", 0.89089864f);
        SoundManager.soundNameToFreqRatio.put("C5", 0.9438742f);
        SoundManager.soundNameToFreqRatio.put("C#5", 1.0f);
        SoundManager.soundNameToFreqRatio.put("D5", 1.059463f);
        SoundManager.soundNameToFreqRatio.put("D#5", 1.122462f);
        SoundManager.soundNameToFreqRatio.put("E5", 0.84089637f);
        SoundManager.soundNameToFreqRatio.put("F5", 0.8908987f);
        SoundManager.soundNameToFreqRatio.put("F#5", 0.9438742f);
        SoundManager.soundNameToFreqRatio.put("G5", 1.0f);
        SoundManager.soundNameToFreqRatio.put("G#5", 1.059463f);
        SoundManager.soundNameToFreqRatio.put("A5", 1.122462f);
        SoundManager.soundNameToFreqRatio.put("A#5", 1.1892071f);
        SoundManager.soundNameToFreqRatio.put("B5", 0.89089835f);
        SoundManager.soundNameToFreqRatio.put("C6", 0.94387364f);
        SoundManager.soundNameToFreqRatio.put("C#6", 1.0f);
        // The last band has only four notes: D6, one semitone above C#6, is the highest name in
        // noteList.
        SoundManager.soundNameToFreqRatio.put("D6", 1.0594627f);
    }

    /*
    * Helper to map onto the available resources (raw folder of resources)
    */
    public void addSounds() {
        // The map is replaced rather than cleared, so anything still holding the old map keeps the
        // old entries.
        this.sounds = null;
        this.sounds = new HashMap<String, Integer>();
        //acoustic
        this.sounds.put("E2_acoustic", R.raw.acoustic_g2);
        this.sounds.put("F2_acoustic", R.raw.acoustic_g2);
        this.sounds.put("F#2_acoustic", R.raw.acoustic_g2);
        this.sounds.put("G2_acoustic", R.raw.acoustic_g2);
        this.sounds.put("G#2_acoustic", R.raw.acoustic_g2);
        this.sounds.put("A2_acoustic", R.raw.acoustic_g2);
        this.sounds.put("A#2_acoustic", R.raw.acoustic_g2);

        // Bands alternate between G samples, seven notes from E to A#, and C# samples, five notes
        // from B to D#, so no note is more than three semitones from the sample it is played from.
        this.sounds.put("B2_acoustic", R.raw.acoustic_c_sharp3);
        this.sounds.put("C3_acoustic", R.raw.acoustic_c_sharp3);
        this.sounds.put("C#3_acoustic", R.raw.acoustic_c_sharp3);
        this.sounds.put("D3_acoustic", R.raw.acoustic_c_sharp3);
        this.sounds.put("D#3_acoustic", R.raw.acoustic_c_sharp3);

        this.sounds.put("E3_acoustic", R.raw.acoustic_g3);
        this.sounds.put("F3_acoustic", R.raw.acoustic_g3);
        this.sounds.put("F#3_acoustic", R.raw.acoustic_g3);
        this.sounds.put("G3_acoustic", R.raw.acoustic_g3);
        this.sounds.put("G#3_acoustic", R.raw.acoustic_g3);
        this.sounds.put("A3_acoustic", R.raw.acoustic_g3);
        this.sounds.put("A#3_acoustic", R.raw.acoustic_g3);

        this.sounds.put("B3_acoustic", R.raw.acoustic_c_sharp4);
        this.sounds.put("C4_acoustic", R.raw.acoustic_c_sharp4);
        this.sounds.put("C#4_acoustic", R.raw.acoustic_c_sharp4);
        this.sounds.put("D4_acoustic", R.raw.acoustic_c_sharp4);
        this.sounds.put("D#4_acoustic", R.raw.acoustic_c_sharp4);

        this.sounds.put("E4_acoustic", R.raw.acoustic_g4);
        this.sounds.put("F4_acoustic", R.raw.acoustic_g4);
        this.sounds.put("F#4_acoustic", R.raw.acoustic_g4);
        this.sounds.put("G4_acoustic", R.raw.acoustic_g4);
        this.sounds.put("G#4_acoustic", R.raw.acoustic_g4);
        this.sounds.put("A4_acoustic", R.raw.acoustic_g4);
        this.sounds.put("A#4_acoustic", R.raw.acoustic_g4);

        this.sounds.put("B4_acoustic", R.raw.acoustic_c_sharp5);
        this.sounds.put("C5_acoustic", R.raw.acoustic_c_sharp5);
        this.sounds.put("C#5_acoustic", R.raw.acoustic_c_sharp5);
        this.sounds.put("D5_acoustic", R.raw.acoustic_c_sharp5);
        this.sounds.put("D#5_acoustic", R.raw.acoustic_c_sharp5);

        this.sounds.put("E5_acoustic", R.raw.acoustic_g5);
        this.sounds.put("F5_acoustic", R.raw.acoustic_g5);
        this.sounds.put("F#5_acoustic", R.raw.acoustic_g5);
        this.sounds.put("G5_acoustic", R.raw.acoustic_g5);
        this.sounds.put("G#5_acoustic", R.raw.acoustic_g5);
        this.sounds.put("A5_acoustic", R.raw.acoustic_g5);
        this.sounds.put("A#5_acoustic", R.raw.acoustic_g5);

        this.sounds.put("B5_acoustic", R.raw.acoustic_c_sharp6);
        this.sounds.put("C6_acoustic", R.raw.acoustic_c_sharp6);
        this.sounds.put("C#6_acoustic", R.raw.acoustic_c_sharp6);
        this.sounds.put("D6_acoustic", R.raw.acoustic_c_sharp6);
        //clean
        this.sounds.put("E2_clean", R.raw.clean_g2);
        this.sounds.put("F2_clean", R.raw.clean_g2);
        this.sounds.put("F#2_clean", R.raw.clean_g2);
        this.sounds.put("G2_clean", R.raw.clean_g2);
        this.sounds.put("G#2_clean", R.raw.clean_g2);
        this.sounds.put("A2_clean", R.raw.clean_g2);
        this.sounds.put("A#2_clean", R.raw.clean_g2);

        this.sounds.put("B2_clean", R.raw.clean_c_sharp3);
        this.sounds.put("C3_clean", R.raw.clean_c_sharp3);
        this.sounds.put("C#3_clean", R.raw.clean_c_sharp3);
        this.sounds.put("D3_clean", R.raw.clean_c_sharp3);
        this.sounds.put("D#3_clean", R.raw.clean_c_sharp3);

        this.sounds.put("E3_clean", R.raw.clean_g3);
        this.sounds.put("F3_clean", R.raw.clean_g3);
        this.sounds.put("F#3_clean", R.raw.clean_g3);
        this.sounds.put("G3_clean", R.raw.clean_g3);
        this.sounds.put("G#3_clean", R.raw.clean_g3);
        this.sounds.put("A3_clean", R.raw.clean_g3);
        this.sounds.put("A#3_clean", R.raw.clean_g3);

        this.sounds.put("B3_clean", R.raw.clean_c_sharp4);
        this.sounds.put("C4_clean", R.raw.clean_c_sharp4);
        this.sounds.put("C#4_clean", R.raw.clean_c_sharp4);
        this.sounds.put("D4_clean", R.raw.clean_c_sharp4);
        this.sounds.put("D#4_clean", R.raw.clean_c_sharp4);

        this.sounds.put("E4_clean", R.raw.clean_g4);
        this.sounds.put("F4_clean", R.raw.clean_g4);
        this.sounds.put("F#4_clean", R.raw.clean_g4);
        this.sounds.put("G4_clean", R.raw.clean_g4);
        this.sounds.put("G#4_clean", R.raw.clean_g4);
        this.sounds.put("A4_clean", R.raw.clean_g4);
        this.sounds.put("A#4_clean", R.raw.clean_g4);

        this.sounds.put("B4_clean", R.raw.clean_c_sharp5);
        this.sounds.put("C5_clean", R.raw.clean_c_sharp5);
        this.sounds.put("C#5_clean", R.raw.clean_c_sharp5);
        this.sounds.put("D5_clean", R.raw.clean_c_sharp5);
        this.sounds.put("D#5_clean", R.raw.clean_c_sharp5);

        this.sounds.put("E5_clean", R.raw.clean_g5);
        this.sounds.put("F5_clean", R.raw.clean_g5);
        this.sounds.put("F#5_clean", R.raw.clean_g5);
        this.sounds.put("G5_clean", R.raw.clean_g5);
        this.sounds.put("G#5_clean", R.raw.clean_g5);
        this.sounds.put("A5_clean", R.raw.clean_g5);
        this.sounds.put("A#5_clean", R.raw.clean_g5);

        this.sounds.put("B5_clean", R.raw.clean_c_sharp6);
        this.sounds.put("C6_clean", R.raw.clean_c_sharp6);
        this.sounds.put("C#6_clean", R.raw.clean_c_sharp6);
        this.sounds.put("D6_clean", R.raw.clean_c_sharp6);

        //distortion
        this.sounds.put("E2_distortion", R.raw.distortion_g2);
        this.sounds.put("F2_distortion", R.raw.distortion_g2);
        this.sounds.put("F#2_distortion", R.raw.distortion_g2);
        this.sounds.put("G2_distortion", R.raw.distortion_g2);
        this.sounds.put("G#2_distortion", R.raw.distortion_g2);
        this.sounds.put("A2_distortion", R.raw.distortion_g2);
        this.sounds.put("A#2_distortion", R.raw.distortion_g2);

        this.sounds.put("B2_distortion", R.raw.distortion_c_sharp3);
        this.sounds.put("C3_distortion", R.raw.distortion_c_sharp3);
        this.sounds.put("C#3_distortion", R.raw.distortion_c_sharp3);
        this.sounds.put("D3_distortion", R.raw.distortion_c_sharp3);
        this.sounds.put("D#3_distortion", R.raw.distortion_c_sharp3);

        this.sounds.put("E3_distortion", R.raw.distortion_g3);
        this.sounds.put("F3_distortion", R.raw.distortion_g3);
        this.sounds.put("F#3_distortion", R.raw.distortion_g3);
        this.sounds.put("G3_distortion", R.raw.distortion_g3);
        this.sounds.put("G#3_distortion", R.raw.distortion_g3);
        this.sounds.put("A3_distortion", R.raw.distortion_g3);
        this.sounds.put("A#3_distortion", R.raw.distortion_g3);

        this.sounds.put("B3_distortion", R.raw.distortion_c_sharp4);
        this.sounds.put("C4_distortion", R.raw.distortion_c_sharp4);
        this.sounds.put("C#4_distortion", R.raw.distortion_c_sharp4);
        this.sounds.put("D4_distortion", R.raw.distortion_c_sharp4);
        this.sounds.put("D#4_distortion", R.raw.distortion_c_sharp4);

        this.sounds.put("E4_distortion", R.raw.distortion_g4);
        this.sounds.put("F4_distortion", R.raw.distortion_g4);
        this.sounds.put("F#4_distortion", R.raw.distortion_g4);
        this.sounds.put("G4_distortion", R.raw.distortion_g4);
        this.sounds.put("G#4_distortion", R.raw.distortion_g4);
        this.sounds.put("A4_distortion", R.raw.distortion_g4);
        this.sounds.put("A#4_distortion", R.raw.distortion_g4);

        this.sounds.put("B4_distortion", R.raw.distortion_c_sharp5);
        this.sounds.put("C5_distortion", R.raw.distortion_c_sharp5);
        this.sounds.put("C#5_distortion", R.raw.distortion_c_sharp5);
        this.sounds.put("D5_distortion", R.raw.distortion_c_sharp5);
        this.sounds.put("D#5_distortion", R.raw.distortion_c_sharp5);

        this.sounds.put("E5_distortion", R.raw.distortion_g5);
        this.sounds.put("F5_distortion", R.raw.distortion_g5);
        this.sounds.put("F#5_distortion", R.raw.distortion_g5);
        this.sounds.put("G5_distortion", R.raw.distortion_g5);
        this.sounds.put("G#5_distortion", R.raw.distortion_g5);
        this.sounds.put("A5_distortion", R.raw.distortion_g5);
        this.sounds.put("A#5_distortion", R.raw.distortion_g5);

        this.sounds.put("B5_distortion", R.raw.distortion_c_sharp6);
        this.sounds.put("C6_distortion", R.raw.distortion_c_sharp6);
        this.sounds.put("C#6_distortion", R.raw.distortion_c_sharp6);
        this.sounds.put("D6_distortion", R.raw.distortion_c_sharp6);


    }


    /**
     * Helper to map onto the available metronome click resources
     */
    public void addClickSounds() {
        // Rebuilt from scratch; loadClickSounds must run after this to turn the resource ids into
        // pool ids.
        this.clickSounds = null;
        this.clickSounds = new HashMap<String, Integer>();

        this.clickSounds.put(SoundManager.SOUND_SNARE_SOFT, R.raw.std_kit_sn_soft);
        this.clickSounds.put(SoundManager.SOUND_SNARE, R.raw.std_kit_sn);
        this.clickSounds.put(SoundManager.SOUND_SNARE_RIM, R.raw.std_kit_snare_rim);
        this.clickSounds.put(SOUND_CHH_SOFT, R.raw.std_kit_chh_soft);
        this.clickSounds.put(SoundManager.SOUND_CHH, R.raw.std_kit_chh);
        this.clickSounds.put(SoundManager.SOUND_OHH_SOFT, R.raw.std_kit_ohh_soft);
        this.clickSounds.put(SoundManager.SOUND_OHH, R.raw.std_kit_ohh);
    }

    /**
     * Helper to map each fret position onto its note and sample resources
     */
    public void addNotes() {
        // Each Note gets its {fret, string} pair, its name, then distortion, clean and acoustic
        // resources in that order, chosen by the same G and C# bands as addSounds. Strings 6 to 1
        // are tuned E2, A2, D3, G3, B3, E4.
        this.notes = null;
        // The name at fret f on a string is noteList at the open string's index plus f: the A
        // string (index 5) at fret 7 gives index 12, E3, and the high E string (24) at fret 22
        // gives 46, D6. The same name recurs on several strings, which the closest-note searches
        // choose between.
        this.notes = new HashMap<Integer, Note>();

        //LowE / E2
        this.notes.put(SIXTH_0, new Note(new int[]{0, 6}, "E2", R.raw.distortion_g2, R.raw.clean_g2, R.raw.acoustic_g2, Note.DEFAULT_DURATION_MS));
        //F2 (1)
        this.notes.put(SIXTH_1, new Note(new int[]{1, 6}, "F2", R.raw.distortion_g2, R.raw.clean_g2, R.raw.acoustic_g2, Note.DEFAULT_DURATION_MS));
        //F#2 (2)
        this.notes.put(SIXTH_2, new Note(new int[]{2, 6}, "F#2", R.raw.distortion_g2, R.raw.clean_g2, R.raw.acoustic_g2, Note.DEFAULT_DURATION_MS));
        //G2 (3)
        this.notes.put(SIXTH_3, new Note(new int[]{3, 6}, "G2", R.raw.distortion_g2, R.raw.clean_g2, R.raw.acoustic_g2, Note.DEFAULT_DURATION_MS));
        //G#2 (4)
        this.notes.put(SIXTH_4, new Note(new int[]{4, 6}, "G#2", R.raw.distortion_g2, R.raw.clean_g2, R.raw.acoustic_g2, Note.DEFAULT_DURATION_MS));
        //A2 (5)
        this.notes.put(SIXTH_5, new Note(new int[]{5, 6}, "A2", R.raw.distortion_g2, R.raw.clean_g2, R.raw.acoustic_g2, Note.DEFAULT_DURATION_MS));
        //A#2 (6)
        this.notes.put(SIXTH_6, new Note(new int[]{6, 6}, "A#2", R.raw.distortion_g2, R.raw.clean_g2, R.raw.acoustic_g2, Note.DEFAULT_DURATION_MS));
        //B2 (7)
        this.notes.put(SIXTH_7, new Note(new int[]{7, 6}, "B2", R.raw.distortion_c_sharp3, R.raw.clean_c_sharp3, R.raw.acoustic_c_sharp3, Note.DEFAULT_DURATION_MS));
        //C3 (8)
        this.notes.put(SIXTH_8, new Note(new int[]{8, 6}, "C3", R.raw.distortion_c_sharp3, R.raw.clean_c_sharp3, R.raw.acoustic_c_sharp3, Note.DEFAULT_DURATION_MS));
        //C#3 (9)
        this.notes.put(SIXTH_9, new Note(new int[]{9, 6}, "C#3", R.raw.distortion_c_sharp3, R.raw.clean_c_sharp3, R.raw.acoustic_c_sharp3, Note.DEFAULT_DURATION_MS));
        //D3 (10)
        this.notes.put(SIXTH_10, new Note(new int[]{10, 6}, "D3", R.raw.distortion_c_sharp3, R.raw.clean_c_sharp3, R.raw.acoustic_c_sharp3, Note.DEFAULT_DURATION_MS));
        //D#3 (11)
        this.notes.put(SIXTH_11, new Note(new int[]{11, 6}, "D#3", R.raw.distortion_c_sharp3, R.raw.clean_c_sharp3, R.raw.acoustic_c_sharp3, Note.DEFAULT_DURATION_MS));
        //E3 (12)
        this.notes.put(SIXTH_12, new Note(new int[]{12, 6}, "E3", R.raw.distortion_g3, R.raw.clean_g3, R.raw.acoustic_g3, Note.DEFAULT_DURATION_MS));
        //F3 (13)
        this.notes.put(SIXTH_13, new Note(new int[]{13, 6}, "F3", R.raw.distortion_g3, R.raw.clean_g3, R.raw.acoustic_g3, Note.DEFAULT_DURATION_MS));
        //F#3 (14)
        this.notes.put(SIXTH_14, new Note(new int[]{14, 6}, "F#3", R.raw.distortion_g3, R.raw.clean_g3, R.raw.acoustic_g3, Note.DEFAULT_DURATION_MS));
        //G3 (15)
        this.notes.put(SIXTH_15, new Note(new int[]{15, 6}, "G3", R.raw.distortion_g3, R.raw.clean_g3, R.raw.acoustic_g3, Note.DEFAULT_DURATION_MS));
        //G#3 (16)
        this.notes.put(SIXTH_16, new Note(new int[]{16, 6}, "G#3", R.raw.distortion_g3, R.raw.clean_g3, R.raw.acoustic_g3, Note.DEFAULT_DURATION_MS));
        //A3 (17)
        this.notes.put(SIXTH_17, new Note(new int[]{17, 6}, "A3", R.raw.distortion_g3, R.raw.clean_g3, R.raw.acoustic_g3, Note.DEFAULT_DURATION_MS));
        //A#3 (18)
        this.notes.put(SIXTH_18, new Note(new int[]{18, 6}, "A#3", R.raw.distortion_g3, R.raw.clean_g3, R.raw.acoustic_g3, Note.DEFAULT_DURATION_MS));
        //B3 (19)
        this.notes.put(SIXTH_19, new Note(new int[]{19, 6}, "B3", R.raw.distortion_c_sharp4, R.raw.clean_c_sharp4, R.raw.acoustic_c_sharp4, Note.DEFAULT_DURATION_MS));
        //C4 (20)
        this.notes.put(SIXTH_20, new Note(new int[]{20, 6}, "C4", R.raw.distortion_c_sharp4, R.raw.clean_c_sharp4, R.raw.acoustic_c_sharp4, Note.DEFAULT_DURATION_MS));
        //C#4 (21)
        this.notes.put(SIXTH_21, new Note(new int[]{21, 6}, "C#4", R.raw.distortion_c_sharp4, R.raw.clean_c_sharp4, R.raw.acoustic_c_sharp4, Note.DEFAULT_DURATION_MS));
        //D4 (22)
        this.notes.put(SIXTH_22, new Note(new int[]{22, 6}, "D4", R.raw.distortion_c_sharp4, R.raw.clean_c_sharp4, R.raw.acoustic_c_sharp4, Note.DEFAULT_DURATION_MS));

        //A / A2
        this.notes.put(FIFTH_0, new Note(new int[]{0, 5}, "A2", R.raw.distortion_g2, R.raw.clean_g2, R.raw.acoustic_g2, Note.DEFAULT_DURATION_MS));
        //A#2
        this.notes.put(FIFTH_1, new Note(new int[]{1, 5}, "A#2", R.raw.distortion_g2, R.raw.clean_g2, R.raw.acoustic_g2, Note.DEFAULT_DURATION_MS));
        //B2
        this.notes.put(FIFTH_2, new Note(new int[]{2, 5}, "B2", R.raw.distortion_c_sharp3, R.raw.clean_c_sharp3, R.raw.acoustic_c_sharp3, Note.DEFAULT_DURATION_MS));
        //C3
        this.notes.put(FIFTH_3, new Note(new int[]{3, 5}, "C3", R.raw.distortion_c_sharp3, R.raw.clean_c_sharp3, R.raw.acoustic_c_sharp3, Note.DEFAULT_DURATION_MS));
        //C#3
        this.notes.put(FIFTH_4, new Note(new int[]{4, 5}, "C#3", R.raw.distortion_c_sharp3, R.raw.clean_c_sharp3, R.raw.acoustic_c_sharp3, Note.DEFAULT_DURATION_MS));
        //D3 (5)
        this.notes.put(FIFTH_5, new Note(new int[]{5, 5}, "D3", R.raw.distortion_c_sharp3, R.raw.clean_c_sharp3, R.raw.acoustic_c_sharp3, Note.DEFAULT_DURATION_MS));
        //D#3
        this.notes.put(FIFTH_6, new Note(new int[]{6, 5}, "D#3", R.raw.distortion_c_sharp3, R.raw.clean_c_sharp3, R.raw.acoustic_c_sharp3, Note.DEFAULT_DURATION_MS));
        //E3 (7)
        this.notes.put(FIFTH_7, new Note(new int[]{7, 5}, "E3", R.raw.distortion_g3, R.raw.clean_g3, R.raw.acoustic_g3, Note.DEFAULT_DURATION_MS));
        //F3
        this.notes.put(FIFTH_8, new Note(new int[]{8, 5}, "F3", R.raw.distortion_g3, R.raw.clean_g3, R.raw.acoustic_g3, Note.DEFAULT_DURATION_MS));
        //F#3
        this.notes.put(FIFTH_9, new Note(new int[]{9, 5}, "F#3", R.raw.distortion_g3, R.raw.clean_g3, R.raw.acoustic_g3, Note.DEFAULT_DURATION_MS));
        //G3 (10)
        this.notes.put(FIFTH_10, new Note(new int[]{10, 5}, "G3", R.raw.distortion_g3, R.raw.clean_g3, R.raw.acoustic_g3, Note.DEFAULT_DURATION_MS));
        //G#3
        this.notes.put(FIFTH_11, new Note(new int[]{11, 5}, "G#3", R.raw.distortion_g3, R.raw.clean_g3, R.raw.acoustic_g3, Note.DEFAULT_DURATION_MS));
        //A3 (12)
        this.notes.put(FIFTH_12, new Note(new int[]{12, 5}, "A3", R.raw.distortion_g3, R.raw.clean_g3, R.raw.acoustic_g3, Note.DEFAULT_DURATION_MS));
        //A#3
        this.notes.put(FIFTH_13, new Note(new int[]{13, 5}, "A#3", R.raw.distortion_g3, R.raw.clean_g3, R.raw.acoustic_g3, Note.DEFAULT_DURATION_MS));
        //B3 (14)
        this.notes.put(FIFTH_14, new Note(new int[]{14, 5}, "B3", R.raw.distortion_c_sharp4, R.raw.clean_c_sharp4, R.raw.acoustic_c_sharp4, Note.DEFAULT_DURATION_MS));
        //C4 (15)
        this.notes.put(FIFTH_15, new Note(new int[]{15, 5}, "C4", R.raw.distortion_c_sharp4, R.raw.clean_c_sharp4, R.raw.acoustic_c_sharp4, Note.DEFAULT_DURATION_MS));
        //C#4
        this.notes.put(FIFTH_16, new Note(new int[]{16, 5}, "C#4", R.raw.distortion_c_sharp4, R.raw.clean_c_sharp4, R.raw.acoustic_c_sharp4, Note.DEFAULT_DURATION_MS));
        //D4 (17)
        this.notes.put(FIFTH_17, new Note(new int[]{17, 5}, "D4", R.raw.distortion_c_sharp4, R.raw.clean_c_sharp4, R.raw.acoustic_c_sharp4, Note.DEFAULT_DURATION_MS));
        //D#4 (18)
        this.notes.put(FIFTH_18, new Note(new int[]{18, 5}, "D#4", R.raw.distortion_c_sharp4, R.raw.clean_c_sharp4, R.raw.acoustic_c_sharp4, Note.DEFAULT_DURATION_MS));
        //E4 (19)
        this.notes.put(FIFTH_19, new Note(new int[]{19, 5}, "E4", R.raw.distortion_g4, R.raw.clean_g4, R.raw.acoustic_g4, Note.DEFAULT_DURATION_MS));
        //F4 (20)
        this.notes.put(FIFTH_20, new Note(new int[]{20, 5}, "F4", R.raw.distortion_g4, R.raw.clean_g4, R.raw.acoustic_g4, Note.DEFAULT_DURATION_MS));
        //F#4 (21)
        this.notes.put(FIFTH_21, new Note(new int[]{21, 5}, "F#4", R.raw.distortion_g4, R.raw.clean_g4, R.raw.acoustic_g4, Note.DEFAULT_DURATION_MS));
        //G4 (22)
        this.notes.put(FIFTH_22, new Note(new int[]{22, 5}, "G4", R.raw.distortion_g4, R.raw.clean_g4, R.raw.acoustic_g4, Note.DEFAULT_DURATION_MS));

        //D / D3
        this.notes.put(FOURTH_0, new Note(new int[]{0, 4}, "D3", R.raw.distortion_c_sharp3, R.raw.clean_c_sharp3, R.raw.acoustic_c_sharp3, Note.DEFAULT_DURATION_MS));
        //D#3
        this.notes.put(FOURTH_1, new Note(new int[]{1, 4}, "D#3", R.raw.distortion_c_sharp3, R.raw.clean_c_sharp3, R.raw.acoustic_c_sharp3, Note.DEFAULT_DURATION_MS));
        //E3 (2)
        this.notes.put(FOURTH_2, new Note(new int[]{2, 4}, "E3", R.raw.distortion_g3, R.raw.clean_g3, R.raw.acoustic_g3, Note.DEFAULT_DURATION_MS));
        //F3
        this.notes.put(FOURTH_3, new Note(new int[]{3, 4}, "F3", R.raw.distortion_g3, R.raw.clean_g3, R.raw.acoustic_g3, Note.DEFAULT_DURATION_MS));
        //F#3
        this.notes.put(FOURTH_4, new Note(new int[]{4, 4}, "F#3", R.raw.distortion_g3, R.raw.clean_g3, R.raw.acoustic_g3, Note.DEFAULT_DURATION_MS));
        //G3 (5)
        this.notes.put(FOURTH_5, new Note(new int[]{5, 4}, "G3", R.raw.distortion_g3, R.raw.clean_g3, R.raw.acoustic_g3, Note.DEFAULT_DURATION_MS));
        //G#3
        this.notes.put(FOURTH_6, new Note(new int[]{6, 4}, "G#3", R.raw.distortion_g3, R.raw.clean_g3, R.raw.acoustic_g3, Note.DEFAULT_DURATION_MS));
        //A3 (7)
        this.notes.put(FOURTH_7, new Note(new int[]{7, 4}, "A3", R.raw.distortion_g3, R.raw.clean_g3, R.raw.acoustic_g3, Note.DEFAULT_DURATION_MS));
        //A#3
        this.notes.put(FOURTH_8, new Note(new int[]{8, 4}, "A#3", R.raw.distortion_g3, R.raw.clean_g3, R.raw.acoustic_g3, Note.DEFAULT_DURATION_MS));
        //B3 (9)
        this.notes.put(FOURTH_9, new Note(new int[]{9, 4}, "B3", R.raw.distortion_c_sharp4, R.raw.clean_c_sharp4, R.raw.acoustic_c_sharp4, Note.DEFAULT_DURATION_MS));
        //C4 (10)
        this.notes.put(FOURTH_10, new Note(new int[]{10, 4}, "C4", R.raw.distortion_c_sharp4, R.raw.clean_c_sharp4, R.raw.acoustic_c_sharp4, Note.DEFAULT_DURATION_MS));
        //C#4
        this.notes.put(FOURTH_11, new Note(new int[]{11, 4}, "C#4", R.raw.distortion_c_sharp4, R.raw.clean_c_sharp4, R.raw.acoustic_c_sharp4, Note.DEFAULT_DURATION_MS));
        //D4 (12)
        this.notes.put(FOURTH_12, new Note(new int[]{12, 4}, "D4", R.raw.distortion_c_sharp4, R.raw.clean_c_sharp4, R.raw.acoustic_c_sharp4, Note.DEFAULT_DURATION_MS));
        //D#4 (13)
        this.notes.put(FOURTH_13, new Note(new int[]{13, 4}, "D#4", R.raw.distortion_c_sharp4, R.raw.clean_c_sharp4, R.raw.acoustic_c_sharp4, Note.DEFAULT_DURATION_MS));
        //E4 (14)
        this.notes.put(FOURTH_14, new Note(new int[]{14, 4}, "E4", R.raw.distortion_g4, R.raw.clean_g4, R.raw.acoustic_g4, Note.DEFAULT_DURATION_MS));
        //F4 (15)
        this.notes.put(FOURTH_15, new Note(new int[]{15, 4}, "F4", R.raw.distortion_g4, R.raw.clean_g4, R.raw.acoustic_g4, Note.DEFAULT_DURATION_MS));
        //F#4 (16)
        this.notes.put(FOURTH_16, new Note(new int[]{16, 4}, "F#4", R.raw.distortion_g4, R.raw.clean_g4, R.raw.acoustic_g4, Note.DEFAULT_DURATION_MS));
        //G4 (17)
        this.notes.put(FOURTH_17, new Note(new int[]{17, 4}, "G4", R.raw.distortion_g4, R.raw.clean_g4, R.raw.acoustic_g4, Note.DEFAULT_DURATION_MS));
        //G#4 (18)
        this.notes.put(FOURTH_18, new Note(new int[]{18, 4}, "G#4", R.raw.distortion_g4, R.raw.clean_g4, R.raw.acoustic_g4, Note.DEFAULT_DURATION_MS));
        //A4 (19)
        this.notes.put(FOURTH_19, new Note(new int[]{19, 4}, "A4", R.raw.distortion_g4, R.raw.clean_g4, R.raw.acoustic_g4, Note.DEFAULT_DURATION_MS));
        //A#4 (20)
        this.notes.put(FOURTH_20, new Note(new int[]{20, 4}, "A#4", R.raw.distortion_g4, R.raw.clean_g4, R.raw.acoustic_g4, Note.DEFAULT_DURATION_MS));
        //B4 (21)
        this.notes.put(FOURTH_21, new Note(new int[]{21, 4}, "B4", R.raw.distortion_c_sharp5, R.raw.clean_c_sharp5, R.raw.acoustic_c_sharp5, Note.DEFAULT_DURATION_MS));
        //C5 (22)
        this.notes.put(FOURTH_22, new Note(new int[]{22, 4}, "C5", R.raw.distortion_c_sharp5, R.raw.clean_c_sharp5, R.raw.acoustic_c_sharp5, Note.DEFAULT_DURATION_MS));

        //G
        this.notes.put(THIRD_0, new Note(new int[]{0, 3}, "G3", R.raw.distortion_g3, R.raw.clean_g3, R.raw.acoustic_g3, Note.DEFAULT_DURATION_MS));
        //G#3
        this.notes.put(THIRD_1, new Note(new int[]{1, 3}, "G#3", R.raw.distortion_g3, R.raw.clean_g3, R.raw.acoustic_g3, Note.DEFAULT_DURATION_MS));
        //A3 (2)
        this.notes.put(THIRD_2, new Note(new int[]{2, 3}, "A3", R.raw.distortion_g3, R.raw.clean_g3, R.raw.acoustic_g3, Note.DEFAULT_DURATION_MS));
        //A#3
        this.notes.put(THIRD_3, new Note(new int[]{3, 3}, "A#3", R.raw.distortion_g3, R.raw.clean_g3, R.raw.acoustic_g3, Note.DEFAULT_DURATION_MS));
        //B3 (4)
        this.notes.put(THIRD_4, new Note(new int[]{4, 3}, "B3", R.raw.distortion_c_sharp4, R.raw.clean_c_sharp4, R.raw.acoustic_c_sharp4, Note.DEFAULT_DURATION_MS));
        //C4 (5)
        this.notes.put(THIRD_5, new Note(new int[]{5, 3}, "C4", R.raw.distortion_c_sharp4, R.raw.clean_c_sharp4, R.raw.acoustic_c_sharp4, Note.DEFAULT_DURATION_MS));
        //C#4
        this.notes.put(THIRD_6, new Note(new int[]{6, 3}, "C#4", R.raw.distortion_c_sharp4, R.raw.clean_c_sharp4, R.raw.acoustic_c_sharp4, Note.DEFAULT_DURATION_MS));
        //D4 (7)
        this.notes.put(THIRD_7, new Note(new int[]{7, 3}, "D4", R.raw.distortion_c_sharp4, R.raw.clean_c_sharp4, R.raw.acoustic_c_sharp4, Note.DEFAULT_DURATION_MS));
        //D#4
        this.notes.put(THIRD_8, new Note(new int[]{8, 3}, "D#4", R.raw.distortion_c_sharp4, R.raw.clean_c_sharp4, R.raw.acoustic_c_sharp4, Note.DEFAULT_DURATION_MS));
        //E4 (9)
        this.notes.put(THIRD_9, new Note(new int[]{9, 3}, "E4", R.raw.distortion_g4, R.raw.clean_g4, R.raw.acoustic_g4, Note.DEFAULT_DURATION_MS));
        //F4 (10)
        this.notes.put(THIRD_10, new Note(new int[]{10, 3}, "F4", R.raw.distortion_g4, R.raw.clean_g4, R.raw.acoustic_g4, Note.DEFAULT_DURATION_MS));
        //F#4 (11)
        this.notes.put(THIRD_11, new Note(new int[]{11, 3}, "F#4", R.raw.distortion_g4, R.raw.clean_g4, R.raw.acoustic_g4, Note.DEFAULT_DURATION_MS));
        //G4 (12)
        this.notes.put(THIRD_12, new Note(new int[]{12, 3}, "G4", R.raw.distortion_g4, R.raw.clean_g4, R.raw.acoustic_g4, Note.DEFAULT_DURATION_MS));
        //G#4 (13)
        this.notes.put(THIRD_13, new Note(new int[]{13, 3}, "G#4", R.raw.distortion_g4, R.raw.clean_g4, R.raw.acoustic_g4, Note.DEFAULT_DURATION_MS));
        //A4 (14)
        this.notes.put(THIRD_14, new Note(new int[]{14, 3}, "A4", R.raw.distortion_g4, R.raw.clean_g4, R.raw.acoustic_g4, Note.DEFAULT_DURATION_MS));
        //A#4 (15)
        this.notes.put(THIRD_15, new Note(new int[]{15, 3}, "A#4", R.raw.distortion_g4, R.raw.clean_g4, R.raw.acoustic_g4, Note.DEFAULT_DURATION_MS));
        //B4 (16)
        this.notes.put(THIRD_16, new Note(new int[]{16, 3}, "B4", R.raw.distortion_c_sharp5, R.raw.clean_c_sharp5, R.raw.acoustic_c_sharp5, Note.DEFAULT_DURATION_MS));
        //C5 (17)
        this.notes.put(THIRD_17, new Note(new int[]{17, 3}, "C5", R.raw.distortion_c_sharp5, R.raw.clean_c_sharp5, R.raw.acoustic_c_sharp5, Note.DEFAULT_DURATION_MS));
        //C#5 (18)
        this.notes.put(THIRD_18, new Note(new int[]{18, 3}, "C#5", R.raw.distortion_c_sharp5, R.raw.clean_c_sharp5, R.raw.acoustic_c_sharp5, Note.DEFAULT_DURATION_MS));
        //D5 (19)
        this.notes.put(THIRD_19, new Note(new int[]{19, 3}, "D5", R.raw.distortion_c_sharp5, R.raw.clean_c_sharp5, R.raw.acoustic_c_sharp5, Note.DEFAULT_DURATION_MS));
        //D#5 (20)
        this.notes.put(THIRD_20, new Note(new int[]{20, 3}, "D#5", R.raw.distortion_c_sharp5, R.raw.clean_c_sharp5, R.raw.acoustic_c_sharp5, Note.DEFAULT_DURATION_MS));
        //E5 (21)
        this.notes.put(THIRD_21, new Note(new int[]{21, 3}, "E5", R.raw.distortion_g5, R.raw.clean_g5, R.raw.acoustic_g5, Note.DEFAULT_DURATION_MS));
        //F5 (22)
        this.notes.put(THIRD_22, new Note(new int[]{22, 3}, "F5", R.raw.distortion_g5, R.raw.clean_g5, R.raw.acoustic_g5, Note.DEFAULT_DURATION_MS));

        //B
        this.notes.put(SECOND_0, new Note(new int[]{0, 2}, "B3", R.raw.distortion_c_sharp4, R.raw.clean_c_sharp4, R.raw.acoustic_c_sharp4, Note.DEFAULT_DURATION_MS));
        //C4 (1)
        this.notes.put(SECOND_1, new Note(new int[]{1, 2}, "C4", R.raw.distortion_c_sharp4, R.raw.clean_c_sharp4, R.raw.acoustic_c_sharp4, Note.DEFAULT_DURATION_MS));
        //C#4 (2)
        this.notes.put(SECOND_2, new Note(new int[]{2, 2}, "C#4", R.raw.distortion_c_sharp4, R.raw.clean_c_sharp4, R.raw.acoustic_c_sharp4, Note.DEFAULT_DURATION_MS));
        //D4 (3)
        this.notes.put(SECOND_3, new Note(new int[]{3, 2}, "D4", R.raw.distortion_c_sharp4, R.raw.clean_c_sharp4, R.raw.acoustic_c_sharp4, Note.DEFAULT_DURATION_MS));
        //D#4 (4)
        this.notes.put(SECOND_4, new Note(new int[]{4, 2}, "D#4", R.raw.distortion_c_sharp4, R.raw.clean_c_sharp4, R.raw.acoustic_c_sharp4, Note.DEFAULT_DURATION_MS));
        //E4 (5)
        this.notes.put(SECOND_5, new Note(new int[]{5, 2}, "E4", R.raw.distortion_g4, R.raw.clean_g4, R.raw.acoustic_g4, Note.DEFAULT_DURATION_MS));
        //F4 (6)
        this.notes.put(SECOND_6, new Note(new int[]{6, 2}, "F4", R.raw.distortion_g4, R.raw.clean_g4, R.raw.acoustic_g4, Note.DEFAULT_DURATION_MS));
        //F#4 (7)
        this.notes.put(SECOND_7, new Note(new int[]{7, 2}, "F#4", R.raw.distortion_g4, R.raw.clean_g4, R.raw.acoustic_g4, Note.DEFAULT_DURATION_MS));
        //G4 (8)
        this.notes.put(SECOND_8, new Note(new int[]{8, 2}, "G4", R.raw.distortion_g4, R.raw.clean_g4, R.raw.acoustic_g4, Note.DEFAULT_DURATION_MS));
        //G#4 (9)
        this.notes.put(SECOND_9, new Note(new int[]{9, 2}, "G#4", R.raw.distortion_g4, R.raw.clean_g4, R.raw.acoustic_g4, Note.DEFAULT_DURATION_MS));
        //A4 (10)
        this.notes.put(SECOND_10, new Note(new int[]{10, 2}, "A4", R.raw.distortion_g4, R.raw.clean_g4, R.raw.acoustic_g4, Note.DEFAULT_DURATION_MS));
        //A#4 (11)
        this.notes.put(SECOND_11, new Note(new int[]{11, 2}, "A#4", R.raw.distortion_g4, R.raw.clean_g4, R.raw.acoustic_g4, Note.DEFAULT_DURATION_MS));
        //B4 (12)
        this.notes.put(SECOND_12, new Note(new int[]{12, 2}, "B4", R.raw.distortion_c_sharp5, R.raw.clean_c_sharp5, R.raw.acoustic_c_sharp5, Note.DEFAULT_DURATION_MS));
        //C5 (13)
        this.notes.put(SECOND_13, new Note(new int[]{13, 2}, "C5", R.raw.distortion_c_sharp5, R.raw.clean_c_sharp5, R.raw.acoustic_c_sharp5, Note.DEFAULT_DURATION_MS));
        //C#5 (14)
        this.notes.put(SECOND_14, new Note(new int[]{14, 2}, "C#5", R.raw.distortion_c_sharp5, R.raw.clean_c_sharp5, R.raw.acoustic_c_sharp5, Note.DEFAULT_DURATION_MS));
        //D5 (15)
        this.notes.put(SECOND_15, new Note(new int[]{15, 2}, "D5", R.raw.distortion_c_sharp5, R.raw.clean_c_sharp5, R.raw.acoustic_c_sharp5, Note.DEFAULT_DURATION_MS));
        //D#5 (16)
        this.notes.put(SECOND_16, new Note(new int[]{16, 2}, "D#5", R.raw.distortion_c_sharp5, R.raw.clean_c_sharp5, R.raw.acoustic_c_sharp5, Note.DEFAULT_DURATION_MS));
        //E5 (17)
        this.notes.put(SECOND_17, new Note(new int[]{17, 2}, "E5", R.raw.distortion_g5, R.raw.clean_g5, R.raw.acoustic_g5, Note.DEFAULT_DURATION_MS));
        //F5 (18)
        this.notes.put(SECOND_18, new Note(new int[]{18, 2}, "F5", R.raw.distortion_g5, R.raw.clean_g5, R.raw.acoustic_g5, Note.DEFAULT_DURATION_MS));
        //F#5 (19)
        this.notes.put(SECOND_19, new Note(new int[]{19, 2}, "F#5", R.raw.distortion_g5, R.raw.clean_g5, R.raw.acoustic_g5, Note.DEFAULT_DURATION_MS));
        //G5 (20)
        this.notes.put(SECOND_20, new Note(new int[]{20, 2}, "G5", R.raw.distortion_g5, R.raw.clean_g5, R.raw.acoustic_g5, Note.DEFAULT_DURATION_MS));
        //G#5 (21)
        this.notes.put(SECOND_21, new Note(new int[]{21, 2}, "G#5", R.raw.distortion_g5, R.raw.clean_g5, R.raw.acoustic_g5, Note.DEFAULT_DURATION_MS));
        //A5 (22)
        this.notes.put(SECOND_22, new Note(new int[]{22, 2}, "A5", R.raw.distortion_g5, R.raw.clean_g5, R.raw.acoustic_g5, Note.DEFAULT_DURATION_MS));

        //HighE /E4
        this.notes.put(FIRST_0, new Note(new int[]{0, 1}, "E4", R.raw.distortion_g4, R.raw.clean_g4, R.raw.acoustic_g4, Note.DEFAULT_DURATION_MS));
        //F4 (1)
        this.notes.put(FIRST_1, new Note(new int[]{1, 1}, "F4", R.raw.distortion_g4, R.raw.clean_g4, R.raw.acoustic_g4, Note.DEFAULT_DURATION_MS));
        //F#4 (2)
        this.notes.put(FIRST_2, new Note(new int[]{2, 1}, "F#4", R.raw.distortion_g4, R.raw.clean_g4, R.raw.acoustic_g4, Note.DEFAULT_DURATION_MS));
        //G4 (3)
        this.notes.put(FIRST_3, new Note(new int[]{3, 1}, "G4", R.raw.distortion_g4, R.raw.clean_g4, R.raw.acoustic_g4, Note.DEFAULT_DURATION_MS));
        //G#4 (4)
        this.notes.put(FIRST_4, new Note(new int[]{4, 1}, "G#4", R.raw.distortion_g4, R.raw.clean_g4, R.raw.acoustic_g4, Note.DEFAULT_DURATION_MS));
        //A4 (5)
        this.notes.put(FIRST_5, new Note(new int[]{5, 1}, "A4", R.raw.distortion_g4, R.raw.clean_g4, R.raw.acoustic_g4, Note.DEFAULT_DURATION_MS));
        //A#4 (6)
        this.notes.put(FIRST_6, new Note(new int[]{6, 1}, "A#4", R.raw.distortion_g4, R.raw.clean_g4, R.raw.acoustic_g4, Note.DEFAULT_DURATION_MS));
        //B4 (7)
        this.notes.put(FIRST_7, new Note(new int[]{7, 1}, "B4", R.raw.distortion_c_sharp5, R.raw.clean_c_sharp5, R.raw.acoustic_c_sharp5, Note.DEFAULT_DURATION_MS));
        //C5 (8)
        this.notes.put(FIRST_8, new Note(new int[]{8, 1}, "C5", R.raw.distortion_c_sharp5, R.raw.clean_c_sharp5, R.raw.acoustic_c_sharp5, Note.DEFAULT_DURATION_MS));
        //C#5
        this.notes.put(FIRST_9, new Note(new int[]{9, 1}, "C#5", R.raw.distortion_c_sharp5, R.raw.clean_c_sharp5, R.raw.acoustic_c_sharp5, Note.DEFAULT_DURATION_MS));
        //D5 (10)
        this.notes.put(FIRST_10, new Note(new int[]{10, 1}, "D5", R.raw.distortion_c_sharp5, R.raw.clean_c_sharp5, R.raw.acoustic_c_sharp5, Note.DEFAULT_DURATION_MS));
        //D#5
        this.notes.put(FIRST_11, new Note(new int[]{11, 1}, "D#5", R.raw.distortion_c_sharp5, R.raw.clean_c_sharp5, R.raw.acoustic_c_sharp5, Note.DEFAULT_DURATION_MS));
        //E5 (12)
        this.notes.put(FIRST_12, new Note(new int[]{12, 1}, "E5", R.raw.distortion_g5, R.raw.clean_g5, R.raw.acoustic_g5, Note.DEFAULT_DURATION_MS));
        //F5 (13)
        this.notes.put(FIRST_13, new Note(new int[]{13, 1}, "F5", R.raw.distortion_g5, R.raw.clean_g5, R.raw.acoustic_g5, Note.DEFAULT_DURATION_MS));
        //F#5 (14)
        this.notes.put(FIRST_14, new Note(new int[]{14, 1}, "F#5", R.raw.distortion_g5, R.raw.clean_g5, R.raw.acoustic_g5, Note.DEFAULT_DURATION_MS));
        //G5 (15)
        this.notes.put(FIRST_15, new Note(new int[]{15, 1}, "G5", R.raw.distortion_g5, R.raw.clean_g5, R.raw.acoustic_g5, Note.DEFAULT_DURATION_MS));
        //G#5 (16)
        this.notes.put(FIRST_16, new Note(new int[]{16, 1}, "G#5", R.raw.distortion_g5, R.raw.clean_g5, R.raw.acoustic_g5, Note.DEFAULT_DURATION_MS));
        //A5 (17)
        this.notes.put(FIRST_17, new Note(new int[]{17, 1}, "A5", R.raw.distortion_g5, R.raw.clean_g5, R.raw.acoustic_g5, Note.DEFAULT_DURATION_MS));
        //A#5 (18)
        this.notes.put(FIRST_18, new Note(new int[]{18, 1}, "A#5", R.raw.distortion_g5, R.raw.clean_g5, R.raw.acoustic_g5, Note.DEFAULT_DURATION_MS));
        //B5 (19)
        this.notes.put(FIRST_19, new Note(new int[]{19, 1}, "B5", R.raw.distortion_c_sharp6, R.raw.clean_c_sharp6, R.raw.acoustic_c_sharp6, Note.DEFAULT_DURATION_MS));
        //C6 (20)
        this.notes.put(FIRST_20, new Note(new int[]{20, 1}, "C6", R.raw.distortion_c_sharp6, R.raw.clean_c_sharp6, R.raw.acoustic_c_sharp6, Note.DEFAULT_DURATION_MS));
        //C#6 (21)
        this.notes.put(FIRST_21, new Note(new int[]{21, 1}, "C#6", R.raw.distortion_c_sharp6, R.raw.clean_c_sharp6, R.raw.acoustic_c_sharp6, Note.DEFAULT_DURATION_MS));
        //D6 (22)
        this.notes.put(FIRST_22, new Note(new int[]{22, 1}, "D6", R.raw.distortion_c_sharp6, R.raw.clean_c_sharp6, R.raw.acoustic_c_sharp6, Note.DEFAULT_DURATION_MS));

    }


    /*
    * Looks up and loads the relevant sample for each corresponding key
    * (Once sounds are loaded in they are ready for quick instant playback)
    *
    */
    public void loadAllSounds() {
        // A null pool means this manager was released; instead of loading, a new manager with
        // samples replaces the static instance, and this object stays unloaded for any caller
        // still holding it.
        if (SoundManager.mSoundPool == null) {
            Log.e(LOG_TAG, "mSoundPool is null. Reinstantiating audio");
            SoundManager.instance = new SoundManager(mContext, true);
        } else {
            Log.v(LOG_TAG, "loadAllSounds called");
            // A fresh map, so ids from a previous pool never mix with ids from the current one.
            this.soundsLoaded = null;
            this.soundsLoaded = new HashMap<String, Integer>();
            Iterator<Entry<String, Integer>> iterator = this.sounds.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<String, Integer> entry = iterator.next();
                int nextSound = entry.getValue();
                String key = entry.getKey();
                try {
                    int priority = 1;
                    if (SoundManager.mSoundPool != null) {
                        int loaded = SoundManager.mSoundPool.load(this.mContext, nextSound, priority);
                        // A zero id is treated as a failed load: the key is left out of
                        // soundsLoaded, so playSound finds no id for it and stays silent for that
                        // note.
                        if (loaded != 0) {
                            //play once at low volume, then keep the sample id for this key
                            SoundManager.mSoundPool.play(loaded, 0.1f, 0.1f, 1, 0, 1.0f);
                            // load returns before decoding completes, so the warm-up play above
                            // may not be heard; the id is stored either way.
                            soundsLoaded.put(key, loaded);
                        }
                    }
                } catch (Exception e) {
                    //samples that fail to load are skipped
                }
            }
            // Set even when some or all samples failed, so true means the load pass ran, not that
            // every key has an id.
            this.setSoundsLoaded(true);
        }
    }//end loadAllSounds

    /*
    * Looks up and loads the relevant click sample for each corresponding key
    * (Once sounds are loaded in they are ready for quick instant playback)
    *
    */
    public void loadClickSounds() {
        // When the click pool is missing, a full rebuild with note samples replaces the static
        // instance, and nothing is loaded into this object.
        if (SoundManager.clickSoundPool == null) {
            SoundManager.instance = new SoundManager(mContext, true);
        } else {
            this.clickSoundsLoaded = null;
            this.clickSoundsLoaded = new HashMap<String, Integer>();
            Iterator<Entry<String, Integer>> iterator = this.clickSounds.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<String, Integer> entry = iterator.next();
                int nextSound = entry.getValue();
                String key = entry.getKey();
                try {
                    int priority = 1;
                    if (SoundManager.clickSoundPool != null) {
                        int loaded = SoundManager.clickSoundPool.load(this.mContext, nextSound, priority);
                        // As with note samples, a zero id leaves the click name out of
                        // clickSoundsLoaded, and an exception skips just that name.
                        if (loaded != 0) {
                            //play once at low volume, then keep the sample id for this key
                            SoundManager.clickSoundPool.play(loaded, 0.1f, 0.1f, 1, 0, 1.0f);
                            this.clickSoundsLoaded.put(key, loaded);
                        }
                    }
                } catch (Exception e) {
                    //samples that fail to load are skipped
                }
            }
        }
    }//end loadClickSounds

    /**
     * Helper method to play a sound preloaded into the SoundPool.
     *
     * @param note               the note to be played
     * @param fretStrumForce     volume multiplier for the note
     * @param stopPreviousSounds whether the most recent streams should be stopped first
     */
    public void playSound(Note note, float fretStrumForce, boolean stopPreviousSounds) {
        // Clearing the flag ends a running gradualFade at its next check; since the fade always
        // targets currentStreamId, it would otherwise go on lowering the new note once play
        // replaces that id.
        isFadeUnderway = false;

        // Playing needs a pool and at least one loaded sample; otherwise the else branch rebuilds
        // the manager with samples and this note is not played.
        if (this.soundsLoaded != null && mSoundPool != null && this.soundsLoaded.size() >= 1) {
            // sound starts as the bare name and is replaced below by the suffixed sample key.
            String sound = note.getSoundName();
            int soundId = 0;
            // With stopPreviousSounds, the latest stream and the four ids below it are muted and
            // stopped, the code treating those ids as the preceding plays: if currentStreamId is
            // 57, ids 57 down to 53 go. setVolume and stop have no effect on ids that are not
            // playing, so ended or never-used ids pass through harmlessly.
            if (SoundManager.currentStreamId != 0 && stopPreviousSounds) {
                SoundManager.mSoundPool.setVolume(SoundManager.currentStreamId, 0.0f, 0.0f);
                SoundManager.mSoundPool.setVolume(SoundManager.currentStreamId - 1, 0.0f, 0.0f);
                SoundManager.mSoundPool.setVolume(SoundManager.currentStreamId - 2, 0.0f, 0.0f);
                SoundManager.mSoundPool.setVolume(SoundManager.currentStreamId - 3, 0.0f, 0.0f);
                SoundManager.mSoundPool.setVolume(SoundManager.currentStreamId - 4, 0.0f, 0.0f);
                SoundManager.mSoundPool.stop(SoundManager.currentStreamId);
                SoundManager.mSoundPool.stop(SoundManager.currentStreamId - 1);
                SoundManager.mSoundPool.stop(SoundManager.currentStreamId - 2);
                SoundManager.mSoundPool.stop(SoundManager.currentStreamId - 3);
                SoundManager.mSoundPool.stop(SoundManager.currentStreamId - 4);
            }

            // Example: G3 with guitarType "Acoustic" becomes "G3_acoustic", which addSounds maps
            // to the acoustic G3 sample.
            if (guitarType.equals("Distortion")) {
                sound = note.getSoundName() + "_distortion";
            } else {
                if (guitarType.equals("Acoustic")) {
                    sound = note.getSoundName() + "_acoustic";
                } else {
                    sound = note.getSoundName() + "_clean";
                }
            }

            //the string number of the note decides which previous stream is stopped
            int currentString = 0;
            // fretPosition[1] is the string, 1 for high E up to 6 for low E; a note without a fret
            // position leaves currentString at 0, so no per-string stream is stopped or recorded
            // for it.
            int[] fretPosition = note.getFretPosition();
            if (fretPosition != null) {
                currentString = fretPosition[1];
            }
            // Only the previous stream on the same string is cut, so each string carries one note
            // at a time while notes on other strings ring on; each branch tests a different
            // string, so at most one stream is stopped here.
            if (currentString == 6 && lastStreamIdOnLowE != 0) {
                SoundManager.mSoundPool.setVolume(lastStreamIdOnLowE, 0.0f, 0.0f);
                SoundManager.mSoundPool.stop(lastStreamIdOnLowE);
            } else if (currentString == 5 && lastStreamIdOnA != 0) {
                SoundManager.mSoundPool.setVolume(lastStreamIdOnA, 0.0f, 0.0f);
                SoundManager.mSoundPool.stop(lastStreamIdOnA);
            } else if (currentString == 4 && lastStreamIdOnD != 0) {
                SoundManager.mSoundPool.setVolume(lastStreamIdOnD, 0.0f, 0.0f);
                SoundManager.mSoundPool.stop(lastStreamIdOnD);
            } else if (currentString == 3 && lastStreamIdOnG != 0) {
                SoundManager.mSoundPool.setVolume(lastStreamIdOnG, 0.0f, 0.0f);
                SoundManager.mSoundPool.stop(lastStreamIdOnG);
            } else if (currentString == 2 && lastStreamIdOnB != 0) {
                SoundManager.mSoundPool.setVolume(lastStreamIdOnB, 0.0f, 0.0f);
                SoundManager.mSoundPool.stop(lastStreamIdOnB);
            } else if (currentString == 1 && lastStreamIdOnHighE != 0) {
                SoundManager.mSoundPool.setVolume(lastStreamIdOnHighE, 0.0f, 0.0f);
                SoundManager.mSoundPool.stop(lastStreamIdOnHighE);
            }

            // A key missing from soundsLoaded, after a failed load or for a name addSounds lacks,
            // leaves soundId at 0 and nothing plays; currentStreamId and the per-string ids then
            // keep their old values.
            if (this.soundsLoaded != null && this.soundsLoaded.size() >= 1 && this.soundsLoaded.containsKey(sound)) {
                soundId = this.soundsLoaded.get(sound);
            }

            if (SoundManager.mSoundPool != null && soundId != 0) {
                // The three branches differ only in the suffix stripped to get the bare name for
                // soundNameToFreqRatio. Example: "E2_distortion" becomes "E2", rate 0.84089637, so
                // the G2 sample plays three semitones lower. Volume is musicStreamVolume times
                // fretStrumForce on both channels, e.g. 1.0 * 0.7 = 0.7, with priority 1 and no
                // loop.
                if (sound.contains("clean")) {
                    String referenceNote = sound.replace("_clean", "");
                    float freq = SoundManager.soundNameToFreqRatio.get(referenceNote);
                    SoundManager.currentStreamId = SoundManager.mSoundPool.play(soundId, musicStreamVolume * fretStrumForce, musicStreamVolume * fretStrumForce, 1, 0, freq);
                } else if (sound.contains("distortion")) {
                    String referenceNote = sound.replace("_distortion", "");
                    float freq = SoundManager.soundNameToFreqRatio.get(referenceNote);
                    SoundManager.currentStreamId = SoundManager.mSoundPool.play(soundId, musicStreamVolume * fretStrumForce, musicStreamVolume * fretStrumForce, 1, 0, freq);
                } else if (sound.contains("acoustic")) {
                    String referenceNote = sound.replace("_acoustic", "");
                    float freq = SoundManager.soundNameToFreqRatio.get(referenceNote);
                    SoundManager.currentStreamId = SoundManager.mSoundPool.play(soundId, musicStreamVolume * fretStrumForce, musicStreamVolume * fretStrumForce, 1, 0, freq);
                }
                //remember the stream id played on this string
                if (currentString == 6) {
                    // A failed play returns 0, which is stored as well, so the next note on this
                    // string finds no stream to stop.
                    lastStreamIdOnLowE = SoundManager.currentStreamId;
                } else if (currentString == 5) {
                    lastStreamIdOnA = SoundManager.currentStreamId;
                } else if (currentString == 4) {
                    lastStreamIdOnD = SoundManager.currentStreamId;
                } else if (currentString == 3) {
                    lastStreamIdOnG = SoundManager.currentStreamId;
                } else if (currentString == 2) {
                    lastStreamIdOnB = SoundManager.currentStreamId;
                } else if (currentString == 1) {
                    lastStreamIdOnHighE = SoundManager.currentStreamId;
                }
            }
        } else {
            // The rebuilt manager becomes the static instance only; this object stays as it was,
            // and the note is dropped rather than played again.
            Log.e(LOG_TAG, "mSoundPool is null. Reinstantiating audio");
            SoundManager.instance = new SoundManager(mContext, true);
        }
    }//end playSound


    /*
    * Gradually fades out the current stream in up to ten steps of 100ms,
    * stopping early when a new sound is played.
    */
    public void gradualFade() {
        // Runs on the calling thread and blocks it for up to about a second, ten sleeps of 100 ms.
        isFadeUnderway = true;
        // The multiplier starts at 0.5 and is squared each step, so with musicStreamVolume 1.0 the
        // volume goes 0.5, 0.25, 0.0625, about 0.0039, then near zero; the stream is close to
        // silent after four steps while the loop runs on to ten unless the flag is cleared.
        float mFadeModuloMultiplier = 0.5f;
        int loopCount = 10;
        float newVolume;
        // The condition rechecks isFadeUnderway before every step, which is how playSound ends a
        // fade: clearing the flag stops the loop after the current sleep.
        for (int i = 0; i < loopCount && isFadeUnderway; i++) {
            newVolume = musicStreamVolume * mFadeModuloMultiplier;
            mFadeModuloMultiplier = mFadeModuloMultiplier * mFadeModuloMultiplier;
            if (SoundManager.mSoundPool != null) {
                // The stream is only turned down, never stopped, so it goes on at the last tiny
                // level until its sample ends.
                SoundManager.mSoundPool.setVolume(SoundManager.currentStreamId, newVolume, newVolume);
            }
            try {
                // The sleep follows every volume change, including the last, so an uninterrupted
                // fade holds the thread for the full second.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // The interrupt is only printed; the exception clears the thread's interrupt
                // status and the loop goes on to the next step.
                e.printStackTrace();
            }
        }
    }

    /*
     * Drops the volume of the current stream
     * @volMultiplierCorrection - multiplier applied to the music stream volume
    */
    public void stacattoFade(float volMultiplierCorrection) {
        // Sets an absolute level rather than scaling the current one: with musicStreamVolume 1.0
        // and a correction of 0.3 the stream drops to 0.3 at once, whatever force it was played
        // with. There is no null check, so it must not be called after releaseSoundPool.
        SoundManager.mSoundPool.setVolume(SoundManager.currentStreamId, musicStreamVolume * volMultiplierCorrection, musicStreamVolume * volMultiplierCorrection);
    }

    /**
     * Helper used to stop currently playing sounds on mSoundPool within SoundManager
     */
    public void stopSounds() {
        // autoPause pauses every active stream in the note pool, not only the recent ones, and
        // those stay paused until autoResume is called on the pool; the click pool is not touched.
        if (SoundManager.mSoundPool != null) {
            SoundManager.mSoundPool.autoPause();
            // The stops end currentStreamId and the six ids below it for good, where a paused
            // stream could still be resumed.
            SoundManager.mSoundPool.stop(SoundManager.currentStreamId);
            SoundManager.mSoundPool.stop(SoundManager.currentStreamId - 1);
            SoundManager.mSoundPool.stop(SoundManager.currentStreamId - 2);
            SoundManager.mSoundPool.stop(SoundManager.currentStreamId - 3);
            SoundManager.mSoundPool.stop(SoundManager.currentStreamId - 3);
            SoundManager.mSoundPool.stop(SoundManager.currentStreamId - 4);
            SoundManager.mSoundPool.stop(SoundManager.currentStreamId - 5);
            SoundManager.mSoundPool.stop(SoundManager.currentStreamId - 6);
        }
    }

    /**
     * Helper to release the soundpool.
     */
    public void releaseSoundPool() {
        // Only the note pool is released; clickSoundPool stays until the next construction. With
        // the pool null, the next getInstance builds a new manager. Only the application context
        // is kept, for playSound to rebuild the manager with.
        if (mSoundPool != null) {
            Log.v("SoundManager", "releasing soundPool");
            // release frees the native pool together with every sample id in soundsLoaded; those
            // ids mean nothing to a later pool, so a rebuilt manager loads its own map.
            SoundManager.mSoundPool.release();
            SoundManager.mSoundPool = null;
            this.mContext = this.mContext.getApplicationContext();
            // Cleared so areSoundsLoaded reports false until a new manager loads; the note and
            // sample tables in this object are kept.
            setSoundsLoaded(false);
        }
    }

    /**
     * Helper Method to get note closest to the startFret - 1
     *
     * @param startFret the fret requiring closest note at or near
     * @param soundName the name of the note returned
     * @param dMS       the duration of the guitar sound simulation
     */
    public Note getClosestNote(int startFret, String soundName, int dMS, boolean isStacatto) {
        // The Note returned is the same object held in notes, with the given duration and staccato
        // flag set on it, so those values stay on that entry for later callers.
        List<Note> actualMatches = new ArrayList<>();
        //fret minus 1 to get last tone
        startFret = (startFret - 1);

        //strings 1 - 6(highE, B, G, D, A, lowE)
        int minStrings = 1;
        // Strings are scanned from 6 down to 1; noteCount is the width of the fret window on every
        // string except the one equal to Note.E_HIGH_STRING.
        int maxStrings = 6;
        int noteCount = 5;

        // The first pass collects every position with the wanted name; a name that occurs once,
        // such as E2 (low E open) or D6 (high E fret 22), is returned straight away without regard
        // to startFret, and an absent name gives null.
        Iterator<Entry<Integer, Note>> iterator = this.notes.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<Integer, Note> entry = iterator.next();
            Note value = entry.getValue();
            // Names compare with equals, so case and spelling must match noteList, as "C#4", not
            // "Db4".
            if (value != null && soundName.equals(value.getSoundName())) {
                actualMatches.add(value);
            }
        }

        if (actualMatches.size() == 0) {
            return null;
        } else if (actualMatches.size() == 1) {
            Note actual = actualMatches.get(0);
            actual.setDurationMS(dMS);
            actual.setStacatto(isStacatto);
            return actual;
        } else {
            //check each string from low E, 5 frets up from the start fret;
            //on the high E string check up to the last fret
            for (int i = maxStrings; i >= minStrings; i--) {
                // Example: startFret 5 and "A3", which sits at low E 17, A 12, D 7 and G 2. The
                // window becomes frets 4 to 8; the low E and A strings miss and the D string hits
                // at fret 7, so FOURTH_7's Note is returned. The G string's fret 2 is never
                // reached, because the scan ends at the first hit from the low side.
                if (i != Note.E_HIGH_STRING) {
                    //i decrements starting at 6 = LowE, etc.
                    for (int f = startFret; f < (startFret + noteCount); f++) {
                        // The window can reach fret -1 (startFret 0) or frets above 22, where
                        // getNoteAtFretAndString returns null and the check simply misses.
                        Note note = getNoteAtFretAndString(f, i);
                        if (note != null && soundName.equals(note.getSoundName())) {
                            note.setDurationMS(dMS);
                            note.setStacatto(isStacatto);
                            return note;
                        }
                    }
                } else {
                    // On the Note.E_HIGH_STRING string the search runs from the window start
                    // through fret 22 instead of five frets.
                    for (int z = startFret; z <= 22; z++) {
                        Note note = getNoteAtFretAndString(z, i);
                        if (note != null && soundName.equals(note.getSoundName())) {
                            note.setDurationMS(dMS);
                            note.setStacatto(isStacatto);
                            return note;
                        }
                    }
                }
            }
            // Several matches with none in any window give null: "A3" with startFret 20 checks
            // every string from fret 19 upward, while A3 lies no higher than fret 17, so nothing
            // is returned although four positions exist.
            return null;
        }
    }//getClosestNote

    /**
     * Get note for fret and string
     */
    public Note getNoteAtFretAndString(int fret, int positionOfGuitar) {
        // Linear scan of all the notes; since addNotes gives each fret-string pair one entry, map
        // iteration order cannot change the answer. A pair outside frets 0 to 22 or strings 1 to 6
        // gives null.
        Note foundNote = null;
        Iterator<Entry<Integer, Note>> iterator = this.notes.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<Integer, Note> entry = iterator.next();
            Note value = entry.getValue();
            int[] fretPosition = value.getFretPosition();
            int iterationFret = fretPosition[0];
            int iterationString = fretPosition[1];
            if (fret == iterationFret && positionOfGuitar == iterationString) {
                foundNote = value;
                break;
            }
        }
        return foundNote;
    }


    /**
     * Helper Method to get note closest to the startFret for a Scale
     *
     * @param startFret the fret requiring closest note at or near
     * @param soundName the name of the note returned
     * @param dMS       the duration of the guitar sound simulation
     */
    public Note getClosestNoteForScale(int startFret, String soundName, int dMS, boolean isStacatto) {
        List<Note> actualMatches = new ArrayList<Note>();
        // For non-negative input, frets 1 to 22 bound the alternating search, and fret 0 is
        // reached only by the direct checks before it.
        int FRET_MIN = 1;
        int FRET_MAX = 22;
        // Once set, a flag stays set for the rest of the call: isMinReached ends the downward
        // checks and isMaxReached ends the upward ones, whichever side's fret set it.
        boolean isMinReached = false;
        boolean isMaxReached = false;

        // Zero start fret: open strings first, then frets upward; unlike the other branch, no fret
        // is subtracted.
        if (startFret == 0) {
            Log.v(LOG_TAG, "SoundManager - getClosestNoteForScales startFret is 0");
            Iterator<Entry<Integer, Note>> iterator = this.notes.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<Integer, Note> entry = iterator.next();
                Note value = entry.getValue();
                if (value != null && soundName.equals(value.getSoundName())) {
                    actualMatches.add(value);
                }
            }
            // Absent or unique names return as in getClosestNote, with the Note in notes modified
            // in place.
            if (actualMatches.size() == 0) {
                return null;
            } else if (actualMatches.size() == 1) {
                Note actual = actualMatches.get(0);
                actual.setDurationMS(dMS);
                actual.setStacatto(isStacatto);
                return actual;
            } else {

                //first check "starter fret (zero fret)"
                List<Note> foundNotes = getNotesAtFret(startFret);
                // No two strings share a name at one fret, so the unordered list from
                // getNotesAtFret still yields one answer.
                for (Note iNote : foundNotes) {
                    if (soundName.equals(iNote.getSoundName())) {
                        iNote.setDurationMS(dMS);
                        iNote.setStacatto(isStacatto);
                        return iNote;
                    }
                }

                //go up checking frets 0 to 4
                int noteCount = 4;
                int i = startFret;
                int upFret = startFret;
                // upFret runs from 0 to 4 inclusive, so fret 0 is checked a second time and
                // FRET_MAX cannot be reached here; after the loop upFret is 5.
                for (; upFret <= noteCount; upFret++) {

                    if (upFret >= FRET_MAX) {
                        isMaxReached = true;
                    }
                    if (!isMaxReached) {
                        foundNotes = getNotesAtFret(upFret);
                        for (Note iNote : foundNotes) {
                            if (soundName.equals(iNote.getSoundName())) {
                                iNote.setDurationMS(dMS);
                                iNote.setStacatto(isStacatto);
                                return iNote;
                            }
                        }
                    }
                }
                //then alternate one fret down and one fret up
                i = startFret;
                // Each round steps upFret up before checking it, so it starts at the last fret
                // the upward walk checked.
                upFret--;
                // With i at 0 the first round sets isMinReached, so in this branch only the upward
                // side runs: upFret goes 5, 6, and so on, and checking stops when it reaches 22,
                // which sets isMaxReached before that fret is checked.
                for (int z = 0; z < 23; z++) {
                    if (i < FRET_MIN) {
                        isMinReached = true;
                    } else if (i >= FRET_MAX) {
                        isMaxReached = true;
                    }
                    if (!isMinReached) {
                        foundNotes = getNotesAtFret(i);
                        for (Note iNote : foundNotes) {
                            if (soundName.equals(iNote.getSoundName())) {
                                iNote.setDurationMS(dMS);
                                iNote.setStacatto(isStacatto);
                                return iNote;
                            }
                        }
                    }
                    i--;
                    upFret++;
                    if (upFret < FRET_MIN) {
                        isMinReached = true;
                    } else if (upFret >= FRET_MAX) {
                        isMaxReached = true;
                    }
                    if (!isMaxReached) {
                        foundNotes = getNotesAtFret(upFret);
                        for (Note iNote : foundNotes) {
                            if (soundName.equals(iNote.getSoundName())) {
                                iNote.setDurationMS(dMS);
                                iNote.setStacatto(isStacatto);
                                return iNote;
                            }
                        }
                    }
                }
                // Null here means none of frets 0 to 21 holds the name.
                return null;
            }
        } else {

            //fret minus 1 to get last tone
            startFret = (startFret - 1);

            // startFret was reduced by one above, so a start of 5 searches from fret 4.
            actualMatches = new ArrayList<Note>();
            Iterator<Entry<Integer, Note>> iterator = this.notes.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<Integer, Note> entry = iterator.next();
                Note value = entry.getValue();
                if (value != null && soundName.equals(value.getSoundName())) {
                    actualMatches.add(value);
                }
            }

            if (actualMatches.size() == 0) {
                return null;
            } else if (actualMatches.size() == 1) {
                Note actual = actualMatches.get(0);
                actual.setDurationMS(dMS);
                actual.setStacatto(isStacatto);
                return actual;
            } else {
                // The reduced start fret is checked first; for startFret 5 that is fret 4.
                List<Note> foundNotes = getNotesAtFret(startFret);
                for (Note iNote : foundNotes) {
                    if (soundName.equals(iNote.getSoundName())) {
                        iNote.setDurationMS(dMS);
                        iNote.setStacatto(isStacatto);
                        return iNote;
                    }
                }

                //go up 4 frets checking, from the original start fret
                int noteCount = 4;
                int i = startFret;
                // The upward walk covers the four frets above the reduced start: for startFret 5,
                // frets 5 to 8. Example: "C4" is not at fret 4, and fret 5 holds it on the G
                // string, so THIRD_5's Note is returned.
                int upFret = startFret + 1;
                for (int step = 0; step < noteCount; step++) {

                    // upFret starts at the original startFret, so for ordinary input it is at
                    // least 1; reaching 22 sets isMaxReached and skips the remaining steps, as for
                    // startFret 20, where frets 20 and 21 are checked and 22 and 23 are not.
                    if (upFret < FRET_MIN) {
                        isMinReached = true;
                    } else if (upFret >= FRET_MAX) {
                        isMaxReached = true;
                    }
                    if (!isMaxReached) {
                        foundNotes = getNotesAtFret(upFret);
                        for (Note iNote : foundNotes) {
                            if (soundName.equals(iNote.getSoundName())) {
                                iNote.setDurationMS(dMS);
                                iNote.setStacatto(isStacatto);
                                return iNote;
                            }
                        }
                    }
                    upFret++;
                }
                //then alternate one fret down and one fret up
                i = startFret;
                // Each round steps upFret up before checking it, so it starts at the last fret
                // the upward walk checked.
                upFret--;
                // Each round checks i and then the fret one above the last upward one, moving out
                // one fret each way. For "F5" with startFret 5 (held at G 22, B 18, high E 13) the
                // rounds check 4 and 9, 3 and 10, 2 and 11, 1 and 12, then i is 0, so only 13 is
                // checked, which matches on the high E string.
                for (int z = 0; z < 23; z++) {
                    if (i < FRET_MIN) {
                        isMinReached = true;
                    } else if (i >= FRET_MAX) {
                        // A reduced start above 21 sets isMaxReached on the first round, which
                        // stops the upward side while the downward side keeps going.
                        isMaxReached = true;
                    }
                    if (!isMinReached) {
                        foundNotes = getNotesAtFret(i);
                        for (Note iNote : foundNotes) {
                            if (soundName.equals(iNote.getSoundName())) {
                                iNote.setDurationMS(dMS);
                                iNote.setStacatto(isStacatto);
                                return iNote;
                            }
                        }
                    }
                    i--;
                    upFret++;
                    if (upFret < FRET_MIN) {
                        isMinReached = true;
                    } else if (upFret >= FRET_MAX) {
                        isMaxReached = true;
                    }
                    if (!isMaxReached) {
                        foundNotes = getNotesAtFret(upFret);
                        for (Note iNote : foundNotes) {
                            if (soundName.equals(iNote.getSoundName())) {
                                iNote.setDurationMS(dMS);
                                iNote.setStacatto(isStacatto);
                                return iNote;
                            }
                        }
                    }
                }
                // Null when neither side found the name before its limit was reached or the 23
                // rounds ran out.
                return null;
            }
        }//end else is not zero
    }//end getClosestNoteForScale

    /**
     * Get notes List at a given fret
     *
     * @param fretNumber
     */
    public List<Note> getNotesAtFret(int fretNumber) {
        // Returns up to six Notes, one per string, in hash-map order, or an empty list for a fret
        // outside 0 to 22; the Notes are the instances in notes, so changes to them reach the
        // table.
        List<Note> foundNotes = new ArrayList<Note>();
        Iterator<Entry<Integer, Note>> iterator = this.notes.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<Integer, Note> entry = iterator.next();
            Note value = entry.getValue();
            // Only the fret is compared; the string plays no part.
            if (value.getFretPosition()[0] == fretNumber) {
                foundNotes.add(value);
            }
        }
        return foundNotes;
    }

    /**
     * @return whether the sounds are loaded
     */
    public boolean areSoundsLoaded() {
        return this.areSoundsLoaded;
    }

    /**
     * @isSoundsLoaded whether the sounds are loaded
     */
    public void setSoundsLoaded(boolean isSoundsLoaded) {
        this.areSoundsLoaded = isSoundsLoaded;
    }

    /**
     * @return the notes
     */
    public HashMap<Integer, Note> getNotes() {
        // Returns the live map, so changes made by a caller affect every lookup in this class.
        return notes;
    }

    /**
     * @notes the notes to set
     */
    public void setNotes(HashMap<Integer, Note> notes) {
        // Replaces the table the lookup methods scan; each value needs a non-null fret position
        // array of at least two entries, since the scans read [0] and [1] unchecked. playSound
        // works from the Note it is given and does not read this map.
        this.notes = notes;
    }


    /**
     * Get Note For Fret Position.
     *
     * @param fretNumber
     * @param guitarString
     */
    public Note getNoteFromFretPosition(int fretNumber, int guitarString) {
        // Same scan and result as getNoteAtFretAndString; null when no note holds that fret and
        // string.
        Note foundNote = null;
        Iterator<Entry<Integer, Note>> iterator = this.notes.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<Integer, Note> entry = iterator.next();
            Note value = entry.getValue();
            int[] fretPosition = value.getFretPosition();
            int iterationFret = fretPosition[0];
            int iterationString = fretPosition[1];
            if (iterationFret == fretNumber && iterationString == guitarString) {
                foundNote = value;
                break;
            }
        }
        return foundNote;
    }

    /**
     * Get the note position
     *
     * @Note note
     */
    public int getNotePosition(Note note) {
        // Index in noteList, which is also the number of semitones above E2, e.g. C4 gives 20; a
        // name not in the list gives -1. Fret position plays no part, so A2 on the low E string
        // and on the open A string both give 5.
        return noteList.indexOf(note.getSoundName());
    }

    /*
     * Helper to get note having passed a note position
     *
     * @int - note position e.g. 0 for E2
    */
    public Note getNote(int position) {
        // position must be 0 to 46, or get throws IndexOutOfBoundsException; e.g.
        // getNote(NOTE_POS_G3) gives G3. The Note is newly built from the name and 2000, with no
        // fret position passed, unlike the Notes in notes.
        String soundName = noteList.get(position);
        return new Note(soundName, 2000);
    }

    /*
     * Transpose a note n position
     * @Note - current note key
     * @transposeAmount - the transposition amount n (1 octave 12)
    */
    public Note transposeNote(Note note, int transposeAmount) {
        // Moves by semitones through noteList: C4 (20) plus 12 is 32, C5; minus 3 is 17, A3.
        // Duration and staccato flag carry over to a new Note.
        int noteIndex = noteList.indexOf(note.getSoundName());
        noteIndex = noteIndex + transposeAmount;
        // A result outside 0 to 46, such as D6 plus 1, returns the same Note object unchanged. A
        // name not in noteList starts from -1, so a transpose of 3 lands on index 2, F#2.
        if (noteIndex >= 0 && noteIndex < noteList.size()) {
            String soundName = noteList.get(noteIndex);
            return new Note(soundName, note.getDurationMS(), note.isStacatto());
        } else {
            return note;
        }
    }


    /**
     * Get the name of the string number
     *
     * @param tabPositionOfGuitar
     */
    public String getGuitarStringName(int tabPositionOfGuitar) {
        String guitarString;
        // String numbers follow the fret positions, 6 for low E down to 1 for high E; any number
        // other than 2 to 6, such as 0 or 7, falls through to "HighE".
        if (tabPositionOfGuitar == 6) {
            guitarString = "LowE";
        } else if (tabPositionOfGuitar == 5) {
            guitarString = "A";
        } else if (tabPositionOfGuitar == 4) {
            guitarString = "D";
        } else if (tabPositionOfGuitar == 3) {
            guitarString = "G";
        } else if (tabPositionOfGuitar == 2) {
            guitarString = "B";
        } else { //assumed to be 1 = highE
            guitarString = "HighE";
        }
        return guitarString;
    }
}
