/*
 * Starts the home screen and taps its circular menu. The centre opens the level grid, each item
 * opens its own screen, and the items are checked for their places on the circle.
 */
package com.caltetix.armyfight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.caltetix.CircleLayout.CircleLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameEnterActTest {
	private GameEnterAct home;
	private CircleLayout menu;

	@Before
	public void startHome() {
		home = Flow.start(GameEnterAct.class, null);
		menu = (CircleLayout) home.findViewById(R.id.main_circle_layout);
	}

	private Intent tapItem(int id) {
		Flow.tapCentreOf(menu, home.findViewById(id));
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void centreOpensTheLevelGridAndTheRingOffTheItemsDoesNothing() {
		// The point (20, 20) lies in a corner, off every item and outside the inner radius, so
		// nothing starts.
		Flow.tap(menu, 20, 20);
		assertNull(shadowOf(home).getNextStartedActivity());
		Flow.tap(menu, menu.getWidth() / 2f, menu.getHeight() / 2f);
		assertEquals(CCLevelGridAct.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void itemsOpenTheirScreensAndOnlySettingsFinishesHome() {
		// Resume, gallery and more leave home open, and only settings finishes it; more opens a
		// store search through ACTION_VIEW.
		assertEquals(CCMainAct.class.getName(), tapItem(R.id.m_resume).getComponent().getClassName());
		assertEquals(PictureGallery.class.getName(), tapItem(R.id.m_gallery).getComponent().getClassName());
		Intent more = tapItem(R.id.m_more);
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertTrue(more.getDataString().startsWith("market://search"));
		assertFalse(home.isFinishing());
		assertEquals(CCOptionActivity.class.getName(), tapItem(R.id.m_setting).getComponent().getClassName());
		assertTrue(home.isFinishing());
	}

	@Test
	public void itemsStandOnTheCircle() {
		View top = home.findViewById(R.id.m_setting);
		View bottom = home.findViewById(R.id.m_gallery);
		// Settings sits above the centre and gallery below it at the same left edge, as two
		// children half a turn apart do.
		assertTrue(top.getBottom() < menu.getHeight() / 2 && bottom.getTop() > menu.getHeight() / 2);
		assertEquals(top.getLeft(), bottom.getLeft());
	}

	@Test
	public void backFinishes() {
		// Back finishes home.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
	}
}
