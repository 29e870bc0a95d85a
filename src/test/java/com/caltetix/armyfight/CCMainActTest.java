/*
 * Plays levels through the real start screen and level grid, dragging tiles and pressing toolbar
 * buttons and keys. It then checks the counters, vibration, dialogs, toasts and the progress that
 * GameXMLConfig saves. play cancels the game's timer and tick runs its task by hand, so the clock
 * moves only when a test asks it to. The board's piece list is read by reflection, and solve uses
 * it to drag each tile home and return the drag count that the move counter must match.
 */
package com.caltetix.armyfight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.List;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class CCMainActTest {
	private CCMainAct game;
	private CCPuzzleView board;

	/**
	 * Robolectric's media player shadow needs info for each data source it is given. Each sound is
	 * registered under its android.resource URI with a 500 ms duration and no preparation delay.
	 */
	@Before
	public void registerSounds() {
		for (int sound : new int[] {R.raw.bg_music, R.raw.win, R.raw.sound_action_down}) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.caltetix.armyfight/" + sound),
					new ShadowMediaPlayer.MediaInfo(500, 0));
		}
	}

	/** The test drives the clock itself, one tick at a time. */
	private void play(CCMainAct screen) {
		game = screen;
		// Once the timer is cancelled, only tick runs the timer task, once per call.
		game.mTimer.cancel();
		board = (CCPuzzleView) ((ViewGroup) game.findViewById(R.id.rlMain)).getChildAt(0);
	}

	private String text(int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	private void click(int id) {
		game.findViewById(id).performClick();
		Flow.idle();
	}

	private void tick() {
		game.mTimerTask.run();
		Flow.idle();
	}

	private void key(int keyCode) {
		game.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		Flow.idle();
	}

	@SuppressWarnings("unchecked")
	private List<CCPuzzleView.ImagePiece> pieces() throws Exception {
		// The list is read again after drags, so the tests rely on the board keeping this same
		// list and changing it in place.
		Field pieces = CCPuzzleView.class.getDeclaredField("pieces");
		pieces.setAccessible(true);
		return (List<CCPuzzleView.ImagePiece>) pieces.get(board);
	}

	private float x(int cell) {
		// Gives the centre of a cell's column: with a 400-pixel board and 4 columns each cell is
		// 100 wide, and cell 5, which is column 1, gives x 150.
		int width = board.getWidth() / game.logic.getCols();
		return cell % game.logic.getCols() * width + width / 2f;
	}

	private float y(int cell) {
		// The row is the cell divided by the column count, so cell 5 on a 4-column board is row 1
		// and y is the middle of that row.
		int height = board.getHeight() / game.logic.getRows();
		return cell / game.logic.getCols() * height + height / 2f;
	}

	private void swap(int from, int to) {
		Flow.drag(board, x(from), y(from), x(to), y(to));
	}

	/** Drags each tile home in turn; returns the number of drags. */
	private int solve() throws Exception {
		List<CCPuzzleView.ImagePiece> pieces = pieces();
		int drags = 0;
		// Works as a selection sort. Earlier cells already hold their tiles, so the tile whose
		// index is cell is searched for from cell onward. Indices that are not a permutation of 0
		// to size − 1 run the search off the end of the list.
		for (int cell = 0; cell < pieces.size(); cell++) {
			int home = cell;
			while (pieces.get(home).index != cell) {
				home++;
			}
			// When no tile was out of place, the last tile is still dragged onto its own cell, so
			// at least one drag is made.
			if (home != cell || (drags == 0 && cell == pieces.size() - 1)) {
				swap(home, cell);
				drags++;
			}
		}
		return drags;
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		Flow.idle();
	}

	private Vibrator vibrator() {
		return (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
	}

	@Test
	public void solvingALevelRecordsItForTheNextStart() throws Exception {
		play(Flow.openLevel(1));
		assertEquals(4, game.logic.getRows());
		assertEquals(" 1", text(R.id.tvAllLevs));
		// One tick makes the elapsed time 1 second, which the saved record and the score both use.
		tick();
		int moves = solve();
		assertEquals(String.valueOf(moves), text(R.id.tvMoveSteps));
		// Finishing the level vibrates for 100 ms, against 30 ms for an ordinary swap in the next
		// test.
		assertEquals(100, shadowOf(vibrator()).getMilliseconds());

		CCScoreUtil saved = GameXMLConfig.readUserScore();
		assertEquals(1, saved.finishLevel);
		CCLevel record = saved.findLevelScore(1);
		assertEquals(1, record.getTimes());
		assertEquals(CCScoreUtil.calScore(4, moves, 1), record.getScore());
		// A fresh grid reads the save, so level 2 at position 1 must now show no lock.
		GridView levels = (GridView) Flow.openGrid().findViewById(R.id.picGridView);
		View levelTwo = levels.getAdapter().getView(1, null, levels);
		assertEquals(View.GONE, levelTwo.findViewById(R.id.ivGridItemForbidden).getVisibility());
	}

	@Test
	public void aDragSwapsTwoTilesCountsAMoveAndPulsesWhileADropOffTheBoardMovesNothing() throws Exception {
		play(Flow.openLevel(1));
		List<CCPuzzleView.ImagePiece> pieces = pieces();
		int first = pieces.get(0).index;
		int sixth = pieces.get(5).index;
		swap(0, 5);
		assertEquals(sixth, pieces.get(0).index);
		assertEquals(first, pieces.get(5).index);
		assertEquals("1", text(R.id.tvMoveSteps));
		assertEquals(30, shadowOf(vibrator()).getMilliseconds());

		int second = pieces.get(1).index;
		// A drop above the top edge, or left of the left edge, is at negative coordinates; it
		// swaps nothing and leaves the counter at 1.
		Flow.drag(board, x(1), y(1), x(1), -board.getHeight() / 2f);
		assertEquals(second, pieces.get(1).index);
		assertEquals(sixth, pieces.get(0).index);
		Flow.drag(board, x(5), y(5), -board.getWidth() / 2f, y(5));
		assertEquals(first, pieces.get(5).index);
		assertEquals("1", text(R.id.tvMoveSteps));
	}

	@Test
	public void closingTheGameStopsItsClock() {
		ActivityController<CCMainAct> screen = Robolectric.buildActivity(CCMainAct.class).setup();
		Flow.idle();
		screen.pause().stop().destroy();
		// A cancelled java.util.Timer throws IllegalStateException on schedule, which shows that
		// destroying the screen cancelled it.
		assertThrows(IllegalStateException.class, () -> screen.get().mTimer.schedule(new TimerTask() {
			public void run() {
			}
		}, 1000));
	}

	@Test
	public void theClockCountsAndTheExitDialogStopsItUntilCancelled() {
		play(Flow.openLevel(1));
		// The clock shows minutes and seconds as two digits each, joined by " :".
		assertEquals("00 :00", text(R.id.tvTimePassed));
		tick();
		assertEquals("00 :01", text(R.id.tvTimePassed));

		// Back opens the exit dialog, and the clock holds while the dialog is up. The negative
		// button and a plain cancel each let the clock run again.
		key(KeyEvent.KEYCODE_BACK);
		tick();
		assertEquals("00 :01", text(R.id.tvTimePassed));
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		tick();
		assertEquals("00 :02", text(R.id.tvTimePassed));

		key(KeyEvent.KEYCODE_BACK);
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		tick();
		assertEquals("00 :03", text(R.id.tvTimePassed));

		key(KeyEvent.KEYCODE_BACK);
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		// The neutral button opens the app's store page, and the positive button finishes the
		// game.
		press(exit, DialogInterface.BUTTON_NEUTRAL);
		assertEquals("market://details?id=com.caltetix.armyfight",
				shadowOf(game).getNextStartedActivity().getDataString());
		press(exit, DialogInterface.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
	}

	@Test
	public void volumeKeysChangeTheGameVolume() {
		play(Flow.openLevel(1));
		AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		// Each volume key moves the music stream one step away from the 5 set here.
		int before = 5;
		key(KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(before - 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		key(KeyEvent.KEYCODE_VOLUME_UP);
		key(KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(before + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void toolbarTogglesMusicRefusesToLeaveLevelOneShowsThePictureAndRestarts() {
		play(Flow.openLevel(1));
		ImageButton music = (ImageButton) game.findViewById(R.id.ibSett);
		music.performClick();
		// Each click on the music button flips its icon between off and on.
		assertEquals(R.drawable.sd_off, shadowOf(music.getDrawable()).getCreatedFromResId());
		music.performClick();
		assertEquals(R.drawable.sd_on, shadowOf(music.getDrawable()).getCreatedFromResId());

		// On level 1 with nothing finished, next is refused and prev reports that this is already
		// the first level, so the level stays at 1.
		click(R.id.ibNext);
		assertEquals(game.getString(R.string.cnotcontinue), ShadowToast.getTextOfLatestToast());
		click(R.id.ibPrev);
		assertEquals(game.getString(R.string.firstAlready), ShadowToast.getTextOfLatestToast());
		assertEquals(" 1", text(R.id.tvAllLevs));

		click(R.id.ibPicPre);
		CCPreDlg preview = (CCPreDlg) ShadowDialog.getLatestDialog();
		View picture = preview.findViewById(R.id.ivPic);
		assertEquals(R.drawable.xet1, shadowOf(picture.getBackground()).getCreatedFromResId());
		((View) picture.getParent()).performClick();
		// The tap on the picture's parent must close the preview.
		assertFalse(preview.isShowing());

		swap(0, 1);
		// Restart resets the move count to 0 and replaces the logic object.
		PuzzleLogic before = game.logic;
		click(R.id.ibRestar);
		assertEquals("0", text(R.id.tvMoveSteps));
		assertNotSame(before, game.logic);
	}

	@Test
	public void resumeOpensTheSavedLevelWhoseEdgeTileDragsWhereNextHasNoFurtherLevel() throws Exception {
		GameXMLConfig.initialize(RuntimeEnvironment.getApplication());
		CCScoreUtil progress = new CCScoreUtil();
		progress.level = 66;
		progress.finishLevel = 66;
		GameXMLConfig.writeUserScore(progress);
		play(Flow.openFromHome(R.id.m_resume, CCMainAct.class));
		assertEquals(" 66", text(R.id.tvAllLevs));
		assertEquals(6, game.logic.getRows());
		List<CCPuzzleView.ImagePiece> pieces = pieces();
		int last = pieces.get(35).index;
		// The down lands on the board's last pixel column in the last cell's row and still picks
		// that cell's tile. The board is drawn before the lift, so drawing runs while the drag is
		// under way.
		Flow.touch(board, MotionEvent.ACTION_DOWN, board.getWidth() - 1, y(35));
		Flow.touch(board, MotionEvent.ACTION_MOVE, x(34), y(35));
		board.draw(new Canvas(Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888)));
		Flow.touch(board, MotionEvent.ACTION_UP, x(34), y(35));
		assertEquals(last, pieces.get(34).index);
		// With level 66 finished there is no next level.
		click(R.id.ibNext);
		assertEquals(game.getString(R.string.AllDone), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void winsFromLevel15To40AskForARatingThatOkKeeps() throws Exception {
		GameXMLConfig.initialize(RuntimeEnvironment.getApplication());
		CCScoreUtil progress = new CCScoreUtil();
		progress.finishLevel = 14;
		GameXMLConfig.writeUserScore(progress);
		play(Flow.openLevel(15));
		// Levels 15 to 40 are 26 wins, and 26 is among the play counts at which GameXMLConfigTest
		// expects the rating dialog.
		for (int level = 15; level < 40; level++) {
			solve();
			assertEquals(level, GameXMLConfig.readUserScore().finishLevel);
			click(R.id.ibNext);
			assertEquals(" " + (level + 1), text(R.id.tvAllLevs));
		}
		assertEquals(5, game.logic.getRows());
		// No alert dialog has appeared until level 40 is won.
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		solve();
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(rate.isShowing());
		assertEquals(40, GameXMLConfig.readUserScore().finishLevel);
		press(rate, DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.caltetix.armyfight",
				shadowOf(game).getNextStartedActivity().getDataString());

		play(Flow.openLevel(40));
		// After OK, a play count that would otherwise ask no longer does, so the rating is
		// remembered.
		GameXMLConfig.setPlayCounts(26);
		assertFalse(GameXMLConfig.isShowRateDialog(40));
	}
}
