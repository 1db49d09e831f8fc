package com.soldador.learntomaster.grf.ui.managers;

import android.content.Context;

import com.soldador.learntomaster.grf.R;

/**
 * Singleton that loads the riff titles from the app's resources once.
 */
public class TuneManager {

    private static TuneManager instance;

    private static String[] tuneNames;

    private TuneManager(Context context) {
        tuneNames = context.getResources().getStringArray(R.array.riff_titles);
    }

    public static synchronized TuneManager getInstance(Context context) {
        if (instance == null) {
            instance = new TuneManager(context);
        }
        return instance;
    }

    /**
     * The loaded titles, or null before getInstance has loaded them.
     */
    public static String[] getTuneNames() {
        return tuneNames;
    }
}
