package com.brividex.mm.board;

/**
 * Represents direction of something
 * <p>
 * Used to define the direction for movement of pieces. Direction is relative to the board,
 * with up pointing towards the beginning of the column and right pointing towards the end
 * of the row. "Right" is in no way dependent on how wide the screen the game happens to be
 * being displayed at, or the physical direction of pieces.
 * 
 */
public enum Direction {
	/**
	 * When the selected piece is at the board edge in this direction, the swap target is the
	 * piece's own position.
	 */
	UP, DOWN, RIGHT, LEFT;
}
