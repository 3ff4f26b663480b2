/*
 * When matched, the monkey visits every banana, killing each and moving itself into that cell.
 * Afterwards it kills itself at wherever it stopped.
 */
package com.brividex.mm.pieces;

import com.brividex.mm.board.GameBoard;
import com.brividex.mm.board.Position;

import java.util.Collections;
import java.util.List;

public class Monkey extends SpecialGamePiece
{
    public Monkey(GameBoard gameBoard)
    {
        super(gameBoard);
    }

    @Override
    public void goAwayMatched()
    {
        List<Position> positionsOfBananas = parentBoard.findPiecesOfFlavors(Flavor.BANANA);

        // Shuffling decides the visiting order, so the monkey's path varies between matches.
        Collections.shuffle(positionsOfBananas);

        for (int i = 0; i < positionsOfBananas.size(); i++)
        {
            parentBoard.killPiece(positionsOfBananas.get(i));
            parentBoard.moveMeTo(positionsOfBananas.get(i), this);
        }

        // With no bananas the loop is skipped, and the monkey dies where it stands.
        parentBoard.killPiece(parentBoard.locateGamePiece(this));
    }

    }
