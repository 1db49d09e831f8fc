/*
 * Builds the app's settings screen in code rather than from XML. onCreate shows the tree returned
 * by createPreferenceHierarchy. That tree is a root screen with three categories. The first holds
 * playback and input options, which the framework saves in the default shared preferences under
 * the string keys set here. The other two each hold one entry that opens a store page through a
 * view intent when tapped. Any code that reads these settings must use the same keys and types:
 * strings for the two lists and booleans for the checkboxes.
 */
package com.soldador.learntomaster.grf.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import com.soldador.learntomaster.grf.R;

/**
 * Holds no fields. All settings state lives in the preference objects and in the shared
 * preferences they write to.
 */
public class OptionsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The tree is rebuilt on every creation, including after a configuration change. The shown
		// values still carry over because each preference reads its value back from storage by
		// key.
		setPreferenceScreen(createPreferenceHierarchy());
	}

	/**
	 * The order of the addPreference calls fixes the order on screen: each category header comes
	 * first, followed by its items in the order they are added.
	 */
	private PreferenceScreen createPreferenceHierarchy() {
		// Root
		PreferenceScreen root = getPreferenceManager()
				.createPreferenceScreen(this);
		root.setTitle("Options (press back button to return to game)");

		//
		// General Options
		//
		// Create general options category
		{
			PreferenceCategory generalPrefCat = new PreferenceCategory(this);
			generalPrefCat.setTitle("General");
			// The category is attached to the root before any item goes into it. That way each
			// item joins a group that already has a preference manager, which it needs to load and
			// save its value.
			root.addPreference(generalPrefCat);

			// Play Along Volume List Preference
			{
				ListPreference listVolumePref = new ListPreference(this);
				// Volume and speed use the same entry and value arrays, so both offer the same
				// choices. The saved value is the chosen entry value as a string, not a number.
				listVolumePref.setEntries(R.array.entries_list_preference);
				listVolumePref
						.setEntryValues(R.array.entryvalues_list_preference);
				listVolumePref.setDialogTitle("Select Play Along Volume");
				// The key links this setting to its saved value. Renaming it starts the setting
				// over from its default and leaves the old value stored under the old key.
				listVolumePref.setKey("Play_Along_Volume");
				listVolumePref.setTitle("Play Along Volume");
				listVolumePref.setSummary("Select the volume for app led songs.");
				// The default is a string to match the saved type. If it is not among the entry
				// values, it is still saved, but no row in the dialog is shown as checked.
				listVolumePref.setDefaultValue("100");
				generalPrefCat.addPreference(listVolumePref);
			}

			// Play Along Speed List Preference
			{
				ListPreference listSpeedPref = new ListPreference(this);
				listSpeedPref.setEntries(R.array.entries_list_preference);
				listSpeedPref.setEntryValues(R.array.entryvalues_list_preference);
				listSpeedPref.setDialogTitle("Select Play Along Speed");
				listSpeedPref.setKey("Play_Along_Speed");
				listSpeedPref.setTitle("Play Along Speed");
				listSpeedPref.setSummary("Select the speed for app led songs.");
				listSpeedPref.setDefaultValue("100");
				generalPrefCat.addPreference(listSpeedPref);
			}

			// Distortion Checkbox Preference
			{
				CheckBoxPreference distortionPref = new CheckBoxPreference(this);
				distortionPref.setKey("Distortion");
				distortionPref.setTitle("Distortion");
				distortionPref
						.setSummary("Select distortion. Otherwise keep it clean.");
				// A default is written only when nothing is stored yet under the key, so changing
				// it here does not affect users who already have a saved value.
				distortionPref.setDefaultValue(true);
				generalPrefCat.addPreference(distortionPref);
			}
			
			// Highlight First Note Checkbox Preference
			{
				CheckBoxPreference highlightFirstNotePref = new CheckBoxPreference(this);
				highlightFirstNotePref.setKey("Highlight_First_Note");
				highlightFirstNotePref.setTitle("Highlight First Note");
				highlightFirstNotePref
						.setSummary("Select to highlight the first note again.");
				highlightFirstNotePref.setDefaultValue(false);
				generalPrefCat.addPreference(highlightFirstNotePref);
			}
			
			// Highlight All Notes Checkbox Preference
			{
				CheckBoxPreference highlightAllNotesPref = new CheckBoxPreference(this);
				highlightAllNotesPref.setKey("Highlight_All_Notes");
				highlightAllNotesPref.setTitle("Highlight All Notes");
				highlightAllNotesPref
						.setSummary("Select to highlight all the notes.");
				highlightAllNotesPref.setDefaultValue(true);
				generalPrefCat.addPreference(highlightAllNotesPref);
			}
			
			// Multitouch Checkbox Preference
			{
				CheckBoxPreference multitouchPref = new CheckBoxPreference(this);
				multitouchPref.setKey("Multitouch");
				multitouchPref.setTitle("Multitouch");
				multitouchPref
						.setSummary("Select to play more than one note at one time.");
				multitouchPref.setDefaultValue(true);		
				generalPrefCat.addPreference(multitouchPref);
			}
			
			// Slide Checkbox Preference
			{
				CheckBoxPreference glissandoPref = new CheckBoxPreference(this);
				// The key differs from the shown title, so readers must look the setting up by the
				// key.
				glissandoPref.setKey("Glissando");
				glissandoPref.setTitle("Slide");
				glissandoPref
						.setSummary("Select to be able to slide down the fretboard.");
				glissandoPref.setDefaultValue(true);
				generalPrefCat.addPreference(glissandoPref);
			}
			
			// Pressure Detection Checkbox Preference
			{
				CheckBoxPreference pressurePref = new CheckBoxPreference(this);
				pressurePref.setKey("Pressure");
				pressurePref.setTitle("Pressure");
				pressurePref
						.setSummary("Select to control the volume of the guitar by how hard you strike the fretboard.");
				pressurePref.setDefaultValue(false);
				generalPrefCat.addPreference(pressurePref);
			}						
		}

		//
		// Pro Options
		//
		// Create pro options category
		{
			PreferenceCategory proCat = new PreferenceCategory(this);
			proCat.setTitle("Pro version");
			root.addPreference(proCat);

			{
				// Second screen with intent
				PreferenceScreen intentPrefURL = getPreferenceManager()
						.createPreferenceScreen(this);
				// A screen with an intent and no children starts that intent when tapped instead
				// of opening a sub-screen. With a web URI, the system picks which app views it.
				Intent intentURL = new Intent(Intent.ACTION_VIEW);
				intentURL
						.setData(Uri
								.parse("http://market.android.com/details?id=com.soldador.learntomaster.grp"));
				intentPrefURL.setIntent(intentURL);
				intentPrefURL.setTitle("Guitar Riff Pro");
				intentPrefURL
						.setSummary("Access to over 160 songs and no advertising. Select to find out more details.");

				proCat.addPreference(intentPrefURL);
			}
		}

		//
		// Suggest Riff
		//
		// Create suggestion category
		{
			PreferenceCategory suggestionCat = new PreferenceCategory(this);
			suggestionCat.setTitle("Give Suggesion");
			root.addPreference(suggestionCat);

			{
				PreferenceScreen suggestionPref = getPreferenceManager()
						.createPreferenceScreen(this);
				Intent intentSuggestionURL = new Intent(Intent.ACTION_VIEW);
				intentSuggestionURL
						.setData(Uri
								.parse("http://market.android.com/details?id=com.soldador.learntomaster.grf"));
				suggestionPref.setIntent(intentSuggestionURL);
				suggestionPref.setTitle("Suggest a Riff");
				suggestionPref
						.setSummary("Is there a riff you'd like to see in this game? "
								+ "Let us know and we'll implement it a future version. "
								+ "Select link to rate and suggest.");

				suggestionCat.addPreference(suggestionPref);
			}
		}

		// The caller installs this tree with setPreferenceScreen.
		return root;
	}
}
