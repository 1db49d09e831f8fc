/*
 * Tests how SoundManager picks and plays guitar samples and finds notes on the fretboard.
 * forceNewInstance builds a manager with samples loaded, and its pool is read from the static
 * mSoundPool field so Robolectric's ShadowSoundPool can report which resource played at what rate
 * and volume. The guitar is chosen through the static guitarType, set back to "Distortion" after
 * each test. Rebuilding goes through getInstance: after a play with no samples, or after
 * releaseSoundPool, the next getInstance returns a different manager with samples loaded.
 */
package com.soldador.learntomaster.grf.ui.managers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.soldador.learntomaster.grf.R;
import com.soldador.learntomaster.grf.models.Note;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {
    private SoundManager soundManager;

    @Before
    public void loadSamples() {
        soundManager = SoundManager.forceNewInstance(RuntimeEnvironment.getApplication(), true);
    }

    @After
    public void defaultGuitar() {
        SoundManager.guitarType = "Distortion";
    }

    private static ShadowSoundPool notePool() throws Exception {
        Field pool = SoundManager.class.getDeclaredField("mSoundPool");
        pool.setAccessible(true);
        // mSoundPool is static, so null is passed as the target.
        return shadowOf((SoundPool) pool.get(null));
    }

    private static ShadowSoundPool.Playback lastPlayOf(ShadowSoundPool pool, int sample) {
        List<ShadowSoundPool.Playback> playbacks = pool.getResourcePlaybacks(sample);
        assertTrue("sample played", !playbacks.isEmpty());
        // The most recent playback is taken so earlier plays of the same sample do not match.
        return playbacks.get(playbacks.size() - 1);
    }

    @Test
    public void aNoteIsPlayedWithTheChosenGuitarAtItsPitchRatio() throws Exception {
        assertTrue(soundManager.areSoundsLoaded());
        ShadowSoundPool pool = notePool();
        // Plays recorded before this point are cleared so only this test's plays count.
        pool.clearPlayed();

        // Open low E is E2, three semitones under the G2 sample, so the rate is 2^(−3/12) ≈
        // 0.84089637; the 0.5 volume reaches the left channel unchanged.
        soundManager.playSound(soundManager.getNoteAtFretAndString(0, 6), 0.5f, false);
        ShadowSoundPool.Playback lowE = lastPlayOf(pool, R.raw.distortion_g2);
        assertEquals(0.84089637f, lowE.rate, 0f);
        assertEquals(0.5f, lowE.leftVolume, 0f);

        SoundManager.guitarType = "Clean";
        // Fret 2 on the D string gives E3, played from the clean G3 sample.
        soundManager.playSound(soundManager.getNoteAtFretAndString(2, 4), 1f, true);
        assertEquals("E3, three semitones under G3", Math.pow(2, -3 / 12.0), lastPlayOf(pool, R.raw.clean_g3).rate, 0.0001);

        SoundManager.guitarType = "Acoustic";
        // Fret 22 on the high E string is D6, played once from the acoustic C♯6 sample, one
        // semitone under it.
        soundManager.playSound(soundManager.getNoteAtFretAndString(22, 1), 1f, false);
        assertEquals(1, pool.getResourcePlaybacks(R.raw.acoustic_c_sharp6).size());
    }

    @Test
    public void playingWithoutSamplesRebuildsTheManagerWithThem() {
        SoundManager silent = SoundManager.forceNewInstance(RuntimeEnvironment.getApplication(), false);
        // The silent manager has no samples, and playing on it makes getInstance return a new
        // manager that has them.
        silent.playSound(silent.getNoteAtFretAndString(0, 6), 1f, false);
        SoundManager rebuilt = SoundManager.getInstance(RuntimeEnvironment.getApplication(), false);
        assertNotSame(silent, rebuilt);
        assertTrue(rebuilt.areSoundsLoaded());
    }

    @Test
    public void releasingThePoolMakesTheNextCallBuildANewManager() {
        // getInstance returns the forced manager while it is still loaded.
        assertSame(soundManager, SoundManager.getInstance(RuntimeEnvironment.getApplication(), true));
        soundManager.releaseSoundPool();
        assertTrue(!soundManager.areSoundsLoaded());
        soundManager.playSound(soundManager.getNoteAtFretAndString(0, 6), 1f, false);
        SoundManager rebuilt = SoundManager.getInstance(RuntimeEnvironment.getApplication(), false);
        assertNotSame(soundManager, rebuilt);
        assertTrue("a note played after the release rebuilds it with samples", rebuilt.areSoundsLoaded());
    }

    @Test
    public void theClosestNoteIsSearchedFromTheLowStringNearTheStartFret() {
        // A2 on the low string is found at fret 5, and the duration and staccato flag pass through
        // to the note.
        Note a2 = soundManager.getClosestNote(6, "A2", 300, true);
        assertArrayEquals(new int[]{5, 6}, a2.getFretPosition());
        assertEquals(300, a2.getDurationMS());
        assertTrue(a2.isStacatto());
        assertArrayEquals("one place only", new int[]{22, 1},
                soundManager.getClosestNote(1, "D6", 500, false).getFretPosition());
        // A name outside the note table gives null.
        assertNull(soundManager.getClosestNote(1, "H9", 500, false));

        // From fret 0, A2 is taken as the open A string rather than fret 5 on the low string.
        assertArrayEquals(new int[]{0, 5},
                soundManager.getClosestNoteForScale(0, "A2", 500, false).getFretPosition());
        // From fret 8, C4 is found at fret 10 on the D string.
        assertArrayEquals(new int[]{10, 4},
                soundManager.getClosestNoteForScale(8, "C4", 500, false).getFretPosition());
        assertArrayEquals("fret 5 before fret 10", new int[]{5, 1},
                soundManager.getClosestNoteForScale(0, "A4", 500, false).getFretPosition());
        // Start frets 0 and 1 both give fret 5 on the high string for A4.
        assertArrayEquals(new int[]{5, 1},
                soundManager.getClosestNoteForScale(1, "A4", 500, false).getFretPosition());
    }

    @Test
    public void noteLookups() {
        List<String> openStrings = new ArrayList<>();
        for (Note note : soundManager.getNotesAtFret(0)) {
            openStrings.add(note.getSoundName());
        }
        // The six open strings give these six names, sorted so the order of return does not
        // matter.
        openStrings.sort(null);
        assertEquals(List.of("A2", "B3", "D3", "E2", "E4", "G3"), openStrings);
        assertEquals("G3", soundManager.getNoteFromFretPosition(5, 4).getSoundName());

        // A note's position matches the NOTE_POS constant for its name, and getNote goes from a
        // position back to the name.
        assertEquals(SoundManager.NOTE_POS_G3, soundManager.getNotePosition(new Note("G3", 500)));
        assertEquals("E4", soundManager.getNote(SoundManager.NOTE_POS_E4).getSoundName());
        // Transposing E2 up 12 semitones gives E3; D6 up one is past the range and comes back as
        // the very same object.
        assertEquals("E3", soundManager.transposeNote(new Note("E2", 500), 12).getSoundName());
        Note top = new Note("D6", 500);
        assertSame("past the range the note stays", top, soundManager.transposeNote(top, 1));

        // String 6 is "LowE", string 1 is "HighE", and string 3 is plain "G".
        assertEquals("LowE", soundManager.getGuitarStringName(6));
        assertEquals("G", soundManager.getGuitarStringName(3));
        assertEquals("HighE", soundManager.getGuitarStringName(1));
    }
}
