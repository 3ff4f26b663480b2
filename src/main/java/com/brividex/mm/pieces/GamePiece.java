/*
 * Base board piece that holds a flavor and the board it belongs to. One constructor draws a random
 * fruit flavor and the other takes a given flavor. The fallDown and goAway hooks do nothing here,
 * and special subclasses override goAwayMatched to act on the board.
 */
package com.brividex.mm.pieces;

import com.brividex.mm.board.GameBoard;

import java.util.Arrays;
import java.util.Random;

public class GamePiece extends GameObject
{
    /**
     * One generator shared by every piece built with a random flavor.
     */
    final static Random rnd = new Random();
    GameBoard parentBoard;

    Flavor flavor;

    public GamePiece(GameBoard gameBoard)
    {

        // SPECIAL is last and never chosen at random
        this.flavor = Flavor.values()[rnd.nextInt(Flavor.values().length - 1)];

        parentBoard = gameBoard;
    }

    public GamePiece(GameBoard parentBoard, Flavor flavor)
    {
        this.parentBoard = parentBoard;
        this.flavor = flavor;
    }

    public GameBoard getParentBoard()
    {
        return parentBoard;
    }

    public Flavor getFlavor()
    {
        return flavor;
    }

    public void fallDown()
    {

    }

    public void goAwayMatched()
    {

    }

    public void goAwayUnmatched()
    {

    }

    public boolean isSameFlavor(GamePiece otherGamePiece)
    {
        return flavor == otherGamePiece.getFlavor();
    }

    public Flavor nextFlavor()
    {
        Flavor[] flavors = Flavor.values();
        int index = Arrays.asList(flavors).indexOf(flavor);
        index++;
        // This check wraps the cycle before SPECIAL. For example, PINEAPPLE (7) becomes 8, which
        // is not below 8, so the next flavor is BANANA. A null flavor has index -1, which also
        // leads to BANANA.
        if (index >= flavors.length -1)
            index = 0;
        flavor = flavors[index];
        return flavor;
    }

}
