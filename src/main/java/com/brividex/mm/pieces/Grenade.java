/*
 * When matched, asks the board to kill the eight positions around the grenade. They are built by
 * offsetting its x and y by -1, 0 or +1, and its own cell is left out.
 */
package com.brividex.mm.pieces;

import com.brividex.mm.board.GameBoard;
import com.brividex.mm.board.Position;

public class Grenade extends SpecialGamePiece
{

    public Grenade(GameBoard gameboard)
    {
        super(gameboard);

    }

    @Override
    public void goAwayMatched()
    {
        Position coordinates = parentBoard.locateGamePiece(this);

        int x = coordinates.getX();
        int y = coordinates.getY();

        // The order runs round the ring from (x-1, y-1) and ends at (x, y-1).
        parentBoard.killPiece(new Position(x -1, y-1));
        parentBoard.killPiece(new Position(x -1, y));
        parentBoard.killPiece(new Position(x -1, y+1));
        parentBoard.killPiece(new Position(x, y+1));
        parentBoard.killPiece(new Position(x +1, y+1));
        parentBoard.killPiece(new Position(x +1, y));
        parentBoard.killPiece(new Position(x +1, y-1));
        parentBoard.killPiece(new Position(x, y-1));

    }

}
