package com.caltetix.armyfight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import org.robolectric.Robolectric;

/** Test helper: starts screens as the host does and touches views as a user does. */
final class Flow {
	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	/** Starts the screen that {@code from} asked for last, checking that it is {@code screen}. */
	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return start(screen, intent);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	static void drag(View view, float fromX, float fromY, float toX, float toY) {
		touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
		touch(view, MotionEvent.ACTION_MOVE, toX, toY);
		touch(view, MotionEvent.ACTION_UP, toX, toY);
		idle();
	}

	static void tap(View view, float x, float y) {
		drag(view, x, y, x, y);
	}

	static void tapCentreOf(View parent, View child) {
		tap(parent, (child.getLeft() + child.getRight()) / 2f, (child.getTop() + child.getBottom()) / 2f);
	}

	/** The start screen, then a tap on one of its menu items. */
	static <T extends Activity> T openFromHome(int item, Class<T> screen) {
		GameEnterAct home = start(GameEnterAct.class, null);
		tapCentreOf(home.findViewById(R.id.main_circle_layout), home.findViewById(item));
		return follow(home, screen);
	}

	/** The start screen, then a tap on its circle's centre. */
	static CCLevelGridAct openGrid() {
		GameEnterAct home = start(GameEnterAct.class, null);
		View menu = home.findViewById(R.id.main_circle_layout);
		tap(menu, menu.getWidth() / 2f, menu.getHeight() / 2f);
		return follow(home, CCLevelGridAct.class);
	}

	/** The level grid, then a tap on the level's picture. */
	static CCMainAct openLevel(int level) {
		CCLevelGridAct grid = openGrid();
		((GridView) grid.findViewById(R.id.picGridView)).performItemClick(null, level - 1, level - 1);
		return follow(grid, CCMainAct.class);
	}
}
