/*
 * Runs a sliding puzzle on a rows-by-cols grid in which each cell holds a CCUnit, and the game
 * counts as over when every cell holds the unit equal to its own coordinates. resize allocates the
 * grids and calls resetGame, which reshuffles until the board is not already finished. A move
 * takes two calls: tapCell flood-fills the group of joined pieces from the pressed cell into
 * selectedCellList and selectedCellVector. tapUpCell then shifts that group by the
 * press-to-release offset, refills the cells it left, counts the move and rechecks completion.
 */
package com.caltetix.armyfight;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Random;
import java.util.Vector;

public class PuzzleLogic implements Serializable {

	private static final String TAG = "GameLogic";
	/**
	 * Static, so one generator is shared by every instance.
	 */
	private static Random random = new Random();

	private static final long serialVersionUID = 1L;

	private CCUnit[][] cellList;
	/**
	 * Flags for the group picked by tapCell, indexed [row][col] like cellList.
	 */
	private boolean[][] selectedCellList;
	/**
	 * The pressed cell; null means no move is pending, and tapUpCell then refuses the release.
	 */
	private CCUnit tapCell;
	private boolean isOver;
	private Vector<CCUnit> selectedCellVector = new Vector<CCUnit>();
	private int rows, cols;
	private int consumedTime = 0; // consumed time of this game
	private int moves = 0;

	public PuzzleLogic(int rows, int cols) {
		resize(rows, cols);
	}

	/**
	 * Fills the same vector instance that getAllowMoveCell hands out, so callers see it rebuilt in
	 * place on each call.
	 */
	private void calculateSelectedCell() {
		selectedCellVector.clear();
		for (int y = 0; y < cols; y++) {
			for (int x = 0; x < rows; x++) {
				if (selectedCellList[x][y]) {
					selectedCellVector.add(new CCUnit(x, y));
				}
			}
		}
	}

	private void clearSelectedCellList() {
		for (int y = 0; y < cols; y++) {
			for (int x = 0; x < rows; x++) {
				selectedCellList[x][y] = false;
			}
		}
	}

	private boolean hasNeighbor(int col, int row) {
		boolean ret = true;
		if (col > 0 && cellList[col][row].getColNo() == cellList[col - 1][row]
				.getColNo()
				&& cellList[col][row].getRowNo() - 1 == cellList[col - 1][row]
						.getRowNo()) {
		}
		if ((col <= rows - 1
				|| cellList[col][row].getColNo() != cellList[col + 1][row]
						.getColNo() || cellList[col][row].getRowNo() + 1 != cellList[col + 1][row]
				.getRowNo())
				&& (row <= 0
						|| cellList[col][row].getRowNo() != cellList[col][row - 1]
								.getRowNo() || cellList[col][row].getColNo() - 1 != cellList[col][row - 1]
						.getColNo())
				&& (row >= cols - 1
						|| cellList[col][row].getRowNo() != cellList[col][row + 1]
								.getRowNo() || cellList[col][row].getColNo() + 1 != cellList[col][row + 1]
						.getColNo())) {
			ret = false;
		}
		return ret;
	}

	/**
	 * Scans the whole grid and returns true only if no cell mismatches.
	 */
	private boolean isOver() {
		boolean ret = true;
		for (int y = 0; y < cols; y++) {
			for (int x = 0; x < rows; x++) {
				CCUnit unit = new CCUnit(x, y);
				if (!unit.equals(cellList[x][y])) {
					ret = false;
				}
			}
		}
		return ret;
	}

	/**
	 * Redraws any position already taken, so the grid ends as a permutation of all rows*cols
	 * positions; the retries grow as the pool of unused positions shrinks.
	 */
	private void resetCellList() {
		Vector<CCUnit> cellVector = new Vector<CCUnit>();
		cellVector.clear();
		int col, row;
		for (int y = 0; y < rows; y++) {
			for (int x = 0; x < cols; x++) {
				while (true) {
					row = Math.abs(random.nextInt(rows));
					col = Math.abs(random.nextInt(cols));
					CCUnit cellTemp = new CCUnit(row, col);
					if (!cellVector.contains(cellTemp)) {
						cellVector.add(cellTemp);
						break;
					}
				}
				cellList[y][x] = cellVector.get(cellVector.size() - 1);
			}
		}
	}

	public void cancelMove() {
		tapCell = null;
		clearSelectedCellList();
	}

	public Vector<CCUnit> getAllowMoveCell() {
		calculateSelectedCell();
		return selectedCellVector;
	}

	public CCUnit[][] getCellList() {
		return cellList;
	}

	public int getCols() {
		return cols;
	}

	/**
	 * Get consumed time of this game.
	 */
	public int getConsumedTime() {
		return consumedTime;
	}

	public int getMoves() {
		return moves;
	}

	public int getRows() {
		return rows;
	}

	public void increaseConsumedTime(int value) {
		consumedTime += value;
	}

	public boolean isGameOver() {
		return isOver;
	}

	public void resetGame() {
		// Reshuffles so that a new game never starts out finished.
		do {
			resetCellList();
			isOver = isOver();
		} while (isOver);

		clearSelectedCellList();
		this.selectedCellVector.clear();
		this.consumedTime = 0;
		this.moves = 0;
	}

	public void resize(int rows, int cols) {
		this.rows = rows;
		this.cols = cols;
		// rows and cols must already be set here, because resetGame and the shuffle read them.
		cellList = new CCUnit[rows][cols];
		selectedCellList = new boolean[rows][cols];
		resetGame();
	}

	/**
	 * A row out of range returns with no change. A column out of range skips the seed, so the loop
	 * never runs and only selectedCellVector is rebuilt from the previous flags.
	 */
	public void tapCell(int row, int col) {
		if (row < 0 || row >= rows) {
			return;
		}

		Vector<CCUnit> unitVector = new Vector<CCUnit>();
		Vector<CCUnit> copyUnitVector = new Vector<CCUnit>();

		if (col >= 0 && col < cols) {
			tapCell = new CCUnit(row, col);
			clearSelectedCellList();
			selectedCellList[row][col] = true;
			unitVector.add(new CCUnit(row, col));
		}

		// Breadth-first: each pass expands the previous frontier. A neighbour joins when its unit
		// sits at the same offset from the current cell's unit as the two cells sit on the grid.
		// For example, cell (1,1) holding (2,3) takes (0,1) only if (0,1) holds (1,3). Setting the
		// flag when a cell is queued stops any cell from being queued twice.
		while (!unitVector.isEmpty()) {
			copyUnitVector.clear();
			copyUnitVector.addAll(unitVector);
			unitVector.clear();

			for (CCUnit tempCell : copyUnitVector) {
				int tempRow = tempCell.getRowNo();
				int tempCol = tempCell.getColNo();

				if (tempRow > 0 && !selectedCellList[tempRow - 1][tempCol]
						&& cellList[tempRow - 1][tempCol].getColNo() == cellList[tempRow][tempCol]
								.getColNo()
						&& cellList[tempRow - 1][tempCol].getRowNo() == cellList[tempRow][tempCol]
								.getRowNo() - 1) {
					unitVector.add(new CCUnit(tempRow - 1, tempCol));
					selectedCellList[tempRow - 1][tempCol] = true;
				}
				if (tempRow < rows - 1
						&& !selectedCellList[tempRow + 1][tempCol]
						&& cellList[tempRow + 1][tempCol].getColNo() == cellList[tempRow][tempCol]
								.getColNo()
						&& cellList[tempRow + 1][tempCol].getRowNo() == cellList[tempRow][tempCol]
								.getRowNo() + 1) {
					unitVector.add(new CCUnit(tempRow + 1, tempCol));
					selectedCellList[tempRow + 1][tempCol] = true;
				}
				if (tempCol > 0 && !selectedCellList[tempRow][tempCol - 1]
						&& cellList[tempRow][tempCol - 1].getRowNo() == cellList[tempRow][tempCol]
								.getRowNo()
						&& cellList[tempRow][tempCol - 1].getColNo() == cellList[tempRow][tempCol]
								.getColNo() - 1) {
					unitVector.add(new CCUnit(tempRow, tempCol - 1));
					selectedCellList[tempRow][tempCol - 1] = true;
				}
				if (tempCol < cols - 1
						&& !selectedCellList[tempRow][tempCol + 1]
						&& cellList[tempRow][tempCol + 1].getRowNo() == cellList[tempRow][tempCol]
								.getRowNo()
						&& cellList[tempRow][tempCol + 1].getColNo() == cellList[tempRow][tempCol]
								.getColNo() + 1) {
					unitVector.add(new CCUnit(tempRow, tempCol + 1));
					selectedCellList[tempRow][tempCol + 1] = true;
				}
			}
		}
		calculateSelectedCell();
	}

	public boolean tapUpCell(int row, int col) {
		// -1 in either coordinate marks a release off the board.
		if (row == -1 || col == -1 || tapCell == null) {
			cancelMove();
			return false;
		}

		int rowStep = row - tapCell.getRowNo();
		int colStep = col - tapCell.getColNo();
		// A zero offset is not a move; it falls through to cancelMove and returns false.
		if (rowStep != 0 || colStep != 0) {
			boolean outOfRange = false;
			// If any cell of the group would leave the board, the whole drag is cancelled.
			for (CCUnit cell : selectedCellVector) {
				if (cell.getRowNo() + rowStep > rows - 1
						|| cell.getRowNo() + rowStep < 0) {
					outOfRange = true;
				}
				if (cell.getColNo() + colStep > cols - 1
						|| cell.getColNo() + colStep < 0) {
					outOfRange = true;
				}
			}
			if (outOfRange) {
				cancelMove();
				return false;
			}
			CCUnit[][] newCellList = new CCUnit[rows][cols];

			HashMap<CCUnit, CCUnit> destAndResource = new HashMap<CCUnit, CCUnit>();

			// The key is the destination and the value is the source cell.
			for (CCUnit cell : selectedCellVector) {
				destAndResource.put(new CCUnit(cell.getRowNo() + rowStep, cell
						.getColNo() + colStep), cell);
			}

			Vector<CCUnit> vacancy = new Vector<CCUnit>();

			// Cells that are neither a source nor a destination keep their piece.
			for (int y = 0; y < cols; y++) {
				for (int x = 0; x < rows; x++) {
					CCUnit cellTemp = new CCUnit(x, y);
					if (!destAndResource.containsKey(cellTemp)
							&& !destAndResource.containsValue(cellTemp)) {
						newCellList[x][y] = cellList[x][y];
					}
				}
			}

			for (CCUnit originCellTemp : destAndResource.keySet()) {
				CCUnit resourceCell = destAndResource.get(originCellTemp);
				newCellList[originCellTemp.getRowNo()][originCellTemp
						.getColNo()] = cellList[resourceCell.getRowNo()][resourceCell
						.getColNo()];
			}

			// Destinations that are not also sources held pieces that the group displaced. These
			// pieces fill the cells the group vacated, which are the entries still null. For
			// example, shifting (0,0),(0,1) by (0,1) lands the group on (0,1),(0,2); only (0,2) is
			// a vacancy, and its old piece goes to (0,0).
			for (CCUnit originCellTemp : destAndResource.keySet()) {
				if (!destAndResource.containsValue(originCellTemp)) {
					vacancy.add(originCellTemp);
				}
			}

			// Null cells are filled in row-major order. They are paired with vacancies in HashMap
			// key order, so with several vacancies the pairing is not fixed by position.
			for (int x = 0; x < rows; x++) {
				for (int y = 0; y < cols; y++) {
					if (newCellList[x][y] == null) {
						newCellList[x][y] = cellList[vacancy.get(0).getRowNo()][vacancy
								.get(0).getColNo()];
						vacancy.remove(0);
					}
				}
			}

			cellList = newCellList;
			moves++;
			// Completion is rechecked after each move; cancelMove then clears the tap and the
			// flags.
			isOver = isOver();
			cancelMove();
			return true;
		}
		cancelMove();
		return false;
	}
}
