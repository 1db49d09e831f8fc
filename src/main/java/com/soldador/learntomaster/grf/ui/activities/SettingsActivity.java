/*
 * Lets the user view and change app-wide settings kept in the default SharedPreferences, using the
 * same keys and MenuActivity defaults that other screens share. onCreate binds every control and
 * registers this activity as the one listener for its seek bars, buttons and check boxes. It then
 * loads the stored values into those controls. Each change handler writes its key at once with a
 * synchronous commit, so leaving the screen needs no save step. The choice dialogs keep the cached
 * fields in step with what they store. Picking the third learning mode starts the microphone
 * permission flow handled by the last four methods.
 */
package com.soldador.learntomaster.grf.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.soldador.learntomaster.grf.R;
import com.soldador.learntomaster.grf.ui.managers.SoundManager;

import java.util.Arrays;
import java.util.List;

/**
 * The activity is its own listener for all three kinds of control, so every callback first tells
 * controls apart by view id and then picks the preference key to write.
 */
public class SettingsActivity extends Activity implements SeekBar.OnSeekBarChangeListener,
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private SeekBar fretboardWidthSeekBar, fretboardHeightSeekBar, volumeSeekBar, speedSeekBar;
	private TextView fretboardWidthPercentageTV,fretboardHeightPercentageTV,
			fretboardHeightTextViewLabel, volumePercentageTV, speedPercentageTV,
	 vibrationTV, noteNamesTV, guitarTV, wayOfLearningTV;
	private CheckBox highlightFirstNoteCheckBox, highlightAllNotesCheckBox,
	noteCounterCheckBox, leftHandedCheckBox, slideBetweenStringsCheckBox, autoCorrectnessCheckBox,
			lockLandscapeCheckBox, autoscrollCheckBox;
	private Button vibrationChangeButton, noteNamesChangeButton, guitarChangeButton, resetButton,
			reloadSoundsButton, suggestButton, privacyPolicyButton, wayOfLearningButton;
	/**
	 * Obtained once in onCreate and read only there; all writes go through the single editor
	 * below.
	 */
	private SharedPreferences sharedPrefs;
	/**
	 * String caches of stored values. vibrationFromPrefs and guitarFromPrefs stay null when their
	 * key was never saved, so indexOf in the choice dialogs then returns -1 and no item is
	 * preselected.
	 */
	private String fretboardWidthFromPrefs, fretboardHeightFromPrefs, volumeFromPrefs, speedFromPrefs,
		vibrationFromPrefs, guitarFromPrefs;
	/**
	 * Boolean mirrors of the check boxes, set at load and refreshed by onCheckedChanged.
	 */
	private boolean highlightFirstNoteFromPrefs, highlightAllNotesFromPrefs, noteCounterFromPrefs,
		leftHandedFromPrefs, slideBetweenStringsFromPrefs, autoCorrectnessFromPrefs,
		lockLandscapeFromPrefs, autoscrollFromPrefs;
	private Resources resources;
	/**
	 * One editor is reused by every handler, and each commit writes everything put so far. Puts
	 * made without their own commit, as in the reset branch, are therefore persisted by the next
	 * commit.
	 */
	private SharedPreferences.Editor editor;
	/**
	 * Indices into MenuActivity.wayValues and noteNamesValues. When their key is missing they keep
	 * the Java default 0, so the dialogs preselect the first entry.
	 */
	private int wayIdxFromPrefs,noteNamesIdxFromPrefs;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.settings);
		resources = getResources();

		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		editor = sharedPrefs.edit();

		// Listeners are attached before the stored values are applied below. So any setProgress or
		// setChecked call that changes a control also runs its change handler, which commits the
		// value again (seek bars after clamping).
		fretboardWidthSeekBar = findViewById(R.id.fretboardWidthSeekBar);
		fretboardWidthSeekBar.setOnSeekBarChangeListener(this);
		fretboardWidthPercentageTV = findViewById(R.id.fretboardWidthPercentage);
		fretboardHeightSeekBar = findViewById(R.id.fretboardHeightSeekBar);
		fretboardHeightSeekBar.setOnSeekBarChangeListener(this);
		fretboardHeightPercentageTV = findViewById(R.id.fretboardHeightPercentage);
		fretboardHeightTextViewLabel = findViewById(R.id.fretboardHeightTextViewLabel);
		volumeSeekBar = findViewById(R.id.volumeSeekBar);
		volumePercentageTV = findViewById(R.id.volumePercentage);
		volumeSeekBar.setOnSeekBarChangeListener(this);
		speedSeekBar = findViewById(R.id.speedSeekBar);
		speedPercentageTV = findViewById(R.id.speedPercentage);
		speedSeekBar.setOnSeekBarChangeListener(this);
		vibrationTV = findViewById(R.id.vibrationTextView);
		noteNamesTV = findViewById(R.id.noteNamesTextView);
		guitarTV = findViewById(R.id.guitarTextView);
		guitarChangeButton = findViewById(R.id.guitarChangebutton);
		guitarChangeButton.setOnClickListener(this);

		highlightFirstNoteCheckBox = findViewById(R.id.highlightFirstNoteCheckBox);
		highlightFirstNoteCheckBox.setOnCheckedChangeListener(this);
		highlightAllNotesCheckBox = findViewById(R.id.highlightAllNotesCheckBox);
		highlightAllNotesCheckBox.setOnCheckedChangeListener(this);
		noteCounterCheckBox = findViewById(R.id.noteCounterCheckBox);
		noteCounterCheckBox.setOnCheckedChangeListener(this);
		leftHandedCheckBox = findViewById(R.id.leftHandedCheckBox);
		leftHandedCheckBox.setOnCheckedChangeListener(this);

		vibrationChangeButton = findViewById(R.id.vibrationChangebutton);
		vibrationChangeButton.setOnClickListener(this);

		noteNamesChangeButton = findViewById(R.id.noteNamesChangebutton);
		noteNamesChangeButton.setOnClickListener(this);

		resetButton = findViewById(R.id.resetButton);
		resetButton.setOnClickListener(this);

		reloadSoundsButton = findViewById(R.id.reloadSoundsButton);
		reloadSoundsButton.setOnClickListener(this);

		suggestButton = findViewById(R.id.suggestButton);
		suggestButton.setOnClickListener(this);

		slideBetweenStringsCheckBox = findViewById(R.id.slideBetweenStringsCheckBox);
		slideBetweenStringsCheckBox.setOnCheckedChangeListener(this);

		autoCorrectnessCheckBox = findViewById(R.id.autoCorrectnessCheckBox);
		autoCorrectnessCheckBox.setOnCheckedChangeListener(this);

		privacyPolicyButton = findViewById(R.id.privacyPolicyButton);
		privacyPolicyButton.setOnClickListener(this);
		
		lockLandscapeCheckBox = findViewById(R.id.lockLandscapeCheckBox);
		lockLandscapeCheckBox.setOnCheckedChangeListener(this);
		
		autoscrollCheckBox = findViewById(R.id.autoscrollCheckBox);
		autoscrollCheckBox.setOnCheckedChangeListener(this);

		wayOfLearningButton = findViewById(R.id.wayOfLearningChangebutton);
		wayOfLearningButton.setOnClickListener(this);
		wayOfLearningTV = findViewById(R.id.wayOfLearningTextView);

		findViewById(R.id.back_arrow_view).setOnClickListener(this);

		// The width is stored as a ratio string and scaled by 100 to a progress value, e.g. "0.75"
		// gives 75. Both branches do the same, differing only in where the string comes from.
		if (sharedPrefs.contains("Key_Fretboard_Width")) {
			fretboardWidthFromPrefs = sharedPrefs.getString("Key_Fretboard_Width",
				MenuActivity.defaultFretboardWidth);
			float f = Float.parseFloat(fretboardWidthFromPrefs) * 100f;
			fretboardWidthSeekBar.setProgress((int) f);
		} else {
			fretboardWidthFromPrefs = MenuActivity.defaultFretboardWidth;
			float f = Float.parseFloat(fretboardWidthFromPrefs) * 100f;
			fretboardWidthSeekBar.setProgress((int) f);
		}
		
		// Loaded the same way as the width, even on phones, where the height controls are hidden
		// further down.
		if (sharedPrefs.contains("Key_Fretboard_Height")) {
			fretboardHeightFromPrefs = sharedPrefs.getString("Key_Fretboard_Height",
				MenuActivity.defaultFretboardHeight);
			float f = Float.parseFloat(fretboardHeightFromPrefs) * 100f;
			fretboardHeightSeekBar.setProgress((int) f);
		} else {
			fretboardHeightFromPrefs = MenuActivity.defaultFretboardHeight;
			float f = Float.parseFloat(fretboardHeightFromPrefs) * 100f;
			fretboardHeightSeekBar.setProgress((int) f);
		}
		
		// The volume is stored as a percent string and used directly as progress. If the key is
		// absent, the bar keeps its layout value and volumeFromPrefs stays null.
		if (sharedPrefs.contains("Tune_Volume")) {
			volumeFromPrefs = sharedPrefs.getString("Tune_Volume",
				MenuActivity.defaultVolume);
			int progress = Integer.parseInt(volumeFromPrefs);
			volumeSeekBar.setProgress(progress);
		}
		
		// The speed is stored as the doubled progress, so it is halved here: "80" gives 40. An odd
		// value truncates: "85" gives 42.5, then 42, which onProgressChanged would show and store
		// as 84.
		if (sharedPrefs.contains("Play_Along_Speed")) {
			speedFromPrefs = sharedPrefs.getString("Play_Along_Speed",
				MenuActivity.defaultSpeed);
			float f = Integer.parseInt(speedFromPrefs) / 2.0f;
			int progress = (int) f;
			speedSeekBar.setProgress(progress);
		}
		
		// The text views show stored strings as they are. An absent key leaves the layout text in
		// place.
		if (sharedPrefs.contains("Key_Haptic_Feedback")) {
			vibrationFromPrefs = sharedPrefs.getString(
				"Key_Haptic_Feedback", MenuActivity.defaultHapticFeedback);
			vibrationTV.setText(vibrationFromPrefs);
		}
		
		// The stored index is used directly on noteNamesValues, so it must lie within that array's
		// bounds.
		if (sharedPrefs.contains("Key_Note_Names_Idx")) {
			noteNamesIdxFromPrefs = sharedPrefs.getInt(
				"Key_Note_Names_Idx", MenuActivity.defaultNoteNamesIdx);
			noteNamesTV.setText(MenuActivity.noteNamesValues[noteNamesIdxFromPrefs]);
		}
		
		if (sharedPrefs.contains("Key_Guitar")) {
			guitarFromPrefs = sharedPrefs.getString("Key_Guitar",
				MenuActivity.defaultGuitar);
			guitarTV.setText(guitarFromPrefs);
		}
		
		if (sharedPrefs.contains("Highlight_First_Note")) {
		    highlightFirstNoteFromPrefs = sharedPrefs.getBoolean(
		    	    "Highlight_First_Note", MenuActivity.defaultHighlightFirstNote);
		    highlightFirstNoteCheckBox.setChecked(highlightFirstNoteFromPrefs);
		}
		
		if (sharedPrefs.contains("Highlight_All_Notes")) {
			highlightAllNotesFromPrefs = sharedPrefs.getBoolean(
		    	    "Highlight_All_Notes", MenuActivity.defaultHighlightAllNotes);
		    			highlightAllNotesCheckBox.setChecked(highlightAllNotesFromPrefs);
		}
		
		if (sharedPrefs.contains("Note_Counter")) {
			noteCounterFromPrefs = sharedPrefs.getBoolean(
		    	    "Note_Counter", MenuActivity.defaultNoteCounter);
		    noteCounterCheckBox.setChecked(noteCounterFromPrefs);
		}
		
		if (sharedPrefs.contains("Key_Left_Handed")) {
			leftHandedFromPrefs = sharedPrefs.getBoolean(
		    	    "Key_Left_Handed", MenuActivity.defaultLeftHanded);
		    leftHandedCheckBox.setChecked(leftHandedFromPrefs);
		}
		
		if (sharedPrefs.contains("Key_Slide_Between_Strings")) {
			slideBetweenStringsFromPrefs = sharedPrefs.getBoolean(
		    	    "Key_Slide_Between_Strings", MenuActivity.defaultIsSlideBetweenStrings);
		    slideBetweenStringsCheckBox.setChecked(slideBetweenStringsFromPrefs);
		}

		if (sharedPrefs.contains("Key_Auto_Correctness")) {
			autoCorrectnessFromPrefs = sharedPrefs.getBoolean(
		    	    "Key_Auto_Correctness", MenuActivity.defaultIsAutoCorrectness);
		    autoCorrectnessCheckBox.setChecked(autoCorrectnessFromPrefs);
		}

		if (sharedPrefs.contains("Key_Lock_Landscape")) {
			lockLandscapeFromPrefs = sharedPrefs.getBoolean(
		    	    "Key_Lock_Landscape", MenuActivity.defaultIsLockLandscape);
		    lockLandscapeCheckBox.setChecked(lockLandscapeFromPrefs);
		}
		
		if (sharedPrefs.contains("Key_Autoscroll")) {
			autoscrollFromPrefs = sharedPrefs.getBoolean(
		    	    "Key_Autoscroll", MenuActivity.defaultIsAutoscroll);
		    autoscrollCheckBox.setChecked(autoscrollFromPrefs);
		}

		// The stored way index must lie within wayValues. The fallback 0 matches the entry that
		// reset writes.
		if (sharedPrefs.contains("Key_Way_Idx")) {
			wayIdxFromPrefs = sharedPrefs.getInt(
		    	    "Key_Way_Idx", 0);
			String wayString = MenuActivity.wayValues[wayIdxFromPrefs];
			wayOfLearningTV.setText(wayString);
		}

		// The stored flag is copied into the static MenuActivity.isLockLandscape, which is shared
		// beyond this screen. Locked gives fixed landscape; otherwise sensor landscape lets the
		// screen turn between both landscape directions. Orientation is chosen only here, when the
		// activity is created.
		MenuActivity.isLockLandscape = sharedPrefs.getBoolean("Key_Lock_Landscape",
				MenuActivity.defaultIsLockLandscape);
		if (MenuActivity.isLockLandscape) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}

		// The fretboard height controls stay visible only on seven- or ten-inch tablets. On other
		// devices the label, percentage and bar are all removed from layout.
		if (!(MenuActivity.isTenInchTablet || MenuActivity.isSevenInchTablet)) {
			fretboardHeightTextViewLabel.setVisibility(View.GONE);
			fretboardHeightPercentageTV.setVisibility(View.GONE);
			fretboardHeightSeekBar.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Runs for user drags, one call per step, and for programmatic setProgress calls. Each run
	 * turns the progress into a stored value and commits it at once.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		int seekBarId = seekBar.getId();
		
		// The width check is a plain if, apart from the else-if chain below. Because the ids
		// differ, only one branch runs per call.
		if (seekBarId == fretboardWidthSeekBar.getId()) {
			int maxProgress = seekBar.getMax();
			// progress/max gives the ratio, floored at 0.15. For example, with max 100, progress
			// 10 gives 0.1, raised to 0.15, shown as "15%" and stored as "0.15". The log prints
			// the unclamped ratio.
			float progressRatio = progress * 1f / maxProgress;
			float adjustedRatio = progressRatio;
			if(progressRatio < 0.15f){
				adjustedRatio = 0.15f;
			}
			Log.v("SettingsActivity", "SettingsActivity keySizeSeekBar seekBarId:" + seekBarId
					+ " max:" + maxProgress + " progressRatio:" + progressRatio);
			fretboardWidthPercentageTV.setText((int)(100*adjustedRatio) + "%");
			// Concatenation gives the Float string form, e.g. "0.15", which Float.parseFloat in
			// onCreate reads back.
			String progressRatioString = adjustedRatio + "";
			editor.putString("Key_Fretboard_Width", progressRatioString);
			editor.commit();
		}
		
		if (seekBarId == fretboardHeightSeekBar.getId()) {
			int maxProgress = seekBar.getMax();
			// Same ratio and 0.15 floor as the width, stored under the height key.
			float progressRatio = progress * 1f / maxProgress;
			float adjustedRatio = progressRatio;
			if(progressRatio < 0.15f){
				adjustedRatio = 0.15f;
			}
			Log.v("SettingsActivity", "SettingsActivity keySizeSeekBar seekBarId:" + seekBarId
					+ " max:" + maxProgress + " progressRatio:" + progressRatio);
			fretboardHeightPercentageTV.setText((int)(100*adjustedRatio) + "%");
			String progressRatioString = adjustedRatio + "";
			editor.putString("Key_Fretboard_Height", progressRatioString);
			editor.commit();
		} else if (seekBarId == volumeSeekBar.getId()) {
			int maxProgress = seekBar.getMax();
			// Same as the progress argument. It is floored at 10, so progress 4 shows "10%" and
			// stores "10" while the bar itself still sits at 4.
			int adjustedVolProgress = seekBar.getProgress();
			if(adjustedVolProgress < 10){
				adjustedVolProgress = 10;
			}
			Log.v("SettingsActivity", "SettingsActivity volumeSeekBar seekBarId:" + seekBarId
					+ " max:" + maxProgress + " adjustedVolProgress:" + adjustedVolProgress);
			volumePercentageTV.setText(adjustedVolProgress + "%");
			String volumeProgressString = adjustedVolProgress + "";
			editor.putString("Tune_Volume", volumeProgressString);
			editor.commit();
		} else if (seekBarId == speedSeekBar.getId()) {
			int maxProgress = seekBar.getMax();
			// The displayed and stored speed is twice the progress: progress 30 gives "60%" and
			// "60". The floor of 10 catches progress 0 to 4.
			int adjustedSpeedProgress = seekBar.getProgress() * 2;
			if(adjustedSpeedProgress < 10){
				adjustedSpeedProgress = 10;
			}
			Log.v("SettingsActivity", "SettingsActivity speedSeekBar seekBarId:" + seekBarId
					+ " max:" + maxProgress + " adjustedSpeedProgress:" + adjustedSpeedProgress);
			speedPercentageTV.setText(adjustedSpeedProgress + "%");
			String speedProgressString = adjustedSpeedProgress + "";
			editor.putString("Play_Along_Speed", speedProgressString);
			editor.commit();
		}				
	}

	/**
	 * Nothing is needed at drag start or end, because onProgressChanged already commits every
	 * step.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) { 
		// The back arrow behaves like the system back action.
		if (v.getId() == R.id.back_arrow_view) {
			onBackPressed();
		}
		else if (v.getId() == R.id.resetButton) {

			// Reset moves the seek bars only. Their keys are then written by onProgressChanged,
			// which setProgress triggers when the progress actually changes.
			int progressInt =(int) (100f *
					Float.parseFloat(MenuActivity.defaultFretboardWidth));
			fretboardWidthSeekBar.setProgress(progressInt);
			
			progressInt =(int) (100f *
					Float.parseFloat(MenuActivity.defaultFretboardHeight));
			fretboardHeightSeekBar.setProgress(progressInt);
			
			progressInt = Integer.parseInt(MenuActivity.defaultVolume);
			volumeSeekBar.setProgress(progressInt);
			
			// The default speed is halved to a progress value, matching the doubling in
			// onProgressChanged.
			float floatValue = Integer.parseInt(MenuActivity.defaultSpeed) / 2.0f;
			progressInt = (int) floatValue;
			speedSeekBar.setProgress(progressInt); 

			// Text-only settings have no change listener, so reset writes their keys directly.
			vibrationTV.setText(MenuActivity.defaultHapticFeedback);
			editor.putString("Key_Haptic_Feedback", MenuActivity.defaultHapticFeedback);
			editor.commit();
			
			String noteNames = MenuActivity.noteNamesValues[MenuActivity.defaultNoteNamesIdx];
			noteNamesTV.setText(noteNames);
			editor.putInt("Key_Note_Names_Idx", MenuActivity.defaultNoteNamesIdx);
			editor.commit();
			
			guitarTV.setText(MenuActivity.defaultGuitar);
			editor.putString("Key_Guitar", MenuActivity.defaultGuitar);
			editor.commit();

			// The learning mode resets to index 0, the same fallback onCreate uses.
			String way = MenuActivity.wayValues[0];
			wayOfLearningTV.setText(way);
			editor.putInt("Key_Way_Idx", 0);
			editor.commit();

			// Keys with no control on this screen are reset too. Their puts are persisted by the
			// final commit.
			editor.putInt("Riff_Titles_Idx", MenuActivity.defaultRiffTitlesIdx);
			editor.putInt("Key_Other_Lists_Idx", MenuActivity.defaultOtherListIdx);
			editor.putInt("Key_Group_Idx", MenuActivity.defaultGroupIdx);
			editor.putBoolean("Key_Is_On_Boarding", MenuActivity.defaultIsOnBoarding);
			editor.putInt("Key_Tuner_Note_Pos", MenuActivity.defaultKeyTunerNotePos);
			editor.putInt("Key_Pitch_Gauge_Idx", MenuActivity.defaultPitchGaugeIdx);
			
			// setChecked runs onCheckedChanged, which also commits and logs analytics, only for
			// boxes whose state changes. The explicit puts also cover boxes already at their
			// default.
			highlightFirstNoteCheckBox.setChecked(MenuActivity.defaultHighlightFirstNote);
			editor.putBoolean("Highlight_First_Note", MenuActivity.defaultHighlightFirstNote);

			highlightAllNotesCheckBox.setChecked(MenuActivity.defaultHighlightAllNotes);
			editor.putBoolean("Highlight_All_Notes", MenuActivity.defaultHighlightAllNotes);

			noteCounterCheckBox.setChecked(MenuActivity.defaultNoteCounter);
			editor.putBoolean("Note_Counter", MenuActivity.defaultNoteCounter);

			leftHandedCheckBox.setChecked(MenuActivity.defaultLeftHanded);
			editor.putBoolean("Key_Left_Handed", MenuActivity.defaultLeftHanded);

			slideBetweenStringsCheckBox.setChecked(MenuActivity.defaultIsSlideBetweenStrings);
			editor.putBoolean("Key_Slide_Between_Strings",
					MenuActivity.defaultIsSlideBetweenStrings);

			autoCorrectnessCheckBox.setChecked(MenuActivity.defaultIsAutoCorrectness);
			editor.putBoolean("Key_Auto_Correctness", MenuActivity.defaultIsAutoCorrectness);

			lockLandscapeCheckBox.setChecked(MenuActivity.defaultIsLockLandscape);
			editor.putBoolean("Key_Lock_Landscape", MenuActivity.defaultIsLockLandscape);

			autoscrollCheckBox.setChecked(MenuActivity.defaultIsAutoscroll);
			editor.putBoolean("Key_Autoscroll", MenuActivity.defaultIsAutoscroll);

			editor.commit();
		} else if (v.getId() == R.id.vibrationChangebutton) {						
			// indexOf returns -1 when the cached value is null or not in the list, so no item is
			// preselected.
			List<String> vibrationValuesList = Arrays.asList(MenuActivity.hapticSettingValues);
			int index = vibrationValuesList.indexOf(vibrationFromPrefs);
			AlertDialog.Builder builder = new AlertDialog.Builder(
				SettingsActivity.this, R.style.MyAlertDialogStyle);
			final AlertDialog alertDialog = builder.setTitle("Select Haptic Setting")
				.setSingleChoiceItems(MenuActivity.hapticSettingValues, index,
					new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, int item) {
						// The item index refers to the same array the dialog shows, so the lookup
						// matches the row tapped.
						String hapticSelected = MenuActivity.hapticSettingValues[item];
						vibrationTV.setText(hapticSelected);
						vibrationFromPrefs = hapticSelected;
						editor.putString("Key_Haptic_Feedback", vibrationFromPrefs);
						editor.commit();
						dialog.dismiss();
					}
				}).create();
			// Showing is skipped when the activity is finishing, since its window may be gone.
			if (!isFinishing()) {
				alertDialog.show();
			}
		} else if (v.getId() == R.id.noteNamesChangebutton) {
			// Preselects from the cached index, which the handler below keeps current.
			int currentIndex = this.noteNamesIdxFromPrefs;
			AlertDialog.Builder builder = new AlertDialog.Builder(
				SettingsActivity.this, R.style.MyAlertDialogStyle);
			final AlertDialog alertDialog = builder.setTitle("Select Note Names Setting")
				.setSingleChoiceItems(MenuActivity.noteNamesValues, currentIndex,
					new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, int item) {
						String noteNamesSelected = MenuActivity.noteNamesValues[item];
						noteNamesTV.setText(noteNamesSelected);
						noteNamesIdxFromPrefs = item;
						editor.putInt("Key_Note_Names_Idx", noteNamesIdxFromPrefs);
						editor.commit();
						// The analytics instance is a static field on SplashScreenActivity and may
						// be null. In that case the event is skipped and the setting is still
						// saved.
						if(SplashScreenActivity.mFirebaseAnalytics != null){
							Bundle bundle = new Bundle();
							bundle.putString("Note_Names", noteNamesSelected);
							SplashScreenActivity.mFirebaseAnalytics.logEvent("SettingsActivity",bundle);
						}
						dialog.dismiss();
					}
				}).create();
			alertDialog.show();
		} else if (v.getId() == R.id.guitarChangebutton) {
			List<String> guitarValuesList = Arrays.asList(MenuActivity.guitarValues);
			int index = guitarValuesList.indexOf(guitarFromPrefs);
			AlertDialog.Builder builder = new AlertDialog.Builder(
				SettingsActivity.this, R.style.MyAlertDialogStyle);
			final AlertDialog alertDialog = builder.setTitle("Select Guitar")
				.setSingleChoiceItems(MenuActivity.guitarValues, index,
					new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, int item) {
					String guitarString = MenuActivity.guitarValues[item];
					guitarTV.setText(guitarString);
					guitarFromPrefs = guitarString;
					// The guitar type is also pushed into SoundManager's static field, so the new
					// choice is visible there at once and not only through preferences.
					SoundManager.guitarType = guitarFromPrefs;
					editor.putString("Key_Guitar", guitarFromPrefs);
					editor.commit();
					dialog.dismiss();
				}
			}).create();
			alertDialog.show();
		} else if (v.getId() == R.id.wayOfLearningChangebutton) {
			int currentIndex = wayIdxFromPrefs;

			AlertDialog alertDialog;
			AlertDialog.Builder builder = new AlertDialog.Builder(
					SettingsActivity.this, R.style.MyAlertDialogStyle);
			alertDialog = builder.setTitle("Select Way of Learning")
					.setSingleChoiceItems(MenuActivity.wayValues, currentIndex,
							new DialogInterface.OnClickListener() {
								public void onClick(final DialogInterface dialog, int item) {
									String wayString = MenuActivity.wayValues[item];
									wayOfLearningTV.setText(wayString);
									wayIdxFromPrefs = item;
									if(SplashScreenActivity.mFirebaseAnalytics != null){
										Bundle bundlefa = new Bundle();
										bundlefa.putString("Way", wayString);
										SplashScreenActivity.mFirebaseAnalytics.logEvent("Choice", bundlefa);
									}
									// The third mode triggers the microphone permission request.
									// The index is stored whether or not permission is later
									// granted, because the request completes asynchronously.
									if (item == 2) {
										requestPermissions();
									}
									editor.putInt("Key_Way_Idx", wayIdxFromPrefs);
									editor.commit();
									dialog.dismiss();
								}
							}).create();
			if (!isFinishing()) {
				alertDialog.show();
			}
		} else if (v.getId() == R.id.suggestButton) {
			// Opens the app's store listing. If no app can handle the view intent, a toast reports
			// it instead of crashing.
			Intent intent = new Intent(Intent.ACTION_VIEW);
		    intent.setData(Uri.parse("http://market.android.com/details?id=com.soldador.learntomaster.grf"));
		    
		    try {
		        startActivity(intent);
		    } catch (ActivityNotFoundException e) {
		        Toast.makeText(this, "Error. Could not open.", Toast.LENGTH_LONG).show();
		    }
		} else if (v.getId() == R.id.privacyPolicyButton) {
			// Opens the privacy policy page, and shows a toast when no browser can take the
			// intent.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("https://app-maker.example/privacypolicy.html"));

			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this,
						"Error opening Privacy Policy. Need browser and internet connection", Toast.LENGTH_LONG).show();
			}
		} else if (v.getId() == R.id.reloadSoundsButton) {
			// Reloading runs on a new thread so the UI thread is not held. The thread is not kept
			// or joined.
			Thread thread = new Thread() {
				public void run() {
					SoundManager.forceNewInstance(SettingsActivity.this, true);
				}
			};
			thread.start();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView.getId() == R.id.highlightFirstNoteCheckBox) {
			highlightFirstNoteCheckBox.setChecked(isChecked);
			highlightFirstNoteFromPrefs = isChecked;
			editor.putBoolean("Highlight_First_Note", isChecked);
			editor.commit();
			if(SplashScreenActivity.mFirebaseAnalytics != null){
				Bundle bundlefa = new Bundle();
				bundlefa.putString("highlightfirstnote", Boolean.toString(isChecked));
				SplashScreenActivity.mFirebaseAnalytics.logEvent("SettingsActivity", bundlefa);
			}
		} else if (buttonView.getId() == R.id.highlightAllNotesCheckBox) {
			highlightAllNotesCheckBox.setChecked(isChecked);
			highlightAllNotesFromPrefs = isChecked;
			editor.putBoolean("Highlight_All_Notes", isChecked);
			editor.commit();
			if(SplashScreenActivity.mFirebaseAnalytics != null){
				Bundle bundlefa = new Bundle();
				bundlefa.putString("highlightallnotes", Boolean.toString(isChecked));
				SplashScreenActivity.mFirebaseAnalytics.logEvent("SettingsActivity", bundlefa);
			}
		} else if (buttonView.getId() == R.id.noteCounterCheckBox) {
			noteCounterCheckBox.setChecked(isChecked);
			noteCounterFromPrefs = isChecked;
			editor.putBoolean("Note_Counter", isChecked);
			editor.commit();
			if(SplashScreenActivity.mFirebaseAnalytics != null){
				Bundle bundlefa = new Bundle();
				bundlefa.putString("notecounter", Boolean.toString(isChecked));
				SplashScreenActivity.mFirebaseAnalytics.logEvent("SettingsActivity", bundlefa);
			}
			
		} else if (buttonView.getId() == R.id.leftHandedCheckBox) {
			leftHandedCheckBox.setChecked(isChecked);
			leftHandedFromPrefs = isChecked;
			editor.putBoolean("Key_Left_Handed", isChecked);
			editor.commit();
			if(SplashScreenActivity.mFirebaseAnalytics != null){
				Bundle bundlefa = new Bundle();
				bundlefa.putString("lefthanded", Boolean.toString(isChecked));
				SplashScreenActivity.mFirebaseAnalytics.logEvent("SettingsActivity", bundlefa);
			}
			
		} else if (buttonView.getId() == R.id.slideBetweenStringsCheckBox) {
			slideBetweenStringsCheckBox.setChecked(isChecked);
			slideBetweenStringsFromPrefs = isChecked;
			editor.putBoolean("Key_Slide_Between_Strings", isChecked);
			editor.commit();
			if(SplashScreenActivity.mFirebaseAnalytics != null){
				Bundle bundlefa = new Bundle();
				bundlefa.putString("slidebetweenstrings", Boolean.toString(isChecked));
				SplashScreenActivity.mFirebaseAnalytics.logEvent("SettingsActivity", bundlefa);
			}
			
		} else if (buttonView.getId() == R.id.autoCorrectnessCheckBox) {
			autoCorrectnessCheckBox.setChecked(isChecked);
			autoCorrectnessFromPrefs = isChecked;
			editor.putBoolean("Key_Auto_Correctness", isChecked);
			editor.commit();
			if(SplashScreenActivity.mFirebaseAnalytics != null){
				Bundle bundlefa = new Bundle();
				bundlefa.putString("autocorrectness", Boolean.toString(isChecked));
				SplashScreenActivity.mFirebaseAnalytics.logEvent("SettingsActivity", bundlefa);
			}

		} else if (buttonView.getId() == R.id.lockLandscapeCheckBox) {
			lockLandscapeCheckBox.setChecked(isChecked);
			lockLandscapeFromPrefs = isChecked;
			editor.putBoolean("Key_Lock_Landscape", isChecked);
			editor.commit();
			if(SplashScreenActivity.mFirebaseAnalytics != null){
				Bundle bundlefa = new Bundle();
				bundlefa.putString("locklandscape", Boolean.toString(isChecked));
				SplashScreenActivity.mFirebaseAnalytics.logEvent("SettingsActivity", bundlefa);
			}
			
		} else if (buttonView.getId() == R.id.autoscrollCheckBox) {
			autoscrollCheckBox.setChecked(isChecked);
			autoscrollFromPrefs = isChecked;
			editor.putBoolean("Key_Autoscroll", isChecked);
			editor.commit();
			if(SplashScreenActivity.mFirebaseAnalytics != null){
				Bundle bundlefa = new Bundle();
				bundlefa.putString("autoscroll", Boolean.toString(isChecked));
				SplashScreenActivity.mFirebaseAnalytics.logEvent("SettingsActivity", bundlefa);
			}
			
		}
	}

	/**
	 * Acts only while RECORD_AUDIO is not yet granted. When the system asks for a rationale, an
	 * explanation dialog comes first; otherwise the request goes straight out. Request code 1
	 * matches the case in onRequestPermissionsResult.
	 */
	private void requestPermissions() {
		int permissionCheck = ContextCompat.checkSelfPermission(this,
				Manifest.permission.RECORD_AUDIO);

		if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.RECORD_AUDIO)) {
				showExplanation(getString(R.string.permission_needed), getString(R.string.permission_for_microphone),
						Manifest.permission.RECORD_AUDIO, 1);
			} else {
				requestPermission(Manifest.permission.RECORD_AUDIO, 1);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 1:
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Toast.makeText(this, getString(R.string.permission_granted),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, getString(R.string.permission_denied),
							Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	/**
	 * Only the OK button leads on to the permission request. Closing the dialog any other way
	 * requests nothing.
	 */
	private void showExplanation(String title, String message,
								 final String permission,
								 final int permissionRequestCode) {

		final AlertDialog.Builder builder = new AlertDialog.Builder(
			SettingsActivity.this, R.style.MyAlertDialogStyle);

		builder.setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						requestPermission(permission, permissionRequestCode);
					}
				});
		builder.create().show();
	}

	/**
	 * Wraps a single permission in an array. The user's answer arrives later in
	 * onRequestPermissionsResult with the same code.
	 */
	private void requestPermission(String permissionName, int permissionRequestCode) {
		ActivityCompat.requestPermissions(this, new String[]{permissionName}, permissionRequestCode);
	}

}
