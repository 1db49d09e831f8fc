/*
 * Supplies the riff rows for the list. The titles come from RiffsActivity.getTuneNames into a
 * static array, and the list shows a static filtered copy, tuneTitlesAL. Each row reads
 * "song_<title>" from shared preferences for its lock and star state and "favorite_<title>" for
 * its favorite icon, and tapping the icon toggles that key. Tapping an unlocked row maps the
 * filtered position back to its full-array index, stores it with RiffsActivity.setTuneNamesIdx,
 * and calls SongListActivity.goBack. Tapping a locked row opens a dialog to spend a credit or go
 * to the shop. The context is cast to SongListActivity, so it must be one.
 */
package com.soldador.learntomaster.grf.ui.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.soldador.learntomaster.grf.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

public class SongListAdapter extends BaseAdapter implements Filterable, SectionIndexer{
	private LayoutInflater mInflater;

	// All the song names
	private static String [] tuneTitles;

	// All the song names remaining after filter is applied
	private static ArrayList<String> tuneTitlesAL = new ArrayList<>();

	public ListView listview;

	/** Song title */
	private static String title = "";

	/**
	 * setTextSize(float) treats these values as scaled pixels. Titles of 35 characters or more get
	 * 18, and shorter ones get 24.
	 */
	private static float dipBigTextSize=24;
	private static float dipSmallTextSize=18;

	/** Shared preferences */
	private static SharedPreferences sharedPrefs=null;

	// Used to set favorit on or off in list
	private static Drawable favoriteOn;
	private static Drawable favoriteOff;


	/**
	 * Maps each uppercase first letter to the index of the first title in the full tuneTitles that
	 * starts with it. sections holds the same letters in sorted order for fast scrolling.
	 */
	private HashMap<String, Integer> alphaIndexer;
	private String[] sections;
	private Context context;


	private static Resources resources;




	/**
	 * Model that represents data needed to populate one view in the object list.
	 */
	static class ViewHolder {
		ImageView favoriteImage;
		TextView textLine;
		RelativeLayout relativeLayout;
		ImageView starGoldImage;
		ImageView starSilverImage;
		ImageView starBronzeImage;
		ImageView lockedImage;
	}

	/**
	 * Constructor.
	 * @param mContext
	 */
	public SongListAdapter(Context mContext) {
		mInflater = LayoutInflater.from(mContext);
		this.context=mContext;

		resources=context.getResources();

		/** Song titles */
		tuneTitles = RiffsActivity.getTuneNames();
		// With no titles, the activity is closed through goBack and the constructor returns before
		// the indexes, preferences and drawables are set up.
		if(tuneTitles==null||tuneTitles.length==0) {
			((SongListActivity) context).goBack();
			return;
		}

		for(int i=0; i<tuneTitles.length;i++)
		{
			// A null title is reported to analytics, if available, and the list closes through
			// goBack, as with no titles.
			if(tuneTitles[i]==null)
			{
				if(SplashScreenActivity.mFirebaseAnalytics!=null)
				{
					Bundle bundleName=new Bundle();
					bundleName.putString("SoloSongListAdapter", "One of tune titles is null");
					SplashScreenActivity.mFirebaseAnalytics.logEvent("DefensiveHandling", bundleName);
				}

				((SongListActivity) context).goBack();
				return;
			}
		}


		// A separate copy, so that filter can clear and refill tuneTitlesAL without touching
		// tuneTitles.
		tuneTitlesAL=new ArrayList<>(Arrays.asList(tuneTitles));

		alphaIndexer = new HashMap<>();
		int size = tuneTitles.length;

		// Example: for the titles "Alpha", "beta", "Apex", the loop stores A→0 and B→1. "Apex" is
		// skipped because A is already present, so each letter keeps its earliest index.
		for (int i = 0; i < size; i++) {
			// We store the first letter of the word, and its index.
			String uppercaseTitle = tuneTitles[i].substring(0, 1).toUpperCase();
			if(!alphaIndexer.containsKey(uppercaseTitle))
			{
				alphaIndexer.put(uppercaseTitle, i); // Add the letter to the ArrayList
			}
		}

		// Creates a sorted list of headers
		Set<String> sectionLetters = alphaIndexer.keySet();
		ArrayList<String> sectionList = new ArrayList<>(sectionLetters);
		// Sorting gives the fast-scroll sections in alphabetical order; for the example above,
		// ["A","B"].
		Collections.sort(sectionList);
		sections = new String[sectionList.size()];
		for (int i = 0; i < sectionList.size(); i++) {
			sections[i] = sectionList.get(i);
		}

		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);

		favoriteOn=ContextCompat.getDrawable(context, R.drawable.favorite);
		favoriteOff=ContextCompat.getDrawable(context, R.drawable.favorite_dark);

	}


	/**
	 * Make a view to hold each row.
	 *
	 * @param position	position of the item requested
	 * @param convertView a recycled view: or null, if no view to recycle
	 * @param parent	the parent that will contain this view
	 * @return resulting view for the item
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final ViewHolder holder;

		if (convertView == null)
		{
			holder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.adapter_all_content, parent, false);

			holder.favoriteImage=convertView.findViewById(R.id.favoriteImage);
			holder.textLine=convertView.findViewById(R.id.textLine);
			holder.relativeLayout=convertView.findViewById(R.id.lineItem);

			holder.starGoldImage=convertView.findViewById(R.id.goldStarImage);
			holder.starSilverImage=convertView.findViewById(R.id.silverStarImage);
			holder.starBronzeImage=convertView.findViewById(R.id.bronzeStarImage);
			holder.lockedImage=convertView.findViewById(R.id.lockedImage);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}


		// title is a shared static field that is overwritten on every bind. The click listeners
		// below capture position and eligibleValue rather than title.
		title = tuneTitlesAL.get(position);

		// Example: a 40-character title gets the smaller size, 18.
		if(title.length()>=35) {
			holder.textLine.setTextSize(dipSmallTextSize);
		}
		else {
			holder.textLine.setTextSize(dipBigTextSize);
		}

		holder.textLine.setText(title);

		// 0 is locked, 1 is no stars; 2 is 1 star; 3 is 2 stars; 4 is 3 stars
		final int eligibleValue = sharedPrefs.getInt("song_"+title, 0);
		final int favoriteValue= sharedPrefs.getInt("favorite_"+title, 0);


		// Locked rows are grey, show the lock icon and hide the favorite and star icons. Unlocked
		// rows light stars from bronze upward: 2 lights bronze only, 3 lights bronze and silver,
		// and 4 lights all three.
		if (eligibleValue==0) {
			holder.relativeLayout.setBackgroundResource(R.drawable.gradient_grey);
			holder.textLine.setBackgroundResource(R.drawable.gradient_grey);
			final int colorFrom = ContextCompat.getColor(context, android.R.color.darker_gray);

			holder.textLine.setTextColor(colorFrom);
			holder.lockedImage.setVisibility(View.VISIBLE);
			holder.favoriteImage.setVisibility(View.INVISIBLE);

			holder.starGoldImage.setVisibility(View.INVISIBLE);
			holder.starSilverImage.setVisibility(View.INVISIBLE);
			holder.starBronzeImage.setVisibility(View.INVISIBLE);

		}
		else {

			holder.relativeLayout.setBackgroundResource(R.drawable.gradient);
			holder.textLine.setBackgroundResource(R.drawable.gradient);
			holder.textLine.setTextColor(Color.parseColor("#FDD017"));

			holder.lockedImage.setVisibility(View.INVISIBLE);
			holder.favoriteImage.setVisibility(View.VISIBLE);
			holder.starGoldImage.setVisibility(View.VISIBLE);
			holder.starSilverImage.setVisibility(View.VISIBLE);
			holder.starBronzeImage.setVisibility(View.VISIBLE);

			if (eligibleValue==1) {
				holder.starGoldImage.setImageResource(R.drawable.star_dark);
				holder.starSilverImage.setImageResource(R.drawable.star_dark);
				holder.starBronzeImage.setImageResource(R.drawable.star_dark);
			}
			else if (eligibleValue==2) {
				holder.starGoldImage.setImageResource(R.drawable.star_dark);
				holder.starSilverImage.setImageResource(R.drawable.star_dark);
				holder.starBronzeImage.setImageResource(R.drawable.star);
			}
			else if (eligibleValue==3) {
				holder.starGoldImage.setImageResource(R.drawable.star_dark);
				holder.starSilverImage.setImageResource(R.drawable.star);
				holder.starBronzeImage.setImageResource(R.drawable.star);
			}
			else if (eligibleValue==4) {
				holder.starGoldImage.setImageResource(R.drawable.star);
				holder.starSilverImage.setImageResource(R.drawable.star);
				holder.starBronzeImage.setImageResource(R.drawable.star);
			}

			if (favoriteValue==1) {
				holder.favoriteImage.setImageDrawable(favoriteOn);
			}
			else {
				holder.favoriteImage.setImageDrawable(favoriteOff);
			}
		}


		// Listeners are set again on each bind because a recycled view may now show a different
		// position.
		holder.textLine.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {

				if (eligibleValue==0) {
					// Equal sizes mean the list is unfiltered, or the filter matched everything,
					// so position is already the full-array index. Otherwise the shown title is
					// matched case-insensitively against tuneTitles, and every matching index
					// triggers the call.
					if(tuneTitles.length==tuneTitlesAL.size())
					{
						displayLockedInfo(position);
					}
					else
					{
						String key=tuneTitlesAL.get(position);
						for(int i=0; i<tuneTitles.length;i++)
						{
							if(key.equalsIgnoreCase(tuneTitles[i]))
							{
								displayLockedInfo(i);
							}
						}

					}

				}
				else
				{
					// Same position mapping as for locked rows. Here the chosen index is stored
					// for RiffsActivity and the list is closed.
					if(tuneTitles.length==tuneTitlesAL.size())
					{
						RiffsActivity.setTuneNamesIdx(position);
					}
					else
					{
						String key=tuneTitlesAL.get(position);
						for(int i=0; i<tuneTitles.length;i++)
						{
							if(key.equalsIgnoreCase(tuneTitles[i]))
							{
								RiffsActivity.setTuneNamesIdx(i);
							}
						}

					}
					((SongListActivity) context).goBack();

				}
			}
		});


		holder.favoriteImage.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// The new state comes from comparing the shown drawable's constant state with
				// favoriteOff's. Both come from the same resource, so a match means the row is
				// currently off. The row is then switched on and 1 is written; otherwise 0 is
				// written.
				String key="favorite_"+tuneTitlesAL.get(position);
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
				SharedPreferences.Editor editor = prefs.edit();

				if (holder.favoriteImage.getDrawable().getConstantState().equals
						(favoriteOff.getConstantState())) {
					holder.favoriteImage.setImageDrawable(favoriteOn);
					editor.putInt(key, 1);
				}
				else {
					holder.favoriteImage.setImageDrawable(favoriteOff);
					editor.putInt(key, 0);
				}

				editor.apply();

			}
		});


		return convertView;
	}



	/**
	 * The count follows the filtered list, so the number of rows shrinks while a filter is active.
	 */
	public int getCount() {
		return tuneTitlesAL.size();
	}

	public Object getItem(int position) {
		return tuneTitlesAL.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}



	private void displayLockedInfo(final int finalPos)
	{
		// finalPos indexes the full tuneTitles array. With 1 credit the singular message is shown,
		// and with 2 or more the plural one. A count below 1 logs a Shop event and opens
		// ShopActivity without showing any dialog.
		final int currentNoOfFreeChoices=sharedPrefs.getInt("Key_Number_Of_Free_Choices", MenuActivity.defaultNoOfCredits);
		String message="";

		String lockedTuneName=tuneTitles[finalPos];


		View v = View.inflate(context, R.layout.pro_dialog, null);
		TextView tv=v.findViewById(R.id.shouldGoProText);


		if(currentNoOfFreeChoices==1)
		{
			message="You have "+currentNoOfFreeChoices+" Credit available. You can use it to unlock this riff.";
			tv.setText(message);
		}
		else if(currentNoOfFreeChoices<=1)
		{
			// You need to unlock by buying pro.
			if(SplashScreenActivity.mFirebaseAnalytics!=null) {
				Bundle bundle = new Bundle();
				bundle.putString("origin", "ListActivityDisplay");
				SplashScreenActivity.mFirebaseAnalytics.logEvent("Shop", bundle);
			}

			context.startActivity(new Intent(context, ShopActivity.class));
			return;
		}
		else
		{
			message="You have "+currentNoOfFreeChoices+" Credits available. You can use one of these to unlock this riff.";

			tv.setText(message);
		}

		final android.app.AlertDialog sendDialog;
		// The dialog offers Cancel, Unlock and Premium; each button dismisses it before doing
		// anything else.
		sendDialog = new android.app.AlertDialog.Builder(context, R.style.MyAlertDialogStyle)
				.setTitle("Unlock")
				.setView(v)
				.create();

		sendDialog.setButton(DialogInterface.BUTTON_NEGATIVE,"Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				sendDialog.dismiss();
			}
		});

		sendDialog.setButton(DialogInterface.BUTTON_NEUTRAL,"Unlock", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				sendDialog.dismiss();

				int jumpToPos;

				// Unlocking writes "song_<title>"=1, meaning unlocked with no stars. It then
				// re-reads the credit count and stores one less, so 3 credits become 2. commit
				// writes synchronously, so both values are saved before goBack closes the list on
				// the unlocked riff.
				if(currentNoOfFreeChoices>=1)
				{
					jumpToPos=finalPos;

					SharedPreferences.Editor editor = sharedPrefs.edit();
					// 0 is locked, 1 is no stars; 2 is 1 star; 3 is 2 stars; 4 is 3 stars
					editor.putInt("song_"+tuneTitles[jumpToPos], 1);
					editor.commit();

					final int newNoOfFreeChoices=sharedPrefs.getInt("Key_Number_Of_Free_Choices", MenuActivity.defaultNoOfCredits)-1;

					SharedPreferences.Editor editor2=sharedPrefs.edit();
					editor2.putInt("Key_Number_Of_Free_Choices", newNoOfFreeChoices);
					editor2.commit();


					jumpToPos=finalPos;

					RiffsActivity.setTuneNamesIdx(jumpToPos);
					((SongListActivity) context).goBack();
				}
				else
				{
					// Present highest unlocked tune
					jumpToPos=finalPos;
					while(sharedPrefs.getInt("song_"+tuneTitles[jumpToPos], 0)==0)
					{
						jumpToPos--;
					}

					RiffsActivity.setTuneNamesIdx(jumpToPos);
					((SongListActivity) context).goBack();
				}
			}
		});



		// Logs a Shop event tagged with this origin and opens ShopActivity.
		sendDialog.setButton(android.content.DialogInterface.BUTTON_POSITIVE, "Premium", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				sendDialog.dismiss();

				if(SplashScreenActivity.mFirebaseAnalytics!=null)
				{
					Bundle bundle=new Bundle();
					bundle.putString("origin", "ListActivityPremium");
					SplashScreenActivity.mFirebaseAnalytics.logEvent("Shop", bundle);
				}

				context.startActivity(new Intent(context, ShopActivity.class));
			}
		});

		sendDialog.show();

		// The dialog's window is widened to the full screen width after show.
		Window window=sendDialog.getWindow();
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

	}


	/* (non-Javadoc)
	 * @see android.widget.SectionIndexer#getPositionForSection(int)
	 */
	@Override
	public int getPositionForSection(int section)
	{
		// An out-of-range section falls back to 0 and is reported. Example: with sections
		// ["A","B"], a request for section 5 returns the first index stored for "A".
		if(section>=sections.length)
		{
			Log.v("SongListAdapter", "Defensive programming sections.length:"+sections.length+" section:"+section);
			section=0;
			if(SplashScreenActivity.mFirebaseAnalytics!=null)
			{
				Bundle bundleName=new Bundle();
				bundleName.putString("SongListAdapter", "Section is higher than section length");
				SplashScreenActivity.mFirebaseAnalytics.logEvent("DefensiveHandling", bundleName);
			}
		}

		return alphaIndexer.get(sections[section]);
	}

	/* (non-Javadoc)
	 * @see android.widget.SectionIndexer#getSectionForPosition(int)
	 */
	// The section of the row's first letter.
	@Override
	public int getSectionForPosition(int position)
	{
		// Looks up the uppercase first letter of the filtered row in sections. Every filtered
		// title also comes from the full array, so its letter is among the sections built from it.
		return Arrays.asList(sections).indexOf(tuneTitlesAL.get(position).substring(0, 1).toUpperCase());
	}

	@Override
	public Object[] getSections()
	{
		return sections;
	}

	//Filter logic
	public void filter(String charText) {
		Log.v("SongListAdapter", "filter charText:"+charText);
		// Matches are case-insensitive substring matches kept in the original order. Example: "ri"
		// keeps "Riff One" and "Verified". Empty text restores the full list.
		charText = charText.toLowerCase(Locale.getDefault());
		tuneTitlesAL.clear();
		if (charText.length() != 0) {


			for (int i=0;i<tuneTitles.length;i++) {
				if (tuneTitles[i].toLowerCase(Locale.getDefault()).contains(charText)) {
					tuneTitlesAL.add(tuneTitles[i]);
				}
			}
		}
		else {
			// Assigns a new list to the shared static field instead of refilling the cleared one.
			tuneTitlesAL=new ArrayList<>(Arrays.asList(tuneTitles));
		}

		// Makes the ListView re-query getCount and getView for the new rows.
		notifyDataSetChanged();
	}

	@Override
	public Filter getFilter() {
		return null;
	}
}
