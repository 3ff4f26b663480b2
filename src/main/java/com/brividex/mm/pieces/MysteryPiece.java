/*
 * When matched, this piece replaces itself with a randomly chosen special piece in the same cell
 * and asks the board to activate it. The position is read first because the mystery piece is
 * killed before the replacement is placed.
 */
package com.brividex.mm.pieces;

import com.brividex.mm.board.GameBoard;
import com.brividex.mm.board.Position;

import java.util.Random;

public class MysteryPiece extends SpecialGamePiece
{

    public MysteryPiece(GameBoard gameBoard)
    {
        super(gameBoard);
    }

    @Override
    public void goAwayMatched()
    {

        Position position = parentBoard.locateGamePiece(this);
        Random rnd = new Random();
        // The roll is 0 to 9, while the branches below cover only 0 to 8.
        int randomNumber = rnd.nextInt(10);

        // The Monkey default covers a roll of 9. This gives Monkey 2 chances in 10 and every other
        // type 1 in 10.
        SpecialGamePiece specialGamePiece = new Monkey(parentBoard);
        if (randomNumber == 0)
            specialGamePiece = new Monkey(parentBoard);
        else if (randomNumber == 1)
            specialGamePiece = new Mole(parentBoard);
        else if (randomNumber == 2)
            specialGamePiece = new CherryBomb(parentBoard);
        else if (randomNumber == 3)
            specialGamePiece = new Grenade(parentBoard);
        else if (randomNumber == 4)
            specialGamePiece = new SwappingCivilian(parentBoard);
        else if (randomNumber == 5)
            specialGamePiece = new LineMatch(parentBoard);
        else if (randomNumber == 6)
            specialGamePiece = new RocketsPiece(parentBoard);
        else if (randomNumber == 7)
            specialGamePiece = new Wild(parentBoard);
        else if (randomNumber == 8)
            specialGamePiece = new Phoenix(parentBoard);

        // The order is kill, then place at the saved position, then activate.
        parentBoard.killPiece(this);
        parentBoard.placeGamePiece(specialGamePiece, position);
        parentBoard.activatePiece(specialGamePiece);

    }

}
