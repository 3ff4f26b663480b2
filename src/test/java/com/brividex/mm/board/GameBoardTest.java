/*
 * Checks GameBoard through its public calls, on boards laid out letter by letter with
 * Boards.layout or filled at random by the constructor. Most tests take a snapshot of the grid
 * with cells(), act on the board, and then compare the grid, the pieces' positions and the score.
 * The score is read as a long. assertSettled checks a finished board: every cell must be filled
 * and no run may remain.
 */
package com.brividex.mm.board;

import static com.brividex.mm.Boards.assertSettled;
import static com.brividex.mm.Boards.cells;
import static com.brividex.mm.Boards.layout;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brividex.mm.pieces.Flavor;
import com.brividex.mm.pieces.GamePiece;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigInteger;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class GameBoardTest {

	// Only one move: the BANANA at (2,0) with the APPLE at (3,0) makes three APPLEs in the top row.
	private static final String[] ONE_MOVE = { "AABA", "CGOP", "SWCG", "OPSW" };

	/**
	 * longValueExact throws ArithmeticException when the BigInteger score does not fit in a long,
	 * so a score that large fails the test instead of wrapping.
	 */
	private static long score(GameBoard board) {
		return board.getScoreBoard().getScore().longValueExact();
	}

	@Test
	void newBoardIsFullWithNoRun() {
		assertSettled(new GameBoard(8, 8));
	}

	@Test
	void swapThatMakesARunRemovesItScoresAndRefills() {
		GameBoard board = layout(ONE_MOVE);
		// The three APPLEs are captured before the swap because the one at (3,0) moves to (2,0)
		// and the cells are refilled afterwards, so reading the cells later would find new pieces.
		List<GamePiece> run = List.of(board.locateGamePiece(0, 0), board.locateGamePiece(1, 0),
				board.locateGamePiece(3, 0));

		assertTrue(board.swap(board.locateGamePiece(2, 0), Direction.RIGHT));

		for (GamePiece piece : run) {
			assertNull(board.locateGamePiece(piece));
		}
		// The test asks for at least 100, not exactly 100. Pieces dropped in by the refill can
		// form further runs that also score, so only the first run's 100 is certain.
		assertTrue(score(board) >= 100);
		assertSettled(board);
	}

	@Test
	void swapsThatMakeNoRunChangeNothing() {
		GameBoard board = layout(ONE_MOVE);
		GamePiece[][] before = cells(board);

		// Three kinds of refusal are tried: a swap that forms no run, a swap off the top edge, and
		// a piece that is not on the board. Each must return false and leave the cells and the
		// score untouched.
		assertFalse(board.swap(board.locateGamePiece(0, 1), Direction.RIGHT));
		assertFalse(board.swap(board.locateGamePiece(0, 0), Direction.UP));
		assertFalse(board.swap(new GamePiece(board, Flavor.APPLE), Direction.DOWN));

		assertArrayEquals(before, cells(board));
		assertEquals(0, score(board));
	}

	@Test
	void findPossibleMovesFindsTheOnlyMoveAndLeavesTheBoardAsItWas() {
		GameBoard board = layout(ONE_MOVE);
		GamePiece[][] before = cells(board);

		// cells is indexed [x][y], so before[2][0] is the BANANA and before[3][0] is the APPLE.
		// The move is reported as that pair inside one list, and no other move may appear.
		assertEquals(List.of(List.of(before[2][0], before[3][0])), board.getMatchManager().findPossibleMoves());
		// The grid is compared afterwards, so searching for moves must not alter the board.
		assertArrayEquals(before, cells(board));
	}

	@Test
	void regenerateBoardKillsEveryPieceAndRefills() {
		GameBoard board = new GameBoard(8, 8);
		GamePiece[][] before = cells(board);

		board.regenerateBoard();

		for (GamePiece[] column : before) {
			for (GamePiece piece : column) {
				assertNull(board.locateGamePiece(piece));
			}
		}
		// Killing 8 x 8 = 64 pieces at 10 each gives 640. Refills may add more.
		assertTrue(score(board) >= 640);
		assertSettled(board);
	}

	@Test
	void matchScoresComboSquaredTimesPiecesBeyondTwoAndAKillTen() {
		GameBoard board = new GameBoard(8, 8);

		// activateMatches scores any set it is given, whether or not the pieces form a run, so
		// fixed slices of rows give exact scores. The first call is combo 1 with 3 pieces: 1 x 1 x
		// (3 - 2) x 100 = 100.
		board.activateMatches(new HashSet<>(board.getPiecesInRow(0).subList(0, 3)));
		assertEquals(100, score(board));
		// combo 2: 2 x 2 x (5 - 2) x 100
		board.activateMatches(new HashSet<>(board.getPiecesInRow(1).subList(0, 5)));
		assertEquals(1300, score(board));
		// combo 3 with a single piece counts it as one: 3 x 3 x 1 x 100
		board.activateMatches(new HashSet<>(board.getPiecesInRow(2).subList(0, 1)));
		assertEquals(2200, score(board));
		// A kill adds a flat 10 with no combo factor: 2200 + 10 = 2210.
		board.killPiece(new Position(7, 7));
		assertEquals(2210, score(board));

		// a swap, even one that makes no run, starts the combo count again
		board.swap(board.locateGamePiece(7, 0), Direction.UP);
		// The swap above fails at the top edge but still resets the combo, so three pieces score 1
		// x 1 x 1 x 100 = 100 again, giving 2310.
		board.activateMatches(new HashSet<>(board.getPiecesInRow(3).subList(0, 3)));
		assertEquals(2310, score(board));
	}

	@Test
	void lookForMatchFindsTheRunFromEachOfItsPieces() {
		// APPLEs down the left column, BANANAs along the third row
		GameBoard board = layout("AGCO", "APSW", "ABBB", "GCOP");
		// The APPLE at (0,2) touches the BANANA run, yet lookForMatch must return only the run of
		// its own flavor.
		Set<GamePiece> apples = Set.of(board.locateGamePiece(0, 0), board.locateGamePiece(0, 1),
				board.locateGamePiece(0, 2));
		Set<GamePiece> bananas = Set.of(board.locateGamePiece(1, 2), board.locateGamePiece(2, 2),
				board.locateGamePiece(3, 2));
		// i walks both runs at once, (0,i) down the APPLEs and (i+1,2) along the BANANAs, so each
		// of the six pieces is tried as the starting piece.
		for (int i = 0; i < 3; i++) {
			assertEquals(apples, board.getMatchManager().lookForMatch(board.locateGamePiece(0, i)));
			assertEquals(bananas, board.getMatchManager().lookForMatch(board.locateGamePiece(i + 1, 2)));
		}
	}

	@Test
	void piecesFallIntoEmptyCellsAndNewOnesDropInFromAbove() {
		GameBoard board = layout("AB", "CO", "GP");
		GamePiece apple = board.locateGamePiece(0, 0);
		GamePiece coconut = board.locateGamePiece(0, 1);
		// Removing the bottom GRAPES leaves a hole with two pieces above it in column 0.
		board.removePieceFromBoard(new Position(0, 2));

		List<FallenPieceInfo> fallen = board.fallDown();

		assertEquals(new Position(0, 1), board.locateGamePiece(apple));
		assertEquals(new Position(0, 2), board.locateGamePiece(coconut));
		assertEquals(2, fallen.size());
		for (FallenPieceInfo info : fallen) {
			// Each of the two pieces drops exactly one row, and its recorded new position must
			// match where the board now holds it.
			assertEquals(info.getOldPosition().getY() + 1, info.getNewPosition().getY());
			assertEquals(info.getNewPosition(), board.locateGamePiece(info.getGamePiece()));
		}

		// After the fall only the top cell of column 0 is empty, so exactly one piece is filled
		// in.
		List<FallenPieceInfo> filled = board.fillUpBoard();

		assertEquals(1, filled.size());
		// The new piece's old position is y = -1, one row above the top.
		assertEquals(new Position(0, -1), filled.get(0).getOldPosition());
		assertEquals(new Position(0, 0), filled.get(0).getNewPosition());
		assertSame(filled.get(0).getGamePiece(), board.locateGamePiece(0, 0));
	}

	@Test
	void printBoardToConsolePrintsAColumnALine() {
		GameBoard board = layout("AB", "CO");
		board.removePieceFromBoard(new Position(1, 0));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// Output is captured by replacing System.out. The finally block restores it, so a failure
		// cannot leave later tests printing into the buffer.
		System.setOut(new PrintStream(out));
		try {
			board.printBoardToConsole();
		} finally {
			System.setOut(console);
		}
		// Each printed line is one column read from top to bottom, not one row. Column 0 gives APP
		// then COC, and column 1 gives --- for the removed cell then ORA. Each entry is the
		// flavor's first three letters followed by a tab.
		assertEquals("APP\tCOC\t\n---\tORA\t\n", out.toString());
	}
}
