/*
 * Checks that the animation from AnimationExt.swapLeftAnimn, once run to its end, passes the view
 * it was built for to the callback.
 */
package com.caltetix.armyfight;

import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnimationExtTest {

	@Test
	public void aSwapAnimationHandsItsViewToTheCallbackWhenItEnds() {
		View tile = new View(RuntimeEnvironment.getApplication());
		final View[] done = new View[1];
		Animation swap = AnimationExt.swapLeftAnimn(tile, 50, 0, new AnimationExt.ImgViewAMCallback() {
			public void imageViewAMCallback(View view) {
				done[0] = view;
			}
		});
		// Frames at 0 and 2000 ms drive the animation from its start toward its end, and Flow.idle
		// runs anything queued on the main looper.
		swap.setStartTime(0);
		swap.getTransformation(0, new Transformation());
		swap.getTransformation(2000, new Transformation());
		Flow.idle();
		assertSame(tile, done[0]);
	}
}
