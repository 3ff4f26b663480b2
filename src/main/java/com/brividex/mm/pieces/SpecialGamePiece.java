/*
 * Base for special pieces. The flavor is fixed to SPECIAL, and isSameFlavor returns true for any
 * other piece.
 */
package com.brividex.mm.pieces;

import com.brividex.mm.board.GameBoard;

public class SpecialGamePiece extends GamePiece
{

    public SpecialGamePiece(GameBoard gameBoard)
    {
        super(gameBoard, Flavor.SPECIAL);
    }

    @Override
    public boolean isSameFlavor(GamePiece otherGamePiece)
    {

        return true;

    }
}
