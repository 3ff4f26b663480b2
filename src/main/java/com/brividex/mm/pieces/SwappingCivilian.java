/*
 * When matched, the civilian swaps itself ten times with randomly chosen cells anywhere on the
 * board.
 */
package com.brividex.mm.pieces;

import com.brividex.mm.board.GameBoard;
import com.brividex.mm.board.Position;

import java.util.Random;

public class SwappingCivilian extends SpecialGamePiece
{
    @Override
    public void goAwayMatched()
    {
        Random randomizer = new Random();

        for (int cycle = 0; cycle < 10; cycle++)
        {
            // x is drawn from 0 to width-1 and y from 0 to height-1.
            int y = randomizer.nextInt(parentBoard.getHeight());
            int x = randomizer.nextInt(parentBoard.getWidth());
            Position other = new Position(x, y);

            // The piece is located again each cycle because the previous switch moved it.
            Position here = parentBoard.locateGamePiece(this);
            parentBoard.switchPieces(other, here);

        }
    }

    public SwappingCivilian(GameBoard gameBoard)
    {
        super(gameBoard);
    }
}
