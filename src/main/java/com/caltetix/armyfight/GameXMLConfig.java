/*
 * Keeps game settings in the "user_conf" preferences and the player's score as a serialized
 * CCScoreUtil in the private file "game.save". initialize must be called first, because it stores
 * the Context in GlobalInfo and creates the single preferences object and editor that every getter
 * and setter shares. Each setter commits its change at once. readUserScore first moves any old
 * gamescore.xml values into the save file, then reads the save file, and falls back to a fresh
 * score when the file is empty or unreadable.
 */
package com.caltetix.armyfight;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Locale;

public class GameXMLConfig {
	private final static String TAG = "CCGameConfig";
	private static final String SCORE_XML = "gamescore.xml";
	private static SharedPreferences _pref = null;
	private static SharedPreferences.Editor _editor = null;
	
	public final static int GameLevel = 100;
	
	/**
	 * Falls back to the default channel on any exception. For example, when the meta-data is
	 * missing, metaData or the string is null and the call chain throws.
	 */
	public static String getUMENG_CHANNEL()
	{
	    //获取渠道信息
	    String strMainChannel = "androidmarket";  

	    try
	    {
	        PackageManager pm = GlobalInfo.getContext().getPackageManager();
	        ApplicationInfo appinfo = pm.getApplicationInfo(GlobalInfo.getContext().getPackageName(), PackageManager.GET_META_DATA);
	        strMainChannel = appinfo.metaData.getString("UMENG_CHANNEL").toLowerCase(Locale.getDefault()).trim();  
	    } catch(Exception e) {
	    	e.printStackTrace();
	    }	   
	    
	    return strMainChannel;  
	}
	
	public static void setFinishRate(boolean israted,int level)
	{
		_editor.putInt("lastlevel",level);
		_editor.putBoolean("israted",israted);
		_editor.commit();
	}
	/**
	 * Returns true only when the game is not yet rated, there are more than 8 plays, the level is
	 * 15 or higher, and the play count is 26, 36 to 38, or 46 to 49. For example, 37 plays at
	 * level 20 shows the dialog, while 30 plays does not.
	 */
	public static boolean isShowRateDialog(int playedlevel)
	{			
		if(_pref.getBoolean("israted", false)) return false;
		
		int playCounts = _pref.getInt("playcounts", 0);
		if(playCounts<=8) 
		{			
			return false; 
		}
		
		if(playedlevel<15) return false;
		
		{
			if((playCounts>25 && playCounts<27)||(playCounts>35 && playCounts<39)||(playCounts>45 && playCounts<50))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
	}
	
	
	/**
	 * Levels up to 20 give 4, levels 21 to 40 give 5, and levels above 40 give 6; for example, 40
	 * gives 5 and 41 gives 6.
	 */
	public static int getDifficultySize(int playedlevel)
	{
		int returnInt=4;
		
		if(playedlevel>20 && playedlevel<=40) returnInt=5;
		if(playedlevel>40) returnInt=6;
		
		return returnInt;
	}
	
	public static boolean getSoundMode() {
		return _pref.getBoolean(GlobalInfo.SoundModeName, true);
	}
	public static int getGalleryMode() {
		return _pref.getInt("gmode", 0);
	}	

	public static int getGameMatrix() {
		return _pref.getInt("Matrix", 3);
	}
	
	public static boolean getVibrationMode() {
		return _pref.getBoolean(GlobalInfo.VibrationModeName, true);
	}

	/**
	 * Calling this again replaces the stored Context, preferences and editor with ones from the
	 * new Context.
	 */
	public static void initialize(Context ctx) {
		GlobalInfo.setContext(ctx);
		_pref = GlobalInfo.getContext().getSharedPreferences("user_conf", Context.MODE_PRIVATE);
		_editor = _pref.edit();
	}
	/**
	 * This path is where Android keeps the "gamescore" preferences that upgradeConfigFile reads,
	 * so if the file exists, old data has not yet been migrated.
	 */
	private static void deleteConfigFile() {
		File prefsDir = new File(GlobalInfo.getContext().getApplicationInfo().dataDir, "shared_prefs");
		File f = new File(prefsDir, SCORE_XML);
		if (f.exists())
		{
			f.delete();
		}
		
	}
	private static boolean existConfigFile() {
		File prefsDir = new File(GlobalInfo.getContext().getApplicationInfo().dataDir, "shared_prefs");
		File f = new File(prefsDir, SCORE_XML);
		return f.exists();
	}

	public static CCScoreUtil readUserScore()
	{
		// Migration runs before the read, so a player who has only old XML data gets those values.
		if (existConfigFile()) upgradeConfigFile();
		CCScoreUtil userScore=new CCScoreUtil();	
		File file=GlobalInfo.getContext().getFileStreamPath("game.save");		
		FileInputStream fin=null;
		try{
			if(!file.exists()){
				// An empty file makes ObjectInputStream throw, which lands in the catch block and
				// yields a fresh score.
				file.createNewFile();
			}		
			fin=new FileInputStream(file);
			ObjectInputStream ois=new ObjectInputStream(fin);
			userScore=(CCScoreUtil)ois.readObject();
			// Clamps a saved level above 100 down to 100; for example, 120 becomes 100.
			if (userScore.level > GameXMLConfig.GameLevel)
			{
				userScore.level = GameXMLConfig.GameLevel;
			}
			ois.close();
			fin.close();
		}catch(Exception ex){
			Log.e(TAG, "when try to resume game", ex);
			try { if (fin != null) fin.close(); } catch (IOException e) { }
			file.delete();
			userScore = new CCScoreUtil();			
		}				
		return userScore;
	}

	private static void upgradeConfigFile() {
		CCScoreUtil userScore=new CCScoreUtil();
		// Old values come from the gamescore.xml preferences, defaulting to level 1 and zero counts
		// when keys are missing.
		SharedPreferences mPreferences = GlobalInfo.getContext().getSharedPreferences("gamescore", Context.MODE_PRIVATE);
		userScore.level = mPreferences.getInt("level", 1);
		userScore.countStep = mPreferences.getInt("countStep", 0);
		userScore.countTime = mPreferences.getInt("countTime", 0);
		userScore.finishLevel =mPreferences.getInt("finishLevel", 0);
		// The values are written to game.save before the XML is deleted, so they are on disk
		// before their source is removed.
		writeUserScore(userScore);
		deleteConfigFile();
	}

	public static void writeUserScore(CCScoreUtil userScore)
	{
		File file=GlobalInfo.getContext().getFileStreamPath("game.save");		
		FileOutputStream fout=null;
		try{
			if(!file.exists()){
				file.createNewFile();
			}
			// Opening the stream truncates the old contents, so each call replaces the whole save.
			fout=new FileOutputStream(file);
			ObjectOutputStream oos=new ObjectOutputStream(fout);
			oos.writeObject(userScore);	
			oos.flush();
			oos.close();
			fout.close();
		}catch(IOException ex){
			// A partly written file is closed and removed, so the next read starts from defaults
			// instead of failing on corrupt data.
			try { if (fout != null) fout.close(); } catch (IOException e) { }
			file.delete();
		}
	}

	public static void setSoundMode(boolean isSound) {
		_editor.putBoolean(GlobalInfo.SoundModeName, isSound);
		_editor.commit();		
	}

	/**
	 * isShowRateDialog reads this count.
	 */
	public static void setPlayCounts(int playCounts) {
		_editor.putInt("playcounts", playCounts);
		_editor.commit();
		
	}
	
	public static int getPlayCounts() {
		return _pref.getInt("playcounts", 0);		
	}

    public static void setVibrationMode(boolean isVibration) {
		_editor.putBoolean(GlobalInfo.VibrationModeName, isVibration);
		_editor.commit();		
	}
	public static void saveGalleryMode(int gmode) {
		_editor.putInt("gmode", gmode);
		_editor.commit();		
	}	
	public static void setGameMatrix(int matrix) {
		_editor.putInt("Matrix", matrix);
		_editor.commit();		
	}	

}
