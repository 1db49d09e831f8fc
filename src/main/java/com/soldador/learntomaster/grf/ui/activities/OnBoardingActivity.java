/*
 * Runs the introductory walkthrough. It builds five pages, each pairing a drawable with a title
 * string and a description string and using Color.BLACK and Color.WHITE, and hands them to
 * OnBoarder.startOnBoarding with a callback. When the callback's onNext runs, it sets
 * "Key_Is_On_Boarding" to false, so ChoiceActivity opens the menu from then on. It also logs an
 * "onBoarding" Finish event if analytics exists and starts MenuActivity.
 */
package com.soldador.learntomaster.grf.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.soldador.learntomaster.grf.R;
import com.soldador.learntomaster.grf.onboarding.OnBoarder;
import com.soldador.learntomaster.grf.onboarding.OnBoardingPage;
import com.soldador.learntomaster.grf.onboarding.OnFinishLastPage;

import java.util.ArrayList;
import java.util.List;

public class OnBoardingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Immersive mode is applied only here, because this activity has no focus handler to apply
        // it again after focus is lost.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setImmersiveStickyMode();
        // Page N uses drawable N with title N and description N, so the five triples must stay
        // matched.
        List<OnBoardingPage> pages=new ArrayList<>();
        pages.add(new OnBoardingPage(R.drawable.gr_onboarding1,Color.BLACK,Color.WHITE,
                getResources().getString(R.string.onboard_title1), getResources().getString(R.string.onboard_description1)));
        pages.add(new OnBoardingPage(R.drawable.gr_onboarding2,Color.BLACK,Color.WHITE,
                getResources().getString(R.string.onboard_title2), getResources().getString(R.string.onboard_description2)));
        pages.add(new OnBoardingPage(R.drawable.gr_onboarding3,Color.BLACK,Color.WHITE,
                getResources().getString(R.string.onboard_title3), getResources().getString(R.string.onboard_description3)));
        pages.add(new OnBoardingPage(R.drawable.gr_onboarding4,Color.BLACK,Color.WHITE,
                getResources().getString(R.string.onboard_title4), getResources().getString(R.string.onboard_description4)));
        pages.add(new OnBoardingPage(R.drawable.gr_onboarding5,Color.BLACK,Color.WHITE,
                getResources().getString(R.string.onboard_title5), getResources().getString(R.string.onboard_description5)));
        // OnBoarder receives this anonymous callback, so inside it "this" is the callback, and the
        // activity is reached as OnBoardingActivity.this.
        OnBoarder.startOnBoarding(this,pages,new OnFinishLastPage(){
            @Override
            public void onNext() {
                Log.v("OnBoarding", "startOnBoarding onNext called - Finish button");
                SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(OnBoardingActivity.this);
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putBoolean("Key_Is_On_Boarding", false);
                // commit writes synchronously, so the flag is saved before the menu opens.
                editor.commit();
                if (SplashScreenActivity.mFirebaseAnalytics!=null) {
                    Bundle bundle = new Bundle();
                    bundle.putString( "action", "Finish");
                    SplashScreenActivity.mFirebaseAnalytics.logEvent( "onBoarding", bundle);
                }
                // This activity is not finished, so it stays on the back stack beneath
                // MenuActivity.
                Intent intent = new Intent(OnBoardingActivity.this, MenuActivity.class);
                startActivity(intent);
            }
        });
    }

    public void setImmersiveStickyMode() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
