/*
 * Runs one level of a picture puzzle game. onCreate collects the puzzle pictures, loads the saved
 * score and wires the toolbar and the CCPuzzleView listener. It then posts newGate, which builds
 * the first board once the layout has run. newGate resets the clock and move display, sizes a
 * PuzzleLogic from config and decodes the level's picture into the view. The view reports taps,
 * moves and completion back through OnGameListener, where the score is saved. A one-second Timer
 * posts to a Handler that advances timePassed unless isGameOver or isGamePause is set, and the
 * lifecycle callbacks flip isGamePause and start or stop the looping background music.
 */
package com.caltetix.armyfight;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements AdListener so that addFullScreenAd can register this activity and show the
 * interstitial from onReceiveAd once it has loaded.
 */
public class CCMainAct extends Activity implements AdListener {
	private static final String TAG = "CCMainAct";
	protected static int levelViewCount = 0;
	private RelativeLayout rlgame;

	private DisplayMetrics displayMetrics = new DisplayMetrics();
	private CCPuzzleView puzzleView;
	private LinearLayout lladlayer;
	private AdView bannerAd;
	private Vibrator vibrator;

	/**
	 * Number of puzzle pictures found in onCreate; the Next button treats it as the highest level
	 * number.
	 */
	static int GameLevel = 0;
	private MediaPlayer mediaPlayerMusic;
	private boolean musicOn = true;
	private ImageView ivPicPrev;

	private InterstitialAd interstitialAd;
	PuzzleLogic logic;
	private SoundPool soundPool;
	private int sound_win;
	private int sound_act_down;

	private int streamVolume;

	private AudioManager audioManager;

	/**
	 * Seconds elapsed in the current level. The handler is created during construction, so it runs
	 * on the main thread and may touch views. Each message adds one second and shows minutes and
	 * seconds, so 125 becomes "02 :05". Messages that arrive while paused or over are dropped, so
	 * the clock freezes rather than catching up.
	 */
	private int timePassed;
	private Handler handlertimePassed = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (isGameOver || isGamePause) {
				return;
			}
			timePassed++;
			TextView tvTimePassed = (TextView) (findViewById(R.id.tvTimePassed));
			int minute = timePassed / 60;
			int second = timePassed % 60;
			tvTimePassed.setText(String.format("%02d :%02d", minute, second));
		}
	};
	boolean isGamePause = false;
	boolean isGameOver = false;
	/**
	 * Guards the one-time scheduling of mTimerTask. A TimerTask that is already scheduled cannot
	 * be scheduled again, since Timer.schedule would throw IllegalStateException.
	 */
	boolean isTask = false;
	private int playCount = 0;
	private int rows = 0;
	/**
	 * Resource ids of the found pictures, packed from index 0, so level n uses index n-1. Slots
	 * beyond GameLevel stay 0.
	 */
	int[] picPuzzleIds = new int[GameXMLConfig.GameLevel];
	/**
	 * The timer thread is a daemon, and its task only posts to handlertimePassed, so all view
	 * updates happen on the main thread.
	 */
	Timer mTimer = new Timer(true);
	TimerTask mTimerTask = new TimerTask() {
		@Override
		public void run() {
			handlertimePassed.sendEmptyMessage(0);
		}
	};
	/**
	 * Placeholder until onCreate replaces it with the score read from GameXMLConfig.
	 */
	CCScoreUtil userScore = new CCScoreUtil();

	private void showAlertMsg(String msg) {

		Toast tst = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		tst.setGravity(Gravity.CENTER, 0, 0);
		tst.show();
	}

	/**
	 * Shown only when the config allows it for the current level. OK opens this package's market
	 * page and then records the rating as done. If startActivity throws, the exception is logged
	 * and setFinishRate is never reached. Cancel records it as not done.
	 */
	private void userRateDialog() {
		boolean bShowDialog = GameXMLConfig.isShowRateDialog(userScore.level);
		if (bShowDialog) {
			AlertDialog.Builder dlg = new AlertDialog.Builder(this);
			dlg.setIcon(R.drawable.icon);
			dlg.setTitle("Rate the game?");
			dlg.setMessage("Thank you for playing our game, We will do better with your support!");
			dlg.setPositiveButton(android.R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							dialog.dismiss();
							try {
								Intent it = new Intent(Intent.ACTION_VIEW,
										Uri.parse("market://details?id="
												+ getPackageName()));
								startActivity(it);
								isGamePause = true;
								GameXMLConfig.setFinishRate(true,userScore.level);
							} catch (Exception e) {
								Log.e(TAG, "Exception in userRateDialog");
							}
						}
					});
			dlg.setNegativeButton(android.R.string.cancel,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							dialog.dismiss();
							GameXMLConfig.setFinishRate(false,userScore.level);
						}
					});
			dlg.create().show();
		}
	}

	/*****************************
	 * show the move count of the level
	 * 
	 * @param levelMove
	 */
	private void dispLevelMove(int levelMove) {
		String str = Integer.toString(levelMove);
		TextView tvMoveSteps = ((TextView) findViewById(R.id.tvMoveSteps));
		tvMoveSteps.setText(str);
	}

	private void initGameTime() {
		TextView tvTimePassed = (TextView) (findViewById(R.id.tvTimePassed));
		tvTimePassed.setText(String.format("%02d :%02d", 0, 0));
	}

	/**
	 * Wires the toolbar buttons: sound toggle, next, previous, picture preview and restart of the
	 * same level.
	 */
	private void initToolbarBtn() {

		ImageButton ibSett = (ImageButton) findViewById(R.id.ibSett);
		ibSett.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				musicOn = !musicOn;
				((ImageButton) findViewById(R.id.ibSett))
						.setImageResource(musicOn ? R.drawable.sd_on
								: R.drawable.sd_off);
				if (musicOn) {
					new StartMusicThread().start();
				} else {
					stopMusic();
				}
			}
		});

		final ImageButton ibNext = (ImageButton) findViewById(R.id.ibNext);
		ibNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Next is allowed only below the last level and no further than one past
				// finishLevel. For example, level 3 with finishLevel 2 shows the cannot-continue
				// toast, while level 3 with finishLevel 3 moves on to 4.
				if (userScore.level < CCMainAct.GameLevel) {
					if (userScore.level > userScore.finishLevel) {
						showAlertMsg(getResources().getString(
								R.string.cnotcontinue));
					} else {
						// stopMusic runs first because StartMusicThread only builds a player when
						// mediaPlayerMusic is null; without it, the music started by newGate would
						// not restart.
						stopMusic();
						userScore.level++;
						newGate(userScore.level, false, Orientation.RIGHT_LEFT);
					}
				} else {
					showAlertMsg(getResources().getString(R.string.AllDone));
				}
			}
		});

		ImageButton ibPrev = (ImageButton) findViewById(R.id.ibPrev);

		ibPrev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (userScore.level > 1) {
					stopMusic();
					userScore.level--;
					newGate(userScore.level, false, Orientation.LEFT_RIGHT);
				} else {
					showAlertMsg(getResources().getString(R.string.firstAlready));
				}
			}
		});

		ImageButton ibPicPre = (ImageButton) findViewById(R.id.ibPicPre);
		ibPicPre.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CCPreDlg dlg = new CCPreDlg(CCMainAct.this);
				// Shows the full picture of the current level, read from the same index newGate
				// decodes.
				dlg.setImageResources(picPuzzleIds[userScore.level - 1]);
				dlg.show();
			}
		});

		ImageButton ibRestar = (ImageButton) findViewById(R.id.ibRestar);
		ibRestar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stopMusic();
				newGate(userScore.level, false, Orientation.RIGHT_LEFT);
			}
		});
	}

	private void initFont() {
		Typeface fontGlobal = Typeface
				.createFromAsset(this.getAssets(), "fonts/font.ttf");

		((TextView) findViewById(R.id.tvgMove)).setTypeface(fontGlobal);
		((TextView) findViewById(R.id.tvgTime)).setTypeface(fontGlobal);
		((TextView) findViewById(R.id.tvCrtLev)).setTypeface(fontGlobal);
		((TextView) findViewById(R.id.tvAllLevs)).setTypeface(fontGlobal);
		((TextView) findViewById(R.id.tvMoveSteps)).setTypeface(fontGlobal);
		((TextView) findViewById(R.id.tvTimePassed)).setTypeface(fontGlobal);
	}

	/*****************************
	 * new Gate
	 * 
	 * @param newLevel
	 * @param isFirst
	 * @param orien
	 */
	private void newGate(int newLevel, boolean isFirst, Orientation orien) {
		// Both flags are cleared so the clock handler counts again for the new board.
		isGameOver = false;
		isGamePause = false;

		if (!isTask) {
			mTimer.schedule(mTimerTask, 1000, 1000);
			isTask = true;
		}

		timePassed = 0;
		initGameTime();

		// set level moves step
		dispLevelMove(0);
		// show current level
		((TextView) findViewById(R.id.tvAllLevs)).setText(" " + newLevel);

		// An interstitial is requested on level 1 and on every multiple of 5, such as 5, 10 and
		// 15.
		if (newLevel % 5 == 0 || newLevel == 1) {
			addFullScreenAd();
		}
		// The board side comes from the level's difficulty unless the configured matrix is above
		// 3, which then overrides every level. A matrix of 4 therefore gives a 4 by 4 board on any
		// level.
		int borders = GameXMLConfig.getDifficultySize(newLevel);
		int iDefaultGameMatrix = GameXMLConfig.getGameMatrix();
		if (iDefaultGameMatrix > 3) {
			borders = iDefaultGameMatrix;
		}
		// rows and borders are always equal here, so the board is square. rows is kept for the
		// score calculation in OnGameOver.
		rows = borders;
		logic = new PuzzleLogic(rows, borders);
		puzzleView.setGameLogic(logic);

		// newLevel must lie between 1 and GameLevel, because it indexes picPuzzleIds at
		// newLevel-1.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				picPuzzleIds[newLevel - 1]);

		puzzleView.Init(bitmap);
		puzzleView.reDrawGame();
		// Chooses the slide animation from isFirst and the direction the button passed; the final
		// two calls run on every level change.
		if (!isFirst) {
			if (orien == Orientation.RIGHT_LEFT) {
				rlgame.startAnimation(AnimationExt.outToLeftAnimation());
				System.gc();
			}
		} else {
			if (orien != Orientation.RIGHT_LEFT) {
				rlgame.startAnimation(AnimationExt.inFromRightAnimation());
			}
		}
		rlgame.startAnimation(AnimationExt.outToRightAnimation());
		rlgame.startAnimation(AnimationExt.inFromLeftAnimation());

		// Music is restarted for each new board only while the sound toggle is on.
		if (musicOn) {
			new StartMusicThread().start();
		}
	}

	/********************************************************
	 * Sound function
	 */
	private void playWinSound() {
		// vibrator
		if (GameXMLConfig.getVibrationMode()) {
			// Vibration is skipped only in silent mode, so vibrate ringer mode still vibrates for
			// 100 ms.
			final boolean silentMode = (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT);
			if (!silentMode) {
				vibrator.vibrate(100);
			}
		}
		if (GameXMLConfig.getSoundMode()) {
			// Sound/music
			if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
				soundPool.play(sound_win, streamVolume, streamVolume, 1, 0,
						1.0f);
			}
		}
	}

	private void playMoveDown() {
		if (GameXMLConfig.getSoundMode()) {
			if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
				soundPool.play(sound_act_down, streamVolume, streamVolume, 1, 0,
						1.0f);
			}
		}
	}

	private void playMoveUP(boolean bHitOne) {
		if (GameXMLConfig.getVibrationMode()) {
			boolean silentMode = (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT);
			if (!silentMode) {
				// A 30 ms pulse only when bHitOne is true and the ringer is not silent.
				if (bHitOne) {
					vibrator.vibrate(30);
				}
			}
		}
	}

	protected void reviewDialog() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		// The clock is paused while the exit dialog is open. Cancelling it with back, or with the
		// Cancel button, clears the pause; back also logs an analytics event.
		this.isGamePause = true;
		alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				isGamePause = false;
				MobclickAgent.onEvent(CCMainAct.this, "Cancel");
			}
		});
		alertDialog.setNeutralButton(R.string.review,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						CCBaseUtils.openMarket();
					}
				});
		alertDialog.setMessage(getString(R.string.alertexitreview));
		alertDialog.setIcon(R.drawable.icon);
		alertDialog.setTitle(android.R.string.dialog_alert_title);
		// OK closes the analytics timing event and finishes the activity.
		alertDialog.setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface di, int i) {
						MobclickAgent.onEventEnd(CCMainAct.this,
								"GameActivityTime");
						di.dismiss();
						File cacheDir = getCacheDir();
						if (cacheDir != null) {
							cacheDir.isDirectory();
						}
						finish();
					}
				});
		alertDialog.setNegativeButton(android.R.string.cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface di, int i) {
						isGamePause = false;
						di.dismiss();
					}
				});
		alertDialog.create().show();
	}

	public void initSounds() {
		// Up to 100 simultaneous streams on the music stream. The ids returned by load are kept
		// for playWinSound and playMoveDown.
		soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 100);
		streamVolume = CCSound.getSoundVol(this);
		sound_win = soundPool.load(this, R.raw.win, 1);
		sound_act_down = soundPool
				.load(this, R.raw.sound_action_down, 1);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Config is initialised before the layout and the score reads that depend on it.
		GameXMLConfig.initialize(this);
		setContentView(R.layout.puzzle);
		initFont();
		addFullScreenAd();

		// collect the puzzle pictures xet1, xet2, ... that exist
		int nIconCount = 0;
		// Looks up drawables named xet1 to xet100. getIdentifier returns 0 for missing names, so
		// gaps are skipped and the ids stay packed. If only xet1, xet2 and xet4 exist, GameLevel
		// is 3 and level 3 shows xet4.
		for (int i = 0; i < picPuzzleIds.length; i++) {
			String strIcon = "xet" + String.valueOf(i + 1);
			int iID = getResources().getIdentifier(strIcon, "drawable",
					this.getPackageName());
			if (iID > 0) {
				picPuzzleIds[nIconCount++] = iID;
			}
		}
		CCMainAct.GameLevel = nIconCount;
		try {
			// Make sure the game setting has been setup!
			if (GlobalInfo.getContext() == null) {
				GameXMLConfig.initialize(this);
			}
			userScore = GameXMLConfig.readUserScore();
			// The level from the launching intent is used only on a fresh start; after recreation
			// the saved score's level stays.
			if (savedInstanceState == null) {
				// Fresh start: take the level passed by the caller
				Bundle extras = getIntent().getExtras();
				if (extras != null) {
					if (extras.containsKey("level")) {
						userScore.level = extras.getInt("level");
					}
				}
			}
			lladlayer = (LinearLayout) findViewById(R.id.lladlayer);
			lladlayer.setVisibility(View.VISIBLE);
			bannerAd = new AdView(this, AdSize.BANNER,
					"YOUR_ADMOB_BANNER_ID");
			lladlayer.addView(bannerAd);
			AdRequest adRequest = new AdRequest();
			bannerAd.loadAd(adRequest);

			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			// Find views
			rlgame = (RelativeLayout) findViewById(R.id.rlMain);
			// sound
			initSounds();
			initToolbarBtn();
			puzzleView = new CCPuzzleView(this);
			// The puzzle view is as wide as the screen and 100 pixels taller than that width.
			puzzleView.setLayoutParams(new RelativeLayout.LayoutParams(
					displayMetrics.widthPixels,
					displayMetrics.widthPixels + 100));
			puzzleView.setOnGameListener(new CCPuzzleView.OnGameListener() {
				@Override
				public void OnActionDown() {
					playMoveDown();
				}

				@Override
				public void OnActionUp(boolean bHitOne) {
					playMoveUP(bHitOne);
				}

				@Override
				public void OnMove(int nMoveCount) {
					dispLevelMove(nMoveCount);
				}

				@Override
				public void OnGameOver(int levelMove) {
					stopMusic();
					isGameOver = true;
					dispLevelMove(levelMove);
					playWinSound();
					// finishLevel rises to the highest level completed. Finishing level 4 with
					// finishLevel 3 sets it to 4, which lets Next move to level 5.
					if (userScore.level >= userScore.finishLevel) {
						userScore.finishLevel = userScore.level;
					}
					// The score is derived from board size, moves and elapsed seconds. It is
					// stored with the level and written to config together with the session's play
					// count.
					int score = CCScoreUtil.calScore(rows, levelMove,
							timePassed);

					userScore.addNewLevelScore(userScore.level, rows,
							levelMove - 1, timePassed, score);

					playCount += 1;
					GameXMLConfig.setPlayCounts(playCount);
					GameXMLConfig.writeUserScore(userScore);

					// Brings the ad layout above the finished board.
					RelativeLayout myLayout = (RelativeLayout) findViewById(R.id.lladmob);
					myLayout.bringToFront();
					try {
						MobclickAgent.onEvent(CCMainAct.this, "Level",
								userScore.level);
						userRateDialog();
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
			});
			rlgame.addView(puzzleView);
			// Posting defers the first newGate until the view hierarchy is attached. It builds the
			// board with isFirst true.
			rlgame.post(new Runnable() {
				@Override
				public void run() {
					newGate(userScore.level, true, Orientation.RIGHT_LEFT);
				}
			});

		} catch (Exception e) {

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// Back, when not a repeat, logs matrix and play-count analytics, opens the exit dialog and
		// stops music.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			MobclickAgent.onEvent(CCMainAct.this, "Matrix",
					GameXMLConfig.getGameMatrix());
			MobclickAgent.onEvent(CCMainAct.this, "PlayCount",
					GameXMLConfig.getPlayCounts());
			reviewDialog();
			stopMusic();
		}
		// The volume keys change the game's own sound volume and refresh streamVolume, so later
		// sound effects use the new level. Only these two keys return true; back and every other
		// key return false.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			CCSound.setLowerSoundVol(this);
			streamVolume = CCSound.getSoundVol(this);
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			CCSound.setRaiseSoundVol(this);
			streamVolume = CCSound.getSoundVol(this);
		} else {
			handled = false;
		}
		return handled;
	}

	@Override
	public void onPause() {
		// Pausing freezes the clock and releases the music player.
		isGamePause = true;
		stopMusic();
		super.onPause();

		MobclickAgent.onPause(this);
	}

	@Override
	public void onRestart() {
		// onRestart, onStart and onResume all clear the pause and may start a music thread. The
		// null check in StartMusicThread leaves an existing player as it is.
		isGamePause = false;
		if (musicOn) {
			new StartMusicThread().start();
		}
		super.onRestart();
	}

	@Override
	public void onResume() {
		isGamePause = false;
		super.onResume();
		if (musicOn) {
			new StartMusicThread().start();
		}
		MobclickAgent.onResume(this);
	}

	@Override
	public void onStart() {
		isGamePause = false;
		if (musicOn) {
			new StartMusicThread().start();
		}
		super.onStart();
	}

	@Override
	public void onStop() {
		stopMusic();
		// The score is written on every stop, so progress survives the process being killed.
		GameXMLConfig.writeUserScore(userScore);
		isGamePause = true;
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// The clock's timer thread and the sound pool go with the screen.
		mTimer.cancel();
		soundPool.release();
		super.onDestroy();
	}

	/*******************************
	 * Add FullScreen Ad
	 * 
	 */
	public void addFullScreenAd() {
		interstitialAd = new InterstitialAd(CCMainAct.this,
				"YOUR_ADMOB_INTERSTITIAL_ID");
		interstitialAd.setAdListener(this);
		AdRequest adRequest = new AdRequest();
		interstitialAd.loadAd(adRequest);
	}

	@Override
	public void onDismissScreen(Ad ad) {

	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {

	}

	@Override
	public void onLeaveApplication(Ad ad) {

	}

	@Override
	public void onPresentScreen(Ad ad) {

	}

	@Override
	public void onReceiveAd(Ad adArg) {
		// Comparing against the current field means an interstitial replaced by a later request is
		// not shown when its load finishes.
		if (adArg == interstitialAd) {
			if (interstitialAd.isReady()) {
				interstitialAd.show();
			}
		}
	}

	/**
	 * Releases the player and nulls the field so the next StartMusicThread creates a fresh one.
	 * Errors are printed, not thrown.
	 */
	public synchronized void stopMusic() {

		try {
			if (mediaPlayerMusic != null) {
				mediaPlayerMusic.stop();
				mediaPlayerMusic.release();
				mediaPlayerMusic = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds and starts the looping background player off the main thread, only when none exists.
	 * It stores the player in mediaPlayerMusic for stopMusic to release; both hold the activity's
	 * lock, so threads started together build one player.
	 */
	class StartMusicThread extends Thread {
		public void run() {
			synchronized (CCMainAct.this) {
				try {
					if (mediaPlayerMusic == null) {
						mediaPlayerMusic = MediaPlayer.create(CCMainAct.this,
								R.raw.bg_music);
						if (mediaPlayerMusic != null) {
							mediaPlayerMusic.stop();
						}
						mediaPlayerMusic.prepare();
						mediaPlayerMusic.setLooping(true);
						mediaPlayerMusic.start();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
