/*
 * When matched, the mole tunnels from its own cell one random step at a time. At each new cell it
 * kills the piece there and moves itself in, until a step leaves the board and it kills itself. A
 * down step is always taken. A sideways step is taken only when the neighbouring cell does not
 * hold a NullGamePiece, and any other roll draws again.
 */
package com.brividex.mm.pieces;

import com.brividex.mm.board.Direction;
import com.brividex.mm.board.GameBoard;
import com.brividex.mm.board.Position;

import java.util.Random;

public class Mole extends SpecialGamePiece
{

    public Mole(GameBoard gameBoard)
    {
        super(gameBoard);

    }

    @Override
    public void goAwayMatched()
    {
        Position pos = parentBoard.locateGamePiece(this);
        Random randomizer = new Random();
        Direction last = null;
        while (true)
        {
            int randomInt = randomizer.nextInt(Direction.values().length);
            Direction direction = Direction.values()[randomInt];

            // never step straight back the way it came
            if (direction == Direction.LEFT && last == Direction.RIGHT)
                direction = Direction.DOWN;
            else if (direction == Direction.RIGHT && last == Direction.LEFT)
                direction = Direction.DOWN;

            // This is recorded before the move is checked, so a blocked sideways try still counts
            // as the last direction for the next draw.
            last = direction;

            if (direction == Direction.DOWN)
            {
                pos.moveDown();
            }
            else if (direction == Direction.LEFT && !(parentBoard.locateGamePiece(pos.getX() - 1, pos.getY()) instanceof NullGamePiece))
            {
                pos.moveLeft();
            }
            else if (direction == Direction.RIGHT && !(parentBoard.locateGamePiece(pos.getX() + 1, pos.getY()) instanceof NullGamePiece))
            {
                pos.moveRight();
            }
            else
                continue;


            // This is the loop's only exit. Off the board, the mole removes itself instead of
            // moving.
            if (parentBoard.isOffBoard(pos))
            {
                parentBoard.killPiece(this);
                break;
            }

            // The occupant is killed first so the mole moves into a cleared cell.
            parentBoard.killPiece(pos);
            parentBoard.moveMeTo(pos, this);
        }
    }
}
