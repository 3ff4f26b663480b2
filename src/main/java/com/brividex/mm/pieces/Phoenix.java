/*
 * When matched, the phoenix kills every piece in its own row. The row is chosen by the phoenix's y
 * coordinate.
 */
package com.brividex.mm.pieces;

import com.brividex.mm.board.GameBoard;

import java.util.List;

public class Phoenix extends SpecialGamePiece
{
    public Phoenix(GameBoard gameBoard)
    {
        super(gameBoard);

    }

    @Override
    public void goAwayMatched()
    {

        List<GamePiece> rowPieces = parentBoard.getPiecesInRow(parentBoard.locateGamePiece(this).getY());
        for (int i=0; i <  rowPieces.size(); i++)
            parentBoard.killPiece(rowPieces.get(i));

    }

}
