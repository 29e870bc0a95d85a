/*
 * Checks the score formula and the per-level records that CCScoreUtil keeps.
 */
package com.caltetix.armyfight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CCScoreUtilTest {

	@Test
	public void theScoreSpendsABudgetPerBoardSizeOnMovesAndSecondsNeverBelowZero() {
		// The expected values fit a budget per part of 500 for size 3 and 1000 for size 4, less
		// the moves and the seconds, with each part floored at 0. For example, 840 = (500 − 40) +
		// (500 − 120), and 700 moves leave only the 500 for time.
		assertEquals(840, CCScoreUtil.calScore(3, 40, 120));
		assertEquals(970 + 950, CCScoreUtil.calScore(4, 30, 50));
		assertEquals(500, CCScoreUtil.calScore(3, 700, 0));
		assertEquals(0, CCScoreUtil.calScore(3, 600, 600));
	}

	@Test
	public void eachLevelKeepsItsBestRecord() {
		CCScoreUtil score = new CCScoreUtil();
		// A lower score for level 1 leaves the 900 record in place, and a higher one replaces it
		// together with its moves.
		assertTrue(score.addNewLevelScore(1, 4, 20, 30, 900));
		assertFalse(score.addNewLevelScore(1, 4, 25, 40, 800));
		assertEquals(900, score.findLevelScore(1).getScore());
		assertTrue(score.addNewLevelScore(1, 4, 10, 20, 950));
		assertEquals(10, score.findLevelScore(1).getMoves());

		assertFalse(score.addNewLevelScore(2, 5, 10, 20, 500));
		assertEquals(500, score.findLevelScore(2).getScore());
		assertTrue(score.addNewLevelScore(2, 5, 8, 15, 600));
		// Each level keeps one entry, MaxScore is the best over all levels, and an unrecorded
		// level gives null.
		assertEquals(2, score.levelUtility.size());
		assertEquals(950, score.MaxScore);
		assertNull(score.findLevelScore(3));
	}
}
