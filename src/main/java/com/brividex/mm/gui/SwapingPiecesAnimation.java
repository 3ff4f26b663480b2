/*
 * Draws one piece of a swap sliding from oldPosition to the cell the board holds it in when the
 * animation is created. It uses the same quarter-sine easing and invalid-swap folding as
 * MovingPieceAnimation. Cells are turned into pixels by the panel's getXOfPiece and getYOfPiece on
 * each call, so a change in cell size between frames moves the path.
 */
package com.brividex.mm.gui;

import com.brividex.mm.board.GameBoard;
import com.brividex.mm.board.Position;
import com.brividex.mm.pieces.GamePiece;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;

public class SwapingPiecesAnimation extends Animation {

    private Position positionSecond;

    private GameBoard board;
    private static final int ANIMATION_TIME = 231;
    boolean validSwap;

    public SwapingPiecesAnimation(MatchingMadnessPanel parent, GamePiece first, Position oldPosition) {
        // Locates the piece before anything else runs, so the board must already have the piece at
        // its new cell; that cell is the end of the slide.
        super(parent, first, parent.getBoard().locateGamePiece(first));
        this.board = parent.getBoard();
        this.positionSecond = oldPosition;

    }


    public Rectangle render(Graphics graphics) {

        int xFirst = getX();
        int yFirst = getY();
        int xSecond = getParent().getXOfPiece(getPositionFirst().getX());
        int ySecond = getParent().getYOfPiece(getPositionFirst().getY());
        double percentDone = getPercentDone();
        Image fruitImage = getParent().getFruitImage((GamePiece) getGameObject());
        // A valid swap keeps progress unchanged, so the piece lands on its new cell exactly at 1;
        // an invalid one scales progress by 1.5 first, and at 1 done the scaled 1.5 folds to 0.5
        // and back up to 1.
        if (!validSwap) {
            percentDone *= 1.5;
        }
        boolean swapBack = percentDone > 1;
        if (swapBack) {
            percentDone = 2 - percentDone;
            if (percentDone > .5) {
                percentDone = 1;
            } else {
                percentDone += .5;
            }
        }

        // Both axes use the same sine factor, so the piece moves in a straight line between the
        // two cells.
        int xDiference = (int) ((xFirst - xSecond) * Math.sin((Math.PI / 2) * percentDone));
        int yDiference = (int) ((yFirst - ySecond) * Math.sin((Math.PI / 2) * percentDone));


        Graphics2D g = (Graphics2D) graphics;

        ImageCache imageCache = getParent().getImageCache();
        Rectangle rectangle = imageCache.drawImage(g, fruitImage, xFirst - xDiference, yFirst - yDiference);

        return rectangle;
    }


    private int getY() {
        return getParent().getYOfPiece(positionSecond.getY());
    }

    private int getX() {
        return getParent().getXOfPiece(positionSecond.getX());
    }

    protected int getAnimationTime() {
        return ANIMATION_TIME;
    }


    public boolean isValidSwap() {
        return validSwap;
    }


    public void setValidSwap(boolean validSwap) {
        this.validSwap = validSwap;
    }


    public Rectangle getNextRectangle() {
        return getImageCache().getDrawRectangle(null, this.getX(), this.getY());
    }
}
