package com.brividex.mm.board;

import com.brividex.mm.pieces.GamePiece;

import java.math.BigInteger;
import java.util.List;
import java.util.Set;

/**
 * Interested game board listeners are subscribed and notified
 * <p>
 * These events are to be fired by the game board itself
 * <p>
 * Being an interested listener allows decoupling of the rendering logic from board logic. The same list of events
 * allows to decouple scoring logic that would otherwise be handled by GamePiece classes from exact board logic
 */
public interface GameBoardListener {

	/**
	 * Fired before any matched piece is removed. comboNumber counts match groups since the last
	 * swap, starting at 1.
	 */
	public void piecesMatched(Set<GamePiece> gamePieces, int comboNumber);

	public void pieceMoved(Position start, Position destination);

	public void pieceKilled(Position spot, GamePiece pieceToKill);

	public void piecePlaced(Position destination, GamePiece gamePiece);

	void piecesSwitched(GamePiece first, GamePiece second);

	/**
	 * Fired once per fall-and-refill pass, covering both pieces that fell and new pieces entering
	 * from above.
	 */
	void pieceFell(List<FallenPieceInfo> fallenPieces);

	void increaseScore(BigInteger scoreIncreasedBy, Position source);

}
