package com.brividex.mm.pieces;

import com.brividex.mm.board.GameBoard;
import com.brividex.mm.board.Position;

import java.util.List;
import java.util.Random;

public class LineMatch extends SpecialGamePiece
{
    public LineMatch(GameBoard gameBoard)
    {
        super(gameBoard);
    }

    @Override
    public void goAwayMatched()
    {
        List<GamePiece> myColumn = parentBoard.getPiecesInColumn(parentBoard.locateGamePiece(this).getX());

        Flavor[] flavors = Flavor.values();
        // Picks a fruit flavor, skipping SPECIAL (last). Each piece in the column is swapped in
        // place for a plain piece of this one shared flavor.
        Flavor matchedFlavor = flavors[new Random().nextInt( flavors.length - 1)];
        for (GamePiece piece : myColumn)
        {
            Position position = parentBoard.locateGamePiece(piece);
            parentBoard.killPiece(piece);
            GamePiece newGamePiece = new GamePiece(parentBoard, matchedFlavor);
            parentBoard.placeGamePiece(newGamePiece, position);
        }


    }
}
