/*
 * Slides a piece from positionSecond to the cell the board reports for it when the animation is
 * built, easing along a quarter sine wave. Pixel positions come from the parent panel on every
 * call. When validSwap is false, progress is scaled by 1.5 and then folded as traced in render.
 */
package com.brividex.mm.gui;

import com.brividex.mm.board.Position;
import com.brividex.mm.pieces.GamePiece;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;

public class MovingPieceAnimation extends Animation {

    private Position positionSecond;
    private static final int ANIMATION_TIME = 231;
    boolean validSwap;

    public MovingPieceAnimation(MatchingMadnessPanel parent, GamePiece first, Position second) {
        super(parent, first, parent.getBoard().locateGamePiece(first));
        assert first != null;
        assert second != null;

        this.positionSecond = second;

    }


    public Rectangle render(Graphics graphics) {

        int xFirst = getX();
        int yFirst = getY();
        int xSecond = getParent().getXOfPiece(getPositionFirst().getX());
        int ySecond = getParent().getYOfPiece(getPositionFirst().getY());
        double percentDone = getPercentDone();
        Image fruitImage = getParent().getFruitImage((GamePiece) getGameObject());
        if (!validSwap) {
            percentDone *= 1.5;
        }
        // For an invalid swap at 0.4 done, the scaled 0.6 stays under 1. At 0.8 done, the scaled
        // 1.2 folds to 0.8, which is over .5 and becomes 1, so the piece sits on the end cell.
        // Only scaled values of 1.5 or more (0.5 or less after folding) take the += .5 branch.
        boolean swapBack = percentDone > 1;
        if (swapBack) {
            percentDone = 2 - percentDone;
            if (percentDone > .5) {
                percentDone = 1;
            } else {
                percentDone += .5;
            }
        }

        // At 0 the offset is zero and the piece is drawn at positionSecond; at 1 sin gives 1 and
        // the full difference puts it on the located cell; at 0.5 it is about 71% of the way.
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
