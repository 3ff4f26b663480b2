/*
 * A special piece with no extra behaviour, since matching it runs the inherited empty
 * goAwayMatched.
 */
package com.brividex.mm.pieces;

import com.brividex.mm.board.GameBoard;

public class Wild extends SpecialGamePiece
{

    public Wild(GameBoard gameBoard)
    {
        super(gameBoard);

    }
}
