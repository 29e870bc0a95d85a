/*
 * Checks PuzzleLogic's tile rules only through its public calls. A new board holds each home
 * position once, tapCell picks a group, and tapUpCell moves that group, counts the move or refuses
 * it, and isGameOver reports a solved board. Fixed layouts come from a helper that writes into the
 * array getCellList returns. Every move here is a tapCell followed by a tapUpCell.
 */
package com.caltetix.armyfight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class PuzzleLogicTest {

	/** A 2x2 board whose tiles sit where homes gives, row by row. */
	private static PuzzleLogic board(CCUnit... homes) {
		PuzzleLogic logic = new PuzzleLogic(2, 2);
		for (int cell = 0; cell < 4; cell++) {
			// cell / 2 gives the row and cell % 2 the column, so index 3 lands at row 1, column 1.
			logic.getCellList()[cell / 2][cell % 2] = homes[cell];
		}
		return logic;
	}

	@Test
	public void aNewBoardOfAnySizeIsAShuffleOfAllItsTiles() {
		for (int size = 2; size <= 6; size++) {
			PuzzleLogic logic = new PuzzleLogic(size, size);
			assertFalse(logic.isGameOver());
			Set<CCUnit> tiles = new HashSet<CCUnit>();
			for (CCUnit[] row : logic.getCellList()) {
				tiles.addAll(Arrays.asList(row));
			}
			// A set drops equal tiles, so a count of size * size means no home repeats, and the
			// range check below means every home lies on the board.
			assertEquals(size * size, tiles.size());
			for (CCUnit tile : tiles) {
				assertTrue(tile.getRowNo() < size && tile.getColNo() < size);
			}
		}
	}

	@Test
	public void aTapSelectsTheConnectedGroupAndMovingItHomeSolvesTheBoard() {
		PuzzleLogic rowsSwapped = board(new CCUnit(1, 0), new CCUnit(1, 1), new CCUnit(0, 0), new CCUnit(0, 1));
		// The top row holds both tiles whose home is row 1, so the selection is both top
		// positions, and dropping it on (1,0) sends them home as one move.
		rowsSwapped.tapCell(0, 0);
		assertEquals(new HashSet<CCUnit>(Arrays.asList(new CCUnit(0, 0), new CCUnit(0, 1))),
				new HashSet<CCUnit>(rowsSwapped.getAllowMoveCell()));
		assertTrue(rowsSwapped.tapUpCell(1, 0));
		assertEquals(new CCUnit(1, 0), rowsSwapped.getCellList()[1][0]);
		assertEquals(new CCUnit(1, 1), rowsSwapped.getCellList()[1][1]);
		assertEquals(1, rowsSwapped.getMoves());

		PuzzleLogic pairSwapped = board(new CCUnit(0, 1), new CCUnit(0, 0), new CCUnit(1, 0), new CCUnit(1, 1));
		pairSwapped.tapCell(0, 0);
		// Only the tapped tile is selected here, and one drop onto (0,1) solves the board.
		assertEquals(1, pairSwapped.getAllowMoveCell().size());
		assertTrue(pairSwapped.tapUpCell(0, 1));
		assertTrue(pairSwapped.isGameOver());
	}

	@Test
	public void aMoveOffTheBoardInPlaceOrWithoutATapIsRefused() {
		PuzzleLogic logic = board(new CCUnit(0, 1), new CCUnit(0, 0), new CCUnit(1, 0), new CCUnit(1, 1));
		// Without a prior tap, any drop is refused.
		assertFalse(logic.tapUpCell(1, 1));
		logic.tapCell(1, 1);
		assertEquals(2, logic.getAllowMoveCell().size());
		// A refused drop also clears the selection, as the next check shows.
		assertFalse(logic.tapUpCell(1, 0));
		assertTrue(logic.getAllowMoveCell().isEmpty());
		logic.tapCell(0, 0);
		assertFalse(logic.tapUpCell(0, 0));
		logic.tapCell(0, 0);
		assertFalse(logic.tapUpCell(-1, 0));
		// Refused drops neither count as moves nor change the board.
		assertEquals(0, logic.getMoves());
		assertEquals(new CCUnit(0, 1), logic.getCellList()[0][0]);
	}

	@Test
	public void aBoardWithMoreColumnsThanRowsSelectsByRowAndColumn() {
		PuzzleLogic logic = new PuzzleLogic(2, 3);
		// Cell (1,2) exists only if the second argument is the column count.
		logic.tapCell(1, 2);
		assertTrue(logic.getAllowMoveCell().contains(new CCUnit(1, 2)));
	}
}
