package com.brividex.mm.board;

/**
 * A cell on the board: x is the column and y the row, with y = 0 at the top.
 * <p>
 * Mutable: GameBoard caches the Position it hands out, and MatchManager and Mole move it in place.
 */
public class Position {
	private int x;
	private int y;

	public Position() {
	}

	public Position(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void moveDown() {
		y++;
	}

	public void moveLeft() {
		x--;
	}

	public void moveRight() {
		x++;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof Position)) {
			return false;
		}
		Position position = (Position) other;
		return x == position.x && y == position.y;
	}

	@Override
	public int hashCode() {
		return 31 * x + y;
	}
}
