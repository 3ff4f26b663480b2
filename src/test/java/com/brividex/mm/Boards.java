package com.brividex.mm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.brividex.mm.board.GameBoard;
import com.brividex.mm.board.Position;
import com.brividex.mm.pieces.Flavor;
import com.brividex.mm.pieces.GamePiece;
import com.brividex.mm.pieces.NullGamePiece;
import com.brividex.mm.pieces.Wild;

import java.util.List;

/**
 * Boards laid out for tests with the board's own calls.
 */
public class Boards {

	/**
	 * A board laid out row by row: a fruit by the first letter of its flavor, '*' a Wild.
	 */
	public static GameBoard layout(String... rows) {
		GameBoard board = new GameBoard(rows[0].length(), rows.length);
		for (int y = 0; y < rows.length; y++) {
			for (int x = 0; x < rows[y].length(); x++) {
				board.secretPlaceGamePiece(piece(board, rows[y].charAt(x)), new Position(x, y));
			}
		}
		return board;
	}

	private static GamePiece piece(GameBoard board, char letter) {
		if (letter == '*') {
			return new Wild(board);
		}
		for (Flavor flavor : Flavor.values()) {
			if (flavor.name().charAt(0) == letter) {
				return new GamePiece(board, flavor);
			}
		}
		throw new IllegalArgumentException("no flavor for " + letter);
	}

	public static GamePiece[][] cells(GameBoard board) {
		GamePiece[][] cells = new GamePiece[board.getWidth()][board.getHeight()];
		for (int x = 0; x < board.getWidth(); x++) {
			for (int y = 0; y < board.getHeight(); y++) {
				cells[x][y] = board.locateGamePiece(x, y);
			}
		}
		return cells;
	}

	/**
	 * Every cell holds a piece and no run of three is left.
	 */
	public static void assertSettled(GameBoard board) {
		for (GamePiece[] column : cells(board)) {
			for (GamePiece piece : column) {
				assertFalse(piece instanceof NullGamePiece);
			}
		}
		assertEquals(List.of(), board.getMatchManager().findAllMatches());
	}
}
