/*
 * Checks GameXMLConfig's storage: progress saved to game.save and read back, and recovery from a
 * missing or broken save. It also checks the one-time import of gamescore shared preferences, when
 * the rating dialog is due, and the board size for each level. Each test initializes GameXMLConfig
 * with the test application first.
 */
package com.caltetix.armyfight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class GameXMLConfigTest {
	private Context app;

	@Before
	public void initialize() {
		app = RuntimeEnvironment.getApplication();
		GameXMLConfig.initialize(app);
	}

	@Test
	public void progressIsReadBackFromGameSaveWithTheLevelCappedAt100() {
		CCScoreUtil progress = new CCScoreUtil();
		// A saved level of 150 reads back as 100.
		progress.level = 150;
		progress.finishLevel = 7;
		progress.addNewLevelScore(7, 4, 20, 30, 900);
		GameXMLConfig.writeUserScore(progress);
		assertTrue(app.getFileStreamPath("game.save").exists());

		CCScoreUtil read = GameXMLConfig.readUserScore();
		assertEquals(100, read.level);
		assertEquals(7, read.finishLevel);
		assertEquals(900, read.findLevelScore(7).getScore());
	}

	@Test
	public void aMissingOrBrokenSaveStartsAtLevelOne() throws Exception {
		assertEquals(1, GameXMLConfig.readUserScore().level);
		// Garbage in game.save reads as a fresh start, and the file is removed.
		try (FileOutputStream out = new FileOutputStream(app.getFileStreamPath("game.save"))) {
			out.write("not a score".getBytes());
		}
		CCScoreUtil read = GameXMLConfig.readUserScore();
		assertEquals(1, read.level);
		assertEquals(0, read.finishLevel);
		assertFalse(app.getFileStreamPath("game.save").exists());
	}

	@Test
	public void olderProgressComesOverFromGamescoreXmlOnce() {
		// commit writes the gamescore preferences to shared_prefs/gamescore.xml at once.
		app.getSharedPreferences("gamescore", Context.MODE_PRIVATE).edit().putInt("level", 9)
				.putInt("finishLevel", 8).putInt("countStep", 40).commit();
		File old = new File(app.getApplicationInfo().dataDir, "shared_prefs/gamescore.xml");
		assertTrue(old.exists());

		CCScoreUtil read = GameXMLConfig.readUserScore();
		assertEquals(9, read.level);
		assertEquals(8, read.finishLevel);
		assertEquals(40, read.countStep);
		// The read takes the old values and deletes the old file, and a second read still gives 8.
		assertFalse(old.exists());
		assertEquals(8, GameXMLConfig.readUserScore().finishLevel);
	}

	@Test
	public void theRateDialogIsAskedFromLevel15AtSomePlayCountsUntilRated() {
		// From level 15 the dialog is due only at these play counts, and at level 14 it is never
		// due.
		int[] asked = {26, 36, 38, 46, 49};
		int[] notAsked = {0, 25, 27, 35, 39, 45, 50};
		for (int count : asked) {
			GameXMLConfig.setPlayCounts(count);
			assertTrue(GameXMLConfig.isShowRateDialog(15));
			assertFalse(GameXMLConfig.isShowRateDialog(14));
		}
		for (int count : notAsked) {
			GameXMLConfig.setPlayCounts(count);
			assertFalse(GameXMLConfig.isShowRateDialog(20));
		}
		GameXMLConfig.setPlayCounts(26);
		// Re-initializing reloads the stored rated flag: false keeps asking and true stops it.
		GameXMLConfig.setFinishRate(false, 20);
		GameXMLConfig.initialize(app);
		assertTrue(GameXMLConfig.isShowRateDialog(20));
		GameXMLConfig.setFinishRate(true, 20);
		GameXMLConfig.initialize(app);
		assertFalse(GameXMLConfig.isShowRateDialog(20));
	}

	@Test
	public void boardsGrowFrom4To6WithTheLevel() {
		// Board sizes are 4 up to level 20, 5 from 21 to 40, and 6 from 41.
		assertEquals(4, GameXMLConfig.getDifficultySize(1));
		assertEquals(4, GameXMLConfig.getDifficultySize(20));
		assertEquals(5, GameXMLConfig.getDifficultySize(21));
		assertEquals(5, GameXMLConfig.getDifficultySize(40));
		assertEquals(6, GameXMLConfig.getDifficultySize(41));
	}
}
