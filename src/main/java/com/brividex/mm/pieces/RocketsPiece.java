package com.brividex.mm.pieces;

import com.brividex.mm.board.GameBoard;

import java.util.List;

public class RocketsPiece extends SpecialGamePiece
{
    public RocketsPiece(GameBoard gameBoard)
    {
        super(gameBoard);

    }

    @Override
    public void goAwayMatched()
    {

        // Kills every piece in this piece's column, found by its X coordinate.
        List<GamePiece> columnPieces = parentBoard.getPiecesInColumn(parentBoard.locateGamePiece(this).getX());
        for (int i=0; i <  columnPieces.size(); i++)
            parentBoard.killPiece(columnPieces.get(i));

    }

}
