/*
 * Unit tests for Note's name conversions and equality, each building Notes directly and comparing
 * the returned strings. They cover tab and solfege names, detection of flat scales and chords,
 * flat or sharp spelling picked by a scale or chord, flats turned back into sharps, and equality
 * with its hash.
 */
package com.soldador.learntomaster.grf.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NoteTest {

    @Test
    public void tabNamesDropTheSharpAndLowerTheNaturals() {
        // A sharp keeps its letter without the #, while a natural is lowercased: C#4 gives C4, and
        // E2 gives e2.
        assertEquals("C4", new Note("C#4", 500).getTabName());
        assertEquals("e2", new Note("E2", 500).getTabName());
    }

    @Test
    public void solfegeFromSoundNamesAndFromTabNames() {
        assertEquals("Di4", new Note("C#4", 500).getSolfegeName());
        assertEquals("La2", new Note("A2", 500).getSolfegeName());
        // Tab names map back to solfege the same way: uppercase C reads as the sharp Di, and
        // lowercase g as the natural Sol.
        assertEquals("Di4", Note.getSolfegeNameFromTabName("C4"));
        assertEquals("Sol3", Note.getSolfegeNameFromTabName("g3"));
        assertEquals("no letter leaves the octave", "5", Note.getSolfegeNameFromTabName("x5"));
    }

    @Test
    public void flatScalesAndChords() {
        assertTrue(Note.isAFlatScale("Bb Major"));
        assertTrue(Note.isAFlatScale("F Major Pentatonic"));
        assertFalse(Note.isAFlatScale("G Major"));
        assertTrue(Note.isAFlatChord("Dm7"));
        assertTrue(Note.isAFlatChord("Bb"));
        assertFalse(Note.isAFlatChord("D7"));
    }

    @Test
    public void sharpsAreSpelledFlatOnlyInFlatKeys() {
        Note aSharp = new Note("A#3", 500);
        // A#3 is spelled Bb3 only for a flat scale or chord (G Minor, Gm); a null chord yields
        // null instead of a name, and getChordNoteName spells by its boolean flag.
        assertEquals("Bb3", aSharp.getScaleNoteName("G Minor"));
        assertEquals("A#3", aSharp.getScaleNoteName("G Major"));
        assertEquals("Bb3", aSharp.getScaleNoteNameFromChord("Gm"));
        assertEquals("A#3", aSharp.getScaleNoteNameFromChord("G"));
        assertNull(aSharp.getScaleNoteNameFromChord(null));
        assertEquals("Db4", aSharp.getChordNoteName("C#4", true));
        assertEquals("C#4", aSharp.getChordNoteName("C#4", false));
    }

    @Test
    public void flatsTurnBackIntoSharps() {
        assertEquals("A#3", Note.getNoteName("Bb3"));
        assertEquals("G#5", Note.getNoteName("Ab5"));
        assertEquals("E2", Note.getNoteName("E2"));
        assertEquals("any other flat becomes C4", "C4", Note.getNoteName("Cb2"));
    }

    @Test
    public void notesAreEqualByTheirDistortionSample() {
        // Notes are equal when the third constructor argument matches, here 7, even with different
        // positions, names and timings; changing it to 8 breaks equality, and a String never
        // equals a Note.
        Note low = new Note(new int[]{0, 6}, "E2", 7, 1, 2, 500);
        Note sameSample = new Note(new int[]{3, 6}, "G2", 7, 3, 4, 250);
        assertEquals(low, sameSample);
        assertEquals(low.hashCode(), sameSample.hashCode());
        assertNotEquals(low, new Note(new int[]{0, 6}, "E2", 8, 1, 2, 500));
        assertNotEquals(low, "E2");
    }
}
