/*
 * Holds one application-wide Context, set by GameXMLConfig.initialize and by PictureGallery, plus
 * shared constant keys and IDs; getContext returns null until setContext has run.
 */
package com.caltetix.armyfight;

import android.content.Context;

public class GlobalInfo {
	private static Context _context;
	public final static String picName = "xet";
	public final static String AdmobId = "YOUR_ADMOB_ID";
	public final static String InterstitialAd = "YOUR_INTERSTITIAL_AD_ID";
	public final static String SoundModeName = "IsSound";
	public final static String VibrationModeName = "IsVibration";
	

	public static Context getContext() {
		return _context;
	}

	public static void setContext(Context context) {
		_context = context;
	}
}
