/*
 * Holds store page addresses as string constants, grouped by store, with one store-name constant
 * heading each group. It has no methods or state, so callers read the fields directly and can
 * choose a group by comparing a store name against those heading constants. Within each group
 * every app appears as a paid entry and a free or trial entry, and the same package ids repeat
 * across groups, so changing an app's id means editing it in every group.
 */
package com.soldador.learntomaster.grf.ui.managers;

public class LinkManager 
{				
	// Amazon
	public static final String AMAZON = "AMAZON";
						
	/**
	 * Unlike the per-app entries that follow, this one adds a showAll=1 parameter after an app id
	 * instead of pointing at a single listing.
	 */
	public static final String AMAZON_ALL_APPS_BY_DEVELOPER = "http://www.amazon.com/gp/mas/dl/android?p=com.soldador.themelodymaster.pmf&showAll=1";
	
	/**
	 * The paid and free entries differ only in the last segment of the package id.
	 */
	public static final String AMAZON_PIANO_EAR_TRAINING_PRO = "http://www.amazon.com/gp/mas/dl/android?p=com.soldador.themelodymaster.petp";
	public static final String AMAZON_PIANO_EAR_TRAINING_FREE = "http://www.amazon.com/gp/mas/dl/android?p=com.soldador.themelodymaster.phl";
	
	public static final String AMAZON_PIANO_MELODY_PRO = "http://www.amazon.com/gp/mas/dl/android?p=com.soldador.themelodymaster.pmp";
	public static final String AMAZON_PIANO_MELODY_FREE = "http://www.amazon.com/gp/mas/dl/android?p=com.soldador.themelodymaster.pmf";
	
	public static final String AMAZON_PIANO_SCALES_AND_JAM = "http://www.amazon.com/gp/mas/dl/android?p=com.soldador.themelodymaster.psajp";
	public static final String AMAZON_PIANO_SCALES_AND_JAM_FREE = "http://www.amazon.com/gp/mas/dl/android?p=com.soldador.themelodymaster.psajf";

	/**
	 * The free entry ends in the same package name as this code's own package, so it points at
	 * this app's listing.
	 */
	public static final String AMAZON_GUITAR_RIFF_PRO = "http://www.amazon.com/gp/mas/dl/android?p=com.soldador.learntomaster.grp";
	public static final String AMAZON_GUITAR_RIFF_FREE = "http://www.amazon.com/gp/mas/dl/android?p=com.soldador.learntomaster.grf";
	
	public static final String AMAZON_GUITAR_SCALES_AND_JAM_PRO = "http://www.amazon.com/gp/mas/dl/android?p=com.soldador.learntomaster.gsajp";
	public static final String AMAZON_GUITAR_SCALES_AND_JAM_FREE = "http://www.amazon.com/gp/mas/dl/android?p=com.soldador.learntomaster.gsajf";

	/**
	 * These two ids sit under a different package prefix from the music apps, and the second
	 * variant is named TRIAL rather than FREE, with its id ending in an extra t.
	 */
	public static final String AMAZON_LEARN_SPANISH_BY_VIDEO = "http://www.amazon.com/gp/mas/dl/android?p=com.soldador.languagebyvideo.lsbv";
	public static final String AMAZON_LEARN_SPANISH_BY_VIDEO_TRIAL = "http://www.amazon.com/gp/mas/dl/android?p=com.soldador.languagebyvideo.lsbvt";

	public static final String AMAZON_LEARN_ENGLISH_BY_VIDEO = "http://www.amazon.com/gp/mas/dl/android?p=com.soldador.languagebyvideo.lebv";
	public static final String AMAZON_LEARN_ENGLISH_BY_VIDEO_TRIAL = "http://www.amazon.com/gp/mas/dl/android?p=com.soldador.languagebyvideo.lebvt";

	// Google
	public static final String STORE = "GOOGLE";
	
	/**
	 * Holds the same value as STORE above, so a comparison of STORE against this name selects this
	 * group.
	 */
	public static final String GOOGLE = "GOOGLE";
					
	/**
	 * Entries here use a details query with id= followed by the package name, and reuse the ids
	 * from the first group in the same order.
	 */
	public static final String GOOGLE_PIANO_EAR_TRAINING_PRO = "http://market.android.com/details?id=com.soldador.themelodymaster.petp";
	public static final String GOOGLE_PIANO_EAR_TRAINING_FREE = "http://market.android.com/details?id=com.soldador.themelodymaster.phl";
			
	public static final String GOOGLE_PIANO_MELODY_PRO = "http://market.android.com/details?id=com.soldador.themelodymaster.pmp";
	public static final String GOOGLE_PIANO_MELODY_FREE = "http://market.android.com/details?id=com.soldador.themelodymaster.pmf";		
	
	public static final String GOOGLE_PIANO_SCALES_AND_JAM = "http://market.android.com/details?id=com.soldador.themelodymaster.psajp";
	public static final String GOOGLE_PIANO_SCALES_AND_JAM_FREE = "http://market.android.com/details?id=com.soldador.themelodymaster.psajf";

	public static final String GOOGLE_GUITAR_RIFF_PRO = "http://market.android.com/details?id=com.soldador.learntomaster.grp";
	public static final String GOOGLE_GUITAR_RIFF_FREE = "http://market.android.com/details?id=com.soldador.learntomaster.grf";
		
	public static final String GOOGLE_GUITAR_SCALES_AND_JAM_PRO = "http://market.android.com/details?id=com.soldador.learntomaster.gsajp";
	public static final String GOOGLE_GUITAR_SCALES_AND_JAM_FREE = "http://market.android.com/details?id=com.soldador.learntomaster.gsajf";

	// Play store search for all apps by the developer
	public static final String GOOGLE_ALL_APPS_BY_DEVELOPER = "http://play.google.com/store/search?q=pub:Learn To Master";
	
	/**
	 * Same two language ids as in the first group, in the details query form used above.
	 */
	public static final String GOOGLE_LEARN_SPANISH_BY_VIDEO = "http://market.android.com/details?id=com.soldador.languagebyvideo.lsbv";
	public static final String GOOGLE_LEARN_SPANISH_BY_VIDEO_TRIAL = "http://market.android.com/details?id=com.soldador.languagebyvideo.lsbvt";

	public static final String GOOGLE_LEARN_ENGLISH_BY_VIDEO = "http://market.android.com/details?id=com.soldador.languagebyvideo.lebv";
	public static final String GOOGLE_LEARN_ENGLISH_BY_VIDEO_TRIAL = "http://market.android.com/details?id=com.soldador.languagebyvideo.lebvt";

	// Samsung
	public static final String SAMSUNG = "SAMSUNG";
	
	/**
	 * This group uses a custom scheme rather than http, so opening these addresses needs an
	 * installed app registered for that scheme; the seller entry holds an opaque seller id rather
	 * than a package name.
	 */
	public static final String SAMSUNG_ALL_APPS_BY_DEVELOPER = "samsungapps://SellerDetail/y02shfs6qh";
			
	/**
	 * Product entries append the bare package name after the ProductDetail path.
	 */
	public static final String SAMSUNG_PIANO_EAR_TRAINING_PRO = "samsungapps://ProductDetail/com.soldador.themelodymaster.petp";
	public static final String SAMSUNG_PIANO_EAR_TRAINING_FREE = "samsungapps://ProductDetail/com.soldador.themelodymaster.phl";
						
	public static final String SAMSUNG_PIANO_MELODY_PRO = "samsungapps://ProductDetail/com.soldador.themelodymaster.pmp";
	public static final String SAMSUNG_PIANO_MELODY_FREE = "samsungapps://ProductDetail/com.soldador.themelodymaster.pmf";
							
	public static final String SAMSUNG_PIANO_SCALES_AND_JAM = "samsungapps://ProductDetail/com.soldador.themelodymaster.psajp";
	public static final String SAMSUNG_PIANO_SCALES_AND_JAM_FREE = "samsungapps://ProductDetail/com.soldador.themelodymaster.psajf";

	public static final String SAMSUNG_GUITAR_RIFF_PRO = "samsungapps://ProductDetail/com.soldador.learntomaster.grp";
	public static final String SAMSUNG_GUITAR_RIFF_FREE = "samsungapps://ProductDetail/com.soldador.learntomaster.grf";
					
	/**
	 * Keep these ids in step with the matching guitar entries in the other two groups.
	 */
	public static final String SAMSUNG_GUITAR_SCALES_AND_JAM_PRO = "samsungapps://ProductDetail/com.soldador.learntomaster.gsajp";
	public static final String SAMSUNG_GUITAR_SCALES_AND_JAM_FREE = "samsungapps://ProductDetail/com.soldador.learntomaster.gsajf";

	public static final String SAMSUNG_LEARN_SPANISH_BY_VIDEO = "samsungapps://ProductDetail/com.soldador.languagebyvideo.lsbv";
	public static final String SAMSUNG_LEARN_SPANISH_BY_VIDEO_TRIAL = "samsungapps://ProductDetail/com.soldador.languagebyvideo.lsbvt";

	/**
	 * The language entries close this group with the same paid and trial pairing as in the other
	 * groups.
	 */
	public static final String SAMSUNG_LEARN_ENGLISH_BY_VIDEO = "samsungapps://ProductDetail/com.soldador.languagebyvideo.lebv";
	public static final String SAMSUNG_LEARN_ENGLISH_BY_VIDEO_TRIAL = "samsungapps://ProductDetail/com.soldador.languagebyvideo.lebvt";

	// URL to manage subscriptions
	public static final String MANAGE_SUBSCRIPTION = "https://play.google.com/store/account/subscriptions";

	// Privacy Policy
	public static final String PRIVACY_POLICY = "https://appdeveloper.example/privacypolicy.html";
}
