/*
 * Checks which levels the grid shows as locked, with no saved progress and after a save, and what
 * a tap on an open or a locked level does.
 */
package com.caltetix.armyfight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CCLevelGridActTest {

	/**
	 * A locked item must show the lock image and draw its picture at alpha 100, and an open item
	 * must do neither; the helper asserts that the two agree and returns the lock state.
	 */
	private static boolean locked(GridView levels, int position) {
		View item = levels.getAdapter().getView(position, null, levels);
		boolean lockShown = item.findViewById(R.id.ivGridItemForbidden).getVisibility() == View.VISIBLE;
		assertEquals(lockShown, ((ImageView) item.findViewById(R.id.iv_gridItem)).getImageAlpha() == 100);
		return lockShown;
	}

	@Test
	public void onlyLevelOneIsOpenAtFirstAndATapOnItStartsTheGame() {
		CCLevelGridAct grid = Flow.openGrid();
		GridView levels = (GridView) grid.findViewById(R.id.picGridView);
		assertEquals(66, levels.getAdapter().getCount());
		assertFalse(locked(levels, 0));
		assertTrue(locked(levels, 1));
		assertTrue(locked(levels, 65));

		// Position 1 is level 2, which is still locked, so the tap starts nothing and the grid
		// stays open.
		levels.performItemClick(null, 1, 1);
		assertNull(shadowOf(grid).getNextStartedActivity());
		assertFalse(grid.isFinishing());

		// Position 0 starts the game with extra level 1, which is the position plus one, and
		// finishes the grid.
		levels.performItemClick(null, 0, 0);
		Intent game = shadowOf(grid).getNextStartedActivity();
		assertEquals(CCMainAct.class.getName(), game.getComponent().getClassName());
		assertEquals(1, game.getIntExtra("level", 0));
		assertTrue(grid.isFinishing());
	}

	@Test
	public void finishedLevelsAndTheOneAfterThemAreOpen() {
		GameXMLConfig.initialize(RuntimeEnvironment.getApplication());
		CCScoreUtil progress = new CCScoreUtil();
		// A finishLevel of 2 opens positions 0 to 2, which are levels 1 to 3, and leaves position
		// 3, level 4, locked.
		progress.finishLevel = 2;
		GameXMLConfig.writeUserScore(progress);
		GridView levels = (GridView) Flow.openGrid().findViewById(R.id.picGridView);
		assertFalse(locked(levels, 2));
		assertTrue(locked(levels, 3));
	}
}
