/*
 * Shows the riff list full screen, with a header giving the remaining credits (or no count for
 * premium users) and a text box that filters the rows as the user types. Rows come from
 * SongListAdapter, which calls goBack when a riff is picked or unlocked. goBack may show an
 * interstitial, waits until RiffsActivity playback has stopped, and then finishes. The loaded ad
 * is held in a static field, so it survives across instances. The last dismissal time is kept in
 * shared preferences under "Interstitial_Last_Shown_Timestamp", and both showing and loading an ad
 * wait until two minutes have passed since that time.
 */
package com.soldador.learntomaster.grf.ui.activities;

import android.app.ListActivity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.soldador.learntomaster.grf.R;
import com.soldador.learntomaster.grf.ui.managers.SoundManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SongListActivity extends ListActivity implements View.OnClickListener {

    // Fields
    private SongListAdapter adapter;
    private ListView listView;
    private TextView listTextView;

    private EditText editText;

    /**
     * Singleton sound manager object accessible from all activities.
     */
    private SoundManager soundManager=null;
    /**
     * Cached copy of the stored dismissal time; goBack and onResume re-read it from preferences
     * before each use, so its value never carries over between calls.
     */
    private static long timestampOfLastInterstitial=0;

    private SharedPreferences sharedPrefs=null;
    /**
     * Static so that an ad loaded while one instance was open can be shown by a later one. The
     * callbacks set it back to null once the ad has been shown, has failed to show, or has failed
     * to load.
     */
    private static InterstitialAd admobInterstitialAd=null;
    public static final String LOG_TAG="learntomaster";

    /**
     * Minimum gap of 120000 ms since the last dismissal before an ad is shown or a new one is
     * loaded.
     */
    private static final long TWO_MINUTES=1000*60*2; // in milliseconds
    private static final long THIRTY_SECONDS=1000*30; // in milliseconds

    private static boolean isRewardedAdLoaded=false;


    /**
     * Initialization of game data
     */
    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature has to run before setContentView, so the window flags are all set
        // before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.custom_list);

        editText=findViewById(R.id.editTextInput);


        findViewById(R.id.back_arrow_view).setOnClickListener(this);

        soundManager=SoundManager.getInstance(this, false); // False means we don't have sounds to load.

        sharedPrefs=PreferenceManager.getDefaultSharedPreferences(this);

        listTextView=findViewById(R.id.listTextView);
        SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(this);
        // If no count has ever been stored, MenuActivity.defaultNoOfCredits is used. Only an exact
        // count of 1 gets the singular "Credit", so a count of 0 reads "You have 0 Credits".
        final int currentNoOfFreeChoices=prefs.getInt("Key_Number_Of_Free_Choices", MenuActivity.defaultNoOfCredits);
        if(MenuActivity.isPremiumVersion)
        {
            listTextView.setText("Select Riff");
        }
        else if(currentNoOfFreeChoices==1)
        {
            listTextView.setText("Select Riff " +
                    "(You have "+currentNoOfFreeChoices+" Credit)");
        }
        else
        {
            listTextView.setText("Select Riff (You have " + currentNoOfFreeChoices + " Credits)");
        }

        listView=getListView();
        listView.setFastScrollEnabled(true);

        adapter=new SongListAdapter(this);
        setListAdapter(adapter);

        listView.clearFocus();

        // Posted so that the selection runs from the view's message queue after the adapter is
        // attached. It scrolls to the riff index that RiffsActivity last stored.
        listView.post(new Runnable() {
            public void run() {
                listView.setSelection(RiffsActivity.getTuneNamesIdx());
            }
        });


        /*
         * Filter key stuff.
         */


        EditText theWatchedText = findViewById(R.id.editTextInput);

        theWatchedText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void afterTextChanged(Editable editable)
            {
                // Reads the same EditText as theWatchedText, since both are looked up by
                // R.id.editTextInput. adapter.filter lower-cases the text again, so the case of
                // the input has no effect.
                String searchString=editText.getText().toString().toLowerCase(Locale.getDefault());
                Log.v("SongListActivity", " searchString:"+searchString+" theWatchedText:"+editable.toString());
                adapter.filter(searchString);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after){}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count){}
        });


        // Ads are loaded here only when the splash screen has not already shown one and the user
        // is not premium. The early return is harmless because loading is the last step of
        // onCreate.
        if(!SplashScreenActivity.hasSplashInterstitialShown)
        {
            if(MenuActivity.isPremiumVersion)
            {
                return;
            }

            loadInterstitials();
        }


    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
    }


    public void goBack()
    {
        // Example: the last dismissal was stored at time t and it is now t+150000 ms. timeDiff is
        // 150000, which is over 120000, so a loaded ad is shown, or, if none is loaded, a load
        // starts for later. If no timestamp is stored, the default of 0 makes timeDiff equal to
        // the current epoch time, which is always past two minutes.
        timestampOfLastInterstitial=sharedPrefs.getLong("Interstitial_Last_Shown_Timestamp", 0);
        final long timeDiff=(System.currentTimeMillis()-timestampOfLastInterstitial);
        Log.v(LOG_TAG, "admob goBack it's been since last interstitial "+timeDiff+"ms timestampOfLastInterstitialClosed:"+timestampOfLastInterstitial);

        if(!MenuActivity.isPremiumVersion)
        {
            if(admobInterstitialAd!=null&&timeDiff>TWO_MINUTES)
            {
                admobInterstitialAd.show(SongListActivity.this);
            }
            else if(timeDiff>TWO_MINUTES)
            {
                loadInterstitials();
            }
        }


        // Sets RiffsActivity.isStopDesired and stops sounds every 50 ms until
        // RiffsActivity.isPlaying turns false. This runs on the calling thread, and an interrupt
        // is only printed before the loop carries on.
        while(RiffsActivity.isPlaying)
        {
            RiffsActivity.isStopDesired=true;
            if(soundManager!=null)
            {
                soundManager.stopSounds();
            }
            try
            {
                Thread.sleep(50);
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
            }
        }

        // finish is reached only after playback has ended, so the list never closes while a riff
        // is still sounding.
        finish();

    }

    @Override
    public void onBackPressed() {

        // goBack already calls finish; super.onBackPressed then runs the default back handling on
        // the finishing activity.
        goBack();
        super.onBackPressed();
    }


    @Override
    public void onPause() {
        Log.v("SongListActivity", "onPause called.");
        // Same stop loop as in goBack, so playback has ended before the pause reaches the
        // superclass.
        while(RiffsActivity.isPlaying)
        {
            RiffsActivity.isStopDesired=true;
            if(soundManager!=null)
            {
                soundManager.stopSounds();
            }
            try
            {
                Thread.sleep(50);
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
            }
        }
        super.onPause();
    }

    @Override
    public void onStart() {
        Log.v("SongListActivity", "onStart called.");
        super.onStart();
    }

    @Override
    public void onResume() {
        Log.v("SongListActivity", "onResume called.");

        // Preloads an ad once two minutes have passed, so that goBack can find one ready. Inside
        // that window nothing is loaded here.
        if(!MenuActivity.isPremiumVersion)
        {
            timestampOfLastInterstitial=sharedPrefs.getLong("Interstitial_Last_Shown_Timestamp", 0);
            final long timeDiff=(System.currentTimeMillis()-timestampOfLastInterstitial);
            if(timeDiff>TWO_MINUTES)
            {
                loadInterstitials();
            }
        }

        super.onResume();
    }


    @Override
    public void onStop()
    {
        Log.v("SongListActivity", "onStop called.");
        // Keep stopping sounds until playback has ended.
        while(RiffsActivity.isPlaying)
        {
            RiffsActivity.isStopDesired=true;
            if(soundManager!=null)
            {
                soundManager.stopSounds();
            }
            try
            {
                Thread.sleep(50);
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
            }
        }

        super.onStop();
    }


    private void loadInterstitials()
    {
        // Registers these devices as test devices. MobileAds.setRequestConfiguration applies the
        // setting to every later ad request in the process.
        List<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        testDeviceIds.add("54D32077841AD6EB3CD6010EF5CDA5B3");
        testDeviceIds.add("D99EE566741B84B51D09449393AEB836");
        testDeviceIds.add("C40EF9D10F04435A35585E6FCAEC824C");
        testDeviceIds.add("871E0B156D16CF51D9F85F0C8B2A2DAA");
        testDeviceIds.add("61475F6B97DA9C728DA495F6018B27DD");
        testDeviceIds.add("F69150B91058113558CCFC0093B60CF8");
        testDeviceIds.add("79A016C360A1FAA5100A03DF4637AAB0");

        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        Bundle extras = new Bundle();
        // Adds the "npa"="1" network extra, which asks for non-personalised ads, when
        // MenuActivity.isEuAndNonPersonalised is set.
        if(MenuActivity.isEuAndNonPersonalised)
        {
            extras.putString("npa", "1");
        }

        AdRequest adRequest = new AdRequest.Builder().
                addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

        // Loading is asynchronous and the result arrives in the callback below. Until it does,
        // admobInterstitialAd keeps its previous value.
        InterstitialAd.load(this,
                "ca-app-pub-0000000000000000/0000000000",
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        SongListActivity.admobInterstitialAd=interstitialAd;
                        Log.i(LOG_TAG, "onAdLoaded");
                        SongListActivity.admobInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d(LOG_TAG, "The ad was dismissed.");
                                // Storing the dismissal time restarts the two-minute gap for
                                // goBack and onResume. A fresh ad is then loaded because
                                // onAdShowedFullScreenContent has already cleared the shown one.
                                SharedPreferences.Editor prefsEditor=sharedPrefs.edit();
                                prefsEditor.putLong("Interstitial_Last_Shown_Timestamp", System.currentTimeMillis());
                                prefsEditor.apply();
                                loadInterstitials();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.d(LOG_TAG, "The ad failed to show.");
                                admobInterstitialAd=null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                admobInterstitialAd=null;
                                Log.d(LOG_TAG, "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i(LOG_TAG, loadAdError.getMessage());
                        // After a failed load the field is null, so the next goBack past two
                        // minutes takes the load branch instead of trying to show.
                        admobInterstitialAd=null;
                    }
                });

    }


    @Override
    public void onClick(View v)
    {
        // Only the back arrow registers this listener, and it goes through onBackPressed so the
        // same goBack path runs.
        if(v.getId()==R.id.back_arrow_view)
        {
            onBackPressed();
        }
    }

    @Override
    public void onDestroy() {

           super.onDestroy();

    }



}
