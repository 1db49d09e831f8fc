package com.soldador.learntomaster.grf.ui.activities;

import com.soldador.learntomaster.grf.ui.managers.TuneManager;

/**
 * The riff state that the other screens share: the titles, the chosen riff and the playback
 * flags. The riff-playing screen itself is not part of this build.
 */
public class RiffsActivity {
    public static int ON_MEASURE_WIDTH = 0;
    public static int ON_MEASURE_HEIGHT = 0;

    public static volatile boolean isPlaying = false;
    public static volatile boolean isStopDesired = false;

    private static int tuneNamesIdx = 0;

    /**
     * The titles TuneManager has loaded, or null before it has loaded them.
     */
    public static String[] getTuneNames() {
        return TuneManager.getTuneNames();
    }

    public static int getTuneNamesIdx() {
        return tuneNamesIdx;
    }

    public static void setTuneNamesIdx(int newTuneNamesIdx) {
        tuneNamesIdx = newTuneNamesIdx;
    }
}
