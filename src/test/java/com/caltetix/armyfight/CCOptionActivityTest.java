/*
 * Opens settings from the start screen and checks that the vibration and sound buttons and the
 * size bar change only the screen until Save stores them. It also checks that the stored size
 * shows on opening, and that the game then plays at the saved size without vibrating.
 */
package com.caltetix.armyfight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CCOptionActivityTest {
	private CCOptionActivity settings;

	private void openSettings() {
		settings = Flow.openFromHome(R.id.m_setting, CCOptionActivity.class);
	}

	private String size() {
		return ((TextView) settings.findViewById(R.id.tvRowsText)).getText().toString();
	}

	private int icon(int id) {
		// Clicks the button and returns the drawable that it shows afterwards.
		ImageButton button = (ImageButton) settings.findViewById(id);
		button.performClick();
		return shadowOf(button.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void saveStoresTogglesAndSizeThatTheGameThenUses() {
		openSettings();
		assertEquals("3x3", size());
		assertEquals(R.drawable.btn_vib_off, icon(R.id.btnVib));
		assertEquals(R.drawable.btn_sound_off, icon(R.id.btnSound));
		SeekBar bar = (SeekBar) settings.findViewById(R.id.rowsSeekBar);
		// The label is the progress plus 3 on each side: 13 gives 16x16 and 2 gives 5x5.
		bar.setProgress(13);
		assertEquals("16x16", size());
		bar.setProgress(2);
		assertEquals("5x5", size());
		// Nothing is stored before Save, so vibration is still on.
		assertTrue(GameXMLConfig.getVibrationMode());

		settings.findViewById(R.id.btnSetSave).performClick();
		assertEquals(settings.getString(R.string.ok_save_conf), ShadowToast.getTextOfLatestToast());
		assertFalse(GameXMLConfig.getVibrationMode());
		assertFalse(GameXMLConfig.getSoundMode());
		assertEquals(5, GameXMLConfig.getGameMatrix());

		settings.findViewById(R.id.btnSetBack).performClick();
		assertTrue(settings.isFinishing());
		Flow.follow(settings, GameEnterAct.class);

		CCMainAct game = Flow.openLevel(1);
		// Level 1 uses the saved size 5, whereas GameXMLConfigTest gives a level-1 size of 4.
		assertEquals(5, game.logic.getRows());
		CCPuzzleView board = (CCPuzzleView) ((ViewGroup) game.findViewById(R.id.rlMain)).getChildAt(0);
		// A drag along the top row records 0 ms, because vibration is now off.
		Flow.drag(board, 1, 1, board.getWidth() - 1, 1);
		assertEquals(0, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void theStoredSizeShowsOnOpeningAndLeavingWithoutSaveStoresNothing() {
		GameXMLConfig.initialize(RuntimeEnvironment.getApplication());
		GameXMLConfig.setGameMatrix(5);
		openSettings();
		assertEquals("5x5", size());
		assertEquals(R.drawable.btn_vib_off, icon(R.id.btnVib));
		((SeekBar) settings.findViewById(R.id.rowsSeekBar)).setProgress(0);
		// Back without Save leaves the stored size and the vibration setting as they were.
		settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(settings.isFinishing());
		assertEquals(5, GameXMLConfig.getGameMatrix());
		assertTrue(GameXMLConfig.getVibrationMode());
	}
}
