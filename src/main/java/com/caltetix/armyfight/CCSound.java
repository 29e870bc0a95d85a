/*
 * Static helpers for the music audio stream: reading its volume, setting it to the maximum,
 * stepping it up or down with the system volume panel, and playing a one-shot MP3 from assets.
 * Each method fetches AudioManager from the given context, and no state is kept between calls.
 */
package com.caltetix.armyfight;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class CCSound {

	/**
	 * Forces the music stream to full volume with no UI.
	 */
	public static void setSoundVol(Context ctx) {
		AudioManager mAudioManager = (AudioManager) ctx
				.getSystemService(Context.AUDIO_SERVICE);
		int mSystemMaxVolume = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
				mSystemMaxVolume, 0);
	}

	/**
	 * Returns the current volume index of the music stream, between 0 and its maximum.
	 */
	public static int getSoundVol(Context ctx) {
		AudioManager mAudioManager = (AudioManager) ctx
				.getSystemService(Context.AUDIO_SERVICE);
		int mSystemCurrentVolume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);

		return mSystemCurrentVolume;
	}

	public static void setLowerSoundVol(Context ctx) {
		AudioManager mAudioManager = (AudioManager) ctx
				.getSystemService(Context.AUDIO_SERVICE);
		// One volume step down, with the system volume panel shown.
		mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
				AudioManager.ADJUST_LOWER,AudioManager.FLAG_SHOW_UI);
	}

	public static void setRaiseSoundVol(Context ctx) {
		AudioManager mAudioManager = (AudioManager) ctx
				.getSystemService(Context.AUDIO_SERVICE);
		// One volume step up, with the system volume panel shown.
		mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
				AudioManager.ADJUST_RAISE,AudioManager.FLAG_SHOW_UI);
	}

	public static void playMp3atAssets(
			final Context context, String mp3FileName) {
		// A new MediaPlayer is made on every call and is released when it completes.
		MediaPlayer player = new MediaPlayer();
		try {
			// The extension is appended, so callers pass the bare asset name; for example, "win"
			// opens win.mp3.
			AssetFileDescriptor fileDescriptor = context.getResources()
					.getAssets().openFd(mp3FileName + ".mp3");

			player.setDataSource(fileDescriptor.getFileDescriptor(),
					fileDescriptor.getStartOffset(),
					fileDescriptor.getLength());
			// prepare is synchronous and blocks the calling thread until the file is ready.
			player.prepare();
			player.start();
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Releasing on completion frees the player's native resources, since no
					// reference to it is kept.
					mp.release();
				}
			});			 
			fileDescriptor.close();
		} catch (Exception e) {
			// Any failure, such as a missing asset, is printed and the sound is skipped.
			e.printStackTrace();
		}
	}
}
