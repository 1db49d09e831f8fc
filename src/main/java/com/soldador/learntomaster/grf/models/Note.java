/*
 * Models one note by its sound name (letter, optional '#' or 'b', then octave digit), its duration
 * in milliseconds, a staccato flag, a fret position and three int sound values. The instance
 * methods respell the stored name for display: sharps become flats in flat keys, naturals become
 * lower case in tab form, and names become solfege syllables. The static methods classify scale
 * and chord names as flat keys by substring and suffix tests, and map flat spellings back to
 * sharps. Equality and hashing rest only on distortionSound.
 */
package com.soldador.learntomaster.grf.models;

public class Note {

    private String soundName;
    private int durationMS;
    /**
     * No constructor applies this default, so every caller must pass a duration explicitly.
     */
    public static final int DEFAULT_DURATION_MS = 500;
    /**
     * Left false by the two constructors that take no staccato argument.
     */
    private boolean isStacatto;

    public Note(String soundName, int durationMS) {
        this.soundName = soundName;
        this.durationMS = durationMS;
    }

    public Note(String soundName, int durationMS, boolean isStacatto) {
        this.soundName = soundName;
        this.durationMS = durationMS;
        this.isStacatto = isStacatto;
    }

    /**
     * The constructor and setter store the caller's array reference as is, so later changes to
     * that array show through getFretPosition.
     */
    private int[] fretPosition;
    private int distortionSound;
    private int steelSound;
    private int acousticSound;

    /**
     * This constructor leaves isStacatto false; distortionSound set here is the value equals and
     * hashCode compare.
     */
    public Note(int[] fretPosition, String soundName, int distortionSound, int steelSound, int acousticSound, int durationMS) {
        this.fretPosition = fretPosition;
        this.soundName = soundName;
        this.distortionSound = distortionSound;
        this.steelSound = steelSound;
        this.acousticSound = acousticSound;
        this.durationMS = durationMS;
    }

    public void setFretPosition(int[] fretPosition) {
        this.fretPosition = fretPosition;
    }

    public int[] getFretPosition() {
        return fretPosition;
    }

    public void setDistortionSound(int distortionSound) {
        this.distortionSound = distortionSound;
    }

    public int getDistortionSound() {
        return distortionSound;
    }

    public void setSteelSound(int steelSound) {
        this.steelSound = steelSound;
    }

    public int getSteelSound() {
        return steelSound;
    }

    public void setAcousticSound(int acousticSound) {
        this.acousticSound = acousticSound;
    }

    public int getAcousticSound() {
        return acousticSound;
    }

    /**
     * String numbers run from 1 for the high E string to 6 for the low E string.
     */
    public static final int E_HIGH_STRING = 1;
    public static final int B_STRING = 2;
    public static final int G_STRING = 3;
    public static final int D_STRING = 4;
    public static final int A_STRING = 5;
    public static final int E_BASS_STRING = 6;

    public boolean isStacatto() {
        return isStacatto;
    }

    public void setStacatto(boolean stacatto) {
        isStacatto = stacatto;
    }

    public String getSoundName() {
        return soundName;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    public int getDurationMS() {
        return durationMS;
    }

    public void setDurationMS(int durationMS) {
        this.durationMS = durationMS;
    }

    /**
     * For example, "C#4" becomes "C4" and "E2" becomes "e2", so the letter's case alone records
     * whether the note was sharp.
     */
    public String getTabName() {

        // sharps drop the '#' and stay upper case, naturals become lower case
        String tabName = soundName;

        // Only '#' is tested, so a flat name such as "Bb3" falls to the else branch and becomes
        // "bb3".
        if (tabName.contains("#")) {
            tabName = tabName.replace("#", "");
        } else {
            tabName = tabName.toLowerCase();
        }

        return tabName;
    }

    /**
     * The match is by substring: "b " catches any name with a flat root followed by a space, such
     * as "Bb Major", while the listed F, D, G and C names are natural roots whose keys are written
     * with flats.
     */
    public static boolean isAFlatScale(String scaleName) {

        if (scaleName.contains("b ") ||
                scaleName.contains("F Major") ||
                scaleName.contains("F Minor") ||
                scaleName.contains("D Minor") ||
                scaleName.contains("G Minor") ||
                scaleName.contains("C Minor") ||
                scaleName.contains("C Blues") ||
                scaleName.contains("C Adonai Malakh") ||
                scaleName.contains("C Aeolian") ||
                scaleName.contains("C Altered") ||
                scaleName.contains("C Bepop Dominant") ||
                scaleName.contains("C Dorian") ||
                scaleName.contains("C Double Harmonic") ||
                scaleName.contains("C Flamenco") ||
                scaleName.contains("C Half Diminished") ||
                scaleName.contains("C Harmonic Major") ||
                scaleName.contains("C Harmonic Minor") ||
                scaleName.contains("C Insen") ||
                scaleName.contains("C Iwato") ||
                scaleName.contains("C Locrian") ||
                scaleName.contains("C Mixolydian") ||
                scaleName.contains("C Neopolitan") ||
                scaleName.contains("C Persian") ||
                scaleName.contains("C Phrygian")) {
            return true;
        }

        return false;

    }

    /**
     * Suffix tests cover chord symbols such as "Bb7" or "Dm", and the substring tests cover
     * spelled-out names such as "F Major"; any single match makes the chord a flat chord.
     */
    public static boolean isAFlatChord(String chordName) {

        if (chordName.contains("b ") ||
                chordName.endsWith("b") ||
                chordName.endsWith("b7") ||
                chordName.endsWith("bm") ||
                chordName.endsWith("bm7") ||
                chordName.endsWith("bDim") ||
                chordName.endsWith("bAug") ||
                chordName.endsWith("F") ||
                chordName.endsWith("F7") ||
                chordName.endsWith("Fm") ||
                chordName.endsWith("Fm7") ||
                chordName.endsWith("FDim") ||
                chordName.endsWith("Dm") ||
                chordName.endsWith("Dm7") ||
                chordName.endsWith("DDim") ||
                chordName.endsWith("Cm") ||
                chordName.endsWith("Cm7") ||
                chordName.endsWith("CDim") ||
                chordName.endsWith("Gm") ||
                chordName.endsWith("Gm7") ||
                chordName.endsWith("GDim") ||
                chordName.contains("F Major") ||
                chordName.contains("F Minor") ||
                chordName.contains("D Minor") ||
                chordName.contains("G Minor") ||
                chordName.contains("C Minor") ||
                chordName.contains("F Maj")) {
            return true;
        }

        return false;

    }

    /**
     * Works on the argument, not on this note's own name, and returns it unchanged when the key is
     * not flat.
     */
    public String getChordNoteName(String soundName, boolean isFlatSongKey) {

        if (!isFlatSongKey) {
            return soundName;
        }

        // The octave defaults to "2" and is taken from the first of 3 to 6 found in the name, so
        // "G#5" yields "5" and a name with no digit from 2 to 6 keeps "2".
        String octaveNumber = "2";
        if (!soundName.contains("2")) {
            if (soundName.contains("3")) {
                octaveNumber = "3";
            } else if (soundName.contains("4")) {
                octaveNumber = "4";
            } else if (soundName.contains("5")) {
                octaveNumber = "5";
            } else if (soundName.contains("6")) {
                octaveNumber = "6";
            }
        }

        // Only the five sharps are respelled, in this order, for example "C#4" to "Db4"; naturals
        // and names already spelled with flats come back unchanged.
        if (soundName.contains("C#")) {
            soundName = "Db" + octaveNumber;
        } else if (soundName.contains("D#")) {
            soundName = "Eb" + octaveNumber;
        } else if (soundName.contains("F#")) {
            soundName = "Gb" + octaveNumber;
        } else if (soundName.contains("G#")) {
            soundName = "Ab" + octaveNumber;
        } else if (soundName.contains("A#")) {
            soundName = "Bb" + octaveNumber;
        }

        return soundName;
    }

    /**
     * The flat test here is looser than isAFlatScale: any 'b', any 'm' or "Dim" in the name
     * selects flat spelling, so "Am" and "Bb" both respell "F#3" as "Gb3". A null name returns
     * null before any test.
     */
    public String getScaleNoteNameFromChord(String scaleName) {

        String soundName;

        if (scaleName == null) {
            return null;
        }

        // With none of those markers, for example "G" or "A7", this note's stored name is returned
        // as is.
        if (!scaleName.contains("b") && !scaleName.contains("m") && !scaleName.contains("Dim")) {
            soundName = this.soundName;
        } else {

            String octaveNumber = "2";
            if (!this.soundName.contains("2")) {
                if (this.soundName.contains("3")) {
                    octaveNumber = "3";
                } else if (this.soundName.contains("4")) {
                    octaveNumber = "4";
                } else if (this.soundName.contains("5")) {
                    octaveNumber = "5";
                } else if (this.soundName.contains("6")) {
                    octaveNumber = "6";
                }
            }

            if (this.soundName.contains("C#")) {
                soundName = "Db" + octaveNumber;
            } else if (this.soundName.contains("D#")) {
                soundName = "Eb" + octaveNumber;
            } else if (this.soundName.contains("F#")) {
                soundName = "Gb" + octaveNumber;
            } else if (this.soundName.contains("G#")) {
                soundName = "Ab" + octaveNumber;
            } else if (this.soundName.contains("A#")) {
                soundName = "Bb" + octaveNumber;
            } else {
                soundName = this.soundName;
            }
        }

        return soundName;
    }

    /**
     * The condition is the negation of isAFlatScale kept inline, so both must list the same scale
     * names to agree. Unlike the chord variant, a null scaleName throws NullPointerException at
     * the first contains call.
     */
    public String getScaleNoteName(String scaleName) {

        String soundName;

        if (!scaleName.contains("b ") &&
                !scaleName.contains("F Major") &&
                !scaleName.contains("F Minor") &&
                !scaleName.contains("D Minor") &&
                !scaleName.contains("G Minor") &&
                !scaleName.contains("C Minor") &&
                !scaleName.contains("C Blues") &&
                !scaleName.contains("C Adonai Malakh") &&
                !scaleName.contains("C Aeolian") &&
                !scaleName.contains("C Altered") &&
                !scaleName.contains("C Bepop Dominant") &&
                !scaleName.contains("C Dorian") &&
                !scaleName.contains("C Double Harmonic") &&
                !scaleName.contains("C Flamenco") &&
                !scaleName.contains("C Half Diminished") &&
                !scaleName.contains("C Harmonic Major") &&
                !scaleName.contains("C Harmonic Minor") &&
                !scaleName.contains("C Insen") &&
                !scaleName.contains("C Iwato") &&
                !scaleName.contains("C Locrian") &&
                !scaleName.contains("C Mixolydian") &&
                !scaleName.contains("C Neopolitan") &&
                !scaleName.contains("C Persian") &&
                !scaleName.contains("C Phrygian")) {
            soundName = this.soundName;
        } else {

            // Same octave and sharp-to-flat logic as getChordNoteName, applied to this note's own
            // name; for example "A#2" in "F Major" becomes "Bb2".
            String octaveNumber = "2";
            if (!this.soundName.contains("2")) {
                if (this.soundName.contains("3")) {
                    octaveNumber = "3";
                } else if (this.soundName.contains("4")) {
                    octaveNumber = "4";
                } else if (this.soundName.contains("5")) {
                    octaveNumber = "5";
                } else if (this.soundName.contains("6")) {
                    octaveNumber = "6";
                }
            }

            if (this.soundName.contains("C#")) {
                soundName = "Db" + octaveNumber;
            } else if (this.soundName.contains("D#")) {
                soundName = "Eb" + octaveNumber;
            } else if (this.soundName.contains("F#")) {
                soundName = "Gb" + octaveNumber;
            } else if (this.soundName.contains("G#")) {
                soundName = "Ab" + octaveNumber;
            } else if (this.soundName.contains("A#")) {
                soundName = "Bb" + octaveNumber;
            } else {
                soundName = this.soundName;
            }
        }

        return soundName;
    }

    /**
     * Splits off the last character as the octave, so names must end in a single digit; an empty
     * name throws StringIndexOutOfBoundsException.
     */
    public String getSolfegeName() {
        String octaveNumber = soundName.substring(soundName.length() -1);
        String noteName = soundName.substring(0, soundName.length() -1);
        // Exact matches cover the twelve sharp spellings; any other prefix, such as "Db", is kept,
        // so "Db4" comes back as "Db4".
        if ("C".equals(noteName)) {
            noteName = "Do";
        } else if ("C#".equals(noteName)) {
            noteName = "Di";
        } else if ("D".equals(noteName)) {
            noteName = "Re";
        } else if ("D#".equals(noteName)) {
            noteName = "Ri";
        } else if ("E".equals(noteName)) {
            noteName = "Mi";
        } else if ("F".equals(noteName)) {
            noteName = "Fa";
        } else if ("F#".equals(noteName)) {
            noteName = "Fi";
        } else if ("G".equals(noteName)) {
            noteName = "Sol";
        } else if ("G#".equals(noteName)) {
            noteName = "Si";
        } else if ("A".equals(noteName)) {
            noteName = "La";
        } else if ("A#".equals(noteName)) {
            noteName = "Li";
        } else if ("B".equals(noteName)) {
            noteName = "Ti";
        }
        return noteName + octaveNumber;
    }

    /**
     * Expects the output of getTabName: lower-case letters are naturals and upper-case letters the
     * sharps that getTabName stripped of '#'.
     */
    public static String getSolfegeNameFromTabName(String tabName) {
        String octaveNumber = tabName.substring(tabName.length() -1, tabName.length());
        String noteName = tabName.substring(0, tabName.length() -1);
        // Tests run on the whole tab name, octave digit included, and the first letter found wins,
        // so "C4" gives "Di4" and "g3" gives "Sol3".
        if (tabName.contains("c")) {
            noteName = "Do";
        } else if (tabName.contains("C")) {
            noteName = "Di";
        } else if (tabName.contains("d")) {
            noteName = "Re";
        } else if (tabName.contains("D")) {
            noteName = "Ri";
        } else if (tabName.contains("e")) {
            noteName = "Mi";
        } else if (tabName.contains("f")) {
            noteName = "Fa";
        } else if (tabName.contains("F")) {
            noteName = "Fi";
        } else if (tabName.contains("g")) {
            noteName = "Sol";
        } else if (tabName.contains("G")) {
            noteName = "Si";
        } else if (tabName.contains("a")) {
            noteName = "La";
        } else if (tabName.contains("A")) {
            noteName = "Li";
        } else if (tabName.contains("b")) {
            noteName = "Ti";
        } else {
            // With no known letter, the syllable is empty and only the octave character is
            // returned.
            noteName = "";
        }
        return noteName + octaveNumber;
    }

    /**
     * The inverse of the flat respelling in the methods above, used to bring flat names back to
     * the sharp spelling the stored names use.
     */
    public static String getNoteName(String soundName) {
        // C D E F G A B
        // C# D# F# G# A#
        // Db Eb Gb Ab Bb

        // flat up to sharp
        if (soundName.contains("b")) {
            // Same octave rule as the other methods: "2" unless 3 to 6 is found, so "Bb5" becomes
            // "A#5".
            String octaveNumber = "2";
            if (!soundName.contains("2")) {
                if (soundName.contains("3")) {
                    octaveNumber = "3";
                } else if (soundName.contains("4")) {
                    octaveNumber = "4";
                } else if (soundName.contains("5")) {
                    octaveNumber = "5";
                } else if (soundName.contains("6")) {
                    octaveNumber = "6";
                }
            }
            if (soundName.contains("Db")) {
                soundName = "C#" + octaveNumber;
            } else if (soundName.contains("Eb")) {
                soundName = "D#" + octaveNumber;
            } else if (soundName.contains("Gb")) {
                soundName = "F#" + octaveNumber;
            } else if (soundName.contains("Ab")) {
                soundName = "G#" + octaveNumber;
            } else if (soundName.contains("Bb")) {
                soundName = "A#" + octaveNumber;
            } else {
                // Any name containing 'b' that is none of the five flats, such as "Cb3", becomes
                // "C4" regardless of its octave.
                soundName = "C4";
            }
        }

        // Names without 'b', naturals and sharps alike, pass through unchanged, for example "F#2".
        return soundName;
    }

    /**
     * Two notes are equal whenever their distortionSound values match, even when names, durations
     * or fret positions differ; this governs lookups in any collection that holds notes.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }
        if (!(o instanceof Note)) {
            return false;
        }
        if (this.distortionSound != ((Note) o).getDistortionSound()) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Returns the same field equals compares, so equal notes always share a hash code.
        return distortionSound;
    }

    @Override
    public String toString() {
        // Gives just the sound name, for example "C#4"; no other field appears.
        return soundName;
    }
}
