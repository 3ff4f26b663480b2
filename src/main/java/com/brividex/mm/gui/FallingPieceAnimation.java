/*
 * Animates a piece dropping from its old cell to the cell the board now reports for it. The
 * constructor takes the piece's current board position as the target. The length of the animation
 * grows with the number of rows fallen. render draws the cached image starting at the old cell's
 * pixel y and eases it toward the target's pixel y.
 */
package com.brividex.mm.gui;

import com.brividex.mm.board.Position;
import com.brividex.mm.pieces.GamePiece;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;

public class FallingPieceAnimation extends Animation {

    private static final int ANIMATION_TIME = 51; // ms per square down

    private int fallLength;
    private Position oldPosition;

    public FallingPieceAnimation(MatchingMadnessPanel parent, GamePiece gamePiece, Position oldPosition) {
        super(parent,gamePiece,parent.getBoard().locateGamePiece(gamePiece));
        this.oldPosition = oldPosition;
        // Rows fallen plus two; a fall from row 1 to row 4 gives 5, for 255 ms in all. The assert
        // can fail only when the target is two rows above the start.
        fallLength = getPositionFirst().getY() - oldPosition.getY() + 2;
        assert fallLength != 0;
    }

    @Override
    public Rectangle render(Graphics gfx) {

        Graphics2D g = (Graphics2D)gfx;

        double percentThrough =  getPercentDone();

        MatchingMadnessPanel parent = getParent();

        int x = getX();
        int y = getY();

        Image image = parent.getFruitImage((GamePiece)getGameObject());

        // ease-in curve: (1 - cos(pi/2 * t))^2

        double fraction = 1 - Math.cos(Math.PI / 2 * percentThrough);
        // Squaring slows the start: at t = 0.5, 1 − cos(π/4) ≈ 0.293, which squares to about
        // 0.086, so the piece has covered under 9% of the drop at half time.
        fraction *= fraction;

        // At fraction 0 the image sits at the old cell, and at fraction 1 it reaches the target
        // cell's y.
        int yDiference = (int)((y - parent.getYOfPiece(getPositionFirst().getY())) * fraction);
            
        Rectangle rectangle = getImageCache().drawImage(g, image, x, y - yDiference);

        return rectangle;
    }

    private int getX() {
        return getParent().getXOfPiece(oldPosition.getX());
    }

    private int getY() {
        return getParent().getYOfPiece(oldPosition.getY());
    }
    
    protected int getAnimationTime() {
        return ANIMATION_TIME * fallLength;
    }

     
    public Rectangle getNextRectangle()
    {
        // Bounds at the old cell with the cache's current cell size.
        return getImageCache().getDrawRectangle(null, getX(), getY());
    }
}
