/*
 * Placeholder piece that never matches, since isSameFlavor always returns false. The board-only
 * constructor leaves its flavor null.
 */
package com.brividex.mm.pieces;

import com.brividex.mm.board.GameBoard;

public class NullGamePiece extends GamePiece
{
    public NullGamePiece(GameBoard gameBoard)
    {
        super(gameBoard, null);
    }

    @Override
    public boolean isSameFlavor(GamePiece otherGamePiece)
    {
        return false;
    }

    public NullGamePiece(GameBoard parentBoard, Flavor flavor)
    {super(parentBoard, flavor);}
}
