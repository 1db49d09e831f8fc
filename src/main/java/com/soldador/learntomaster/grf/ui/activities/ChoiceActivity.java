/*
 * Presents three buttons for choosing how the user will practise, saves the pick as an integer
 * under "Key_Way_Idx" in the default shared preferences, and then moves on. onCreate loads the
 * layout, makes this activity the click listener for each button and reads the
 * "Key_Is_On_Boarding" flag once. onClick stores the pick, logs a "Choice" analytics event when
 * the shared analytics instance exists, finishes this screen and opens either the onboarding or
 * the menu activity depending on that flag. Regaining window focus reapplies full-screen immersive
 * mode.
 */
package com.soldador.learntomaster.grf.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.soldador.learntomaster.grf.R;

public class ChoiceActivity extends Activity implements View.OnClickListener {
    /**
     * Static, so every instance shares it; it is assigned in onCreate, which must run before
     * onClick uses it.
     */
    private static SharedPreferences sharedPrefs;
    public static final String LOG_TAG = "learntomaster";
    private Button simulatorButton;
    private Button realGuitarButton;
    private Button laterButton;
    /**
     * Read only once in onCreate, so a later change to the stored flag is not seen by onClick on
     * this instance.
     */
    private Boolean isOnBoarding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.choice);
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        simulatorButton = findViewById(R.id.simulator_button);
        simulatorButton.setOnClickListener(this);
        realGuitarButton = findViewById(R.id.real_guitar_button);
        realGuitarButton.setOnClickListener(this);
        laterButton = findViewById(R.id.later_button);
        laterButton.setOnClickListener(this);

        // Uses the MenuActivity default when the key has never been written.
        isOnBoarding = sharedPrefs.getBoolean("Key_Is_On_Boarding", MenuActivity.defaultIsOnBoarding);
    }

    @Override
    public void onClick(View view) {
        // Each branch writes its own index: simulator 1, real guitar 2, later 0. commit writes
        // synchronously, so the value is stored before the next activity starts.
        if (view.getId() == R.id.simulator_button) {
            if (SplashScreenActivity.mFirebaseAnalytics != null) {
                Bundle bundle = new Bundle();
                bundle.putString("Way", "Simulator");
                SplashScreenActivity.mFirebaseAnalytics.logEvent("Choice", bundle);
            }
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putInt("Key_Way_Idx", 1);
            editor.commit();
        } else if (view.getId() == R.id.real_guitar_button) {
            if (SplashScreenActivity.mFirebaseAnalytics != null) {
                Bundle bundle = new Bundle();
                bundle.putString("Way", "Real Guitar");
                SplashScreenActivity.mFirebaseAnalytics.logEvent("Choice", bundle);
            }
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putInt("Key_Way_Idx", 2);
            editor.commit();
        } else if (view.getId() == R.id.later_button) {
            if (SplashScreenActivity.mFirebaseAnalytics != null) {
                Bundle bundle = new Bundle();
                bundle.putString("Way", "Later");
                SplashScreenActivity.mFirebaseAnalytics.logEvent("Choice", bundle);
            }
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putInt("Key_Way_Idx", 0);
            editor.commit();
        }
        // Calling finish first does not block the startActivity below; it keeps this screen off
        // the back stack. A click that matches none of the ids still navigates.
        finish();
        // new intent
        if (isOnBoarding) {
            Intent intent = new Intent(this, OnBoardingActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, MenuActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive mode is reapplied on each focus gain, because the system bars can come back
        // while focus is elsewhere.
        if (hasFocus) {
            setImmersiveStickyMode();
        }
    }

    /**
     * HIDE_NAVIGATION with FULLSCREEN hides both system bars, and STICKY lets a swipe show them
     * only briefly before they hide again.
     */
    public void setImmersiveStickyMode() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

}
