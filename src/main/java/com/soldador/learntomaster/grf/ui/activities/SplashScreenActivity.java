package com.soldador.learntomaster.grf.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.soldador.learntomaster.grf.R;
import com.soldador.learntomaster.grf.ui.managers.SoundManager;
import com.soldador.learntomaster.grf.ui.managers.TuneManager;

/**
 * Splash screen shown at launch. It stays up for at least MIN_TIME_MS_TO_LOAD while sounds and
 * tunes load on background threads, then opens the choice, onboarding or menu screen.
 */
public class SplashScreenActivity extends Activity
{
	/**
	 * This is a floor, not a timeout: the loader waits the full 5000 ms even when everything is
	 * ready sooner.
	 */
	private static final long MIN_TIME_MS_TO_LOAD = 5000; // Enough time to play one note

    public static final String LOG_TAG = "learntomaster";

	private static ProgressBar progressBar;
	private long timestampBeforeLoading;

    private SoundManager soundManager;

    /**
     * The tune thread sets this and the loader thread polls it every 100 ms. It is reset in each
     * onCreate, so a recreated splash waits again.
     */
    public static volatile boolean hasTuneManagerBeenInstantiated;
	public static boolean hasSplashInterstitialShown = false;
	public static boolean isInterstitialShown = false;

	private InterstitialAd splashAdmobInterstitial;
	private SharedPreferences sharedPrefs;

	private Boolean isOnBoarding;
    /**
     * This is static so other classes can log events. It is null until the first onCreate, which
     * is why HapticManager checks it before use.
     */
    public static FirebaseAnalytics mFirebaseAnalytics;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// This must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);

		// Keep the screen on while loading
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Execution timer to guarantee that the user sees the splash screen for long enough
		timestampBeforeLoading = System.currentTimeMillis();
		
		progressBar = findViewById(R.id.progressBar);
		
		// Change the indeterminate progressbar colour
		int color = Color.parseColor("#fdd017");
		Drawable drawable = progressBar.getIndeterminateDrawable();

		// The indeterminate drawable can be null, and then the tint is skipped.
		if (drawable != null) {
			drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN );
		}

		/*
		Create the tunemanager. We want to do this on a new thread since retrieving
		the tunes from a list of resources is time intensive
		*/
		hasTuneManagerBeenInstantiated = false;
		Thread instantiateTuneManagerThread = new Thread(new Runnable()
		{
			public void run()
			{
				/*
				Singleton pattern means we can have this object anywhere and all objects will
				keep the same state. Ensures we only build it once which is good
				considering how much time it takes
				*/
				TuneManager.getInstance(getApplicationContext());

				hasTuneManagerBeenInstantiated = true;
			}
		});

		instantiateTuneManagerThread.start();


		// Firebase
        /*
        Obtain the FirebaseAnalytics instance.
        */
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		// This restarts the 5000 ms floor, so it counts from after the tune thread has started.
		timestampBeforeLoading = System.currentTimeMillis();
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        isOnBoarding = sharedPrefs.getBoolean("Key_Is_On_Boarding", MenuActivity.defaultIsOnBoarding);

		new Thread(new Runnable(){
			public void run() 
			{
				try {
						Log.v(LOG_TAG, "splash - Loader thread started");
						soundManager = SoundManager.getInstance(getApplicationContext(), true);
						Log.v(LOG_TAG, "splash - soundManager created, which should have loaded sounds");

						// The loop leaves only when all three hold. For example, with sounds ready
						// at 1200 ms and tunes at 3000 ms, it exits on the first 100 ms poll past
						// 5000 ms, after about 50 passes.
						while ( soundManager.areSoundsLoaded() == false
								|| System.currentTimeMillis() - timestampBeforeLoading < MIN_TIME_MS_TO_LOAD
								|| hasTuneManagerBeenInstantiated == false )
						{
							Log.v(LOG_TAG, "Splash - timeTaken while loop entered. timeElapsedMs:"
                                    + (System.currentTimeMillis() - timestampBeforeLoading)
								    + " hasLoadedSounds:" + soundManager.areSoundsLoaded()
								    + " hasTuneManagerBeenInstatiated:" + hasTuneManagerBeenInstantiated);
							
							Thread.sleep(100);
						}//while loop
						
				}//try
				catch (InterruptedException e)
				{
					// Interrupted: the finally block still moves on from the splash screen
				}//catch
				finally
				{
					// The finally block runs on both normal exit and interruption, so the screen
					// always moves on. The work is posted to the UI thread because it touches
					// activities.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// A splash that was left or recreated meanwhile opens nothing.
							if (isFinishing() || isDestroyed()) {
								return;
							}
							// If interstital has been loaded then show it. Otherwise just after a short
							// while just take the user to the menu
							if( splashAdmobInterstitial != null )
							{
								splashAdmobInterstitial.show(SplashScreenActivity.this);
								hasSplashInterstitialShown = true;

								Log.v(LOG_TAG, "Showing admob interstitial ad...");

								// Update last shown timestamp since it has just been shown
								SharedPreferences.Editor editor = sharedPrefs.edit();
								editor.putLong("Interstitial_Last_Shown_Timestamp", System.currentTimeMillis());
								editor.apply();
							}
							else
							{
								Log.v(LOG_TAG, "Not Showing admob interstitial ad. Go to open menu");

								Log.v(LOG_TAG, "loaded sounds, now opening play game activity");
								// Start playing game
								SplashScreenActivity.this.finish();
								open();
							}
						}
					});
				}
			}
		}).start();
	}
	
	private void open()
	{
		// If they've not yet completed way choice, take them to it
        int defaultWayIdx = 0;
		int wayIdx = PreferenceManager.getDefaultSharedPreferences(this).getInt(
				"Key_Way_Idx", defaultWayIdx);

		// 0 is the default when Key_Way_Idx was never saved, so a first launch always goes to
		// ChoiceActivity. The way choice is handled before onboarding.
		if( wayIdx == 0 )
		{
			startActivity(new Intent(this, ChoiceActivity.class));
		}
        else if(isOnBoarding == true)
		{
			startActivity(new Intent(this, OnBoardingActivity.class));
		}
        else
		{
			// Otherwise take them to ye olde launcher menu
			startActivity(new Intent(this, MenuActivity.class));
		}
	}


    /**
     * Immersive mode is re-applied whenever focus returns, because the system can clear these
     * flags.
     */
    public void onWindowFocusChanged(boolean hasFocus) 
	{
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus == true)
			setImmersiveStickyMode();
	}	
		
	public void setImmersiveStickyMode()
	{
		View decorView = getWindow().getDecorView();

		int newUiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

		decorView.setSystemUiVisibility(newUiOptions);
	}

	private Context getContext()
	{
		return this;
	}
}
