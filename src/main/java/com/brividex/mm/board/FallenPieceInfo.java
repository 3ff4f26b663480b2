package com.brividex.mm.board;

import com.brividex.mm.pieces.GamePiece;

/**
 * Data Transfer Object to contain information about a piece that has fallen down on the board
 * <p>
 * When a piece falls, these data points are needed - where it was before the fall, where it is
 * after the fall, and the identity of the game piece that fell. Negative y positions are used for
 * new pieces dropping in from above the board
 * <p>
 * This is used in gravity animations
 * 
 */
public class FallenPieceInfo {
	public FallenPieceInfo(GamePiece gamePiece, Position oldPosition, Position newPosition) {
		this.gamePiece = gamePiece;
		this.oldPosition = oldPosition;
		this.newPosition = newPosition;
	}

	/**
	 * Fields are package-visible, and GameBoard.fillUpBoard reads gamePiece directly. An old y of
	 * -1 is the first row above the board, -2 the next row up, and so on.
	 */
	GamePiece gamePiece;
	Position oldPosition;
	Position newPosition;

	public GamePiece getGamePiece() {
		return gamePiece;
	}

	public Position getOldPosition() {
		return oldPosition;
	}

	public Position getNewPosition() {
		return newPosition;
	}
}
