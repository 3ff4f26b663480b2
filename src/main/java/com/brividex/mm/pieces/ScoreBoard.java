/*
 * Keeps a running BigInteger score by listening to its board. Each match adds a bonus and each
 * killed piece adds a flat ten. Every increase is announced back through the board's
 * fireScoreIncrease, together with the position it came from. Other board events are ignored, and
 * getScore returns the total.
 */
package com.brividex.mm.pieces;

import com.brividex.mm.board.FallenPieceInfo;
import com.brividex.mm.board.GameBoard;
import com.brividex.mm.board.GameBoardListener;
import com.brividex.mm.board.Position;

import java.math.BigInteger;
import java.util.List;
import java.util.Set;

public class ScoreBoard
{
    GameBoard parentBoard;

    private BigInteger score = BigInteger.ZERO;

    private final static BigInteger ONE_HUNDRED = BigInteger.valueOf(100);

    public ScoreBoard(GameBoard parentBoard)
    {
        this.parentBoard = parentBoard;
        // Registration happens in the constructor, so scoring begins with the board's first event
        // after construction.
        parentBoard.addListener(new MyBoardListener());
    }

    public void addToScore(BigInteger points)
    {
        score = score.add(points);

    }

    class MyBoardListener implements GameBoardListener
    {

        @Override
        public void piecesMatched(Set<GamePiece> pieces, int number)
        {
            assert number > 0;
            BigInteger binum = BigInteger.valueOf(number);
            // This is clamped to at least 1, so a set of one to three pieces counts once. For
            // example, five pieces at number 2 give 4 x 3 x 100 = 1200.
            int multiple = Math.max(1, pieces.size() - 2);
            assert multiple > 0;
            // number squared, times pieces beyond two, times one hundred
            BigInteger increase = binum.pow(2).multiply(BigInteger.valueOf(multiple)).multiply(ONE_HUNDRED);

            addToScore(increase);

            // The set's iteration order picks which piece marks the position. An empty set would
            // throw here.
            GamePiece selected = pieces.iterator().next();
            Position position = parentBoard.locateGamePiece(selected);

            parentBoard.fireScoreIncrease(increase, position);

        }

        @Override
        public void pieceMoved(Position start, Position finish) { }

        @Override
        public void pieceKilled(Position position, GamePiece toBeKilled)
        {
            // Each kill adds a flat ten, separate from any match bonus.
            addToScore(BigInteger.TEN);
            parentBoard.fireScoreIncrease(BigInteger.TEN, position);
        }

        @Override
        public void piecePlaced(Position toGoTo, GamePiece toBeMoved) { }

        @Override
        public void piecesSwitched(GamePiece firstGP, GamePiece secondGP) { }

        @Override
        public void pieceFell(List<FallenPieceInfo> fallenPieceInfo) { }

        @Override
        public void increaseScore(BigInteger scoreIncreasedBy, Position source) { }
    }

    public BigInteger getScore()
    {
        return score;
    }
}
