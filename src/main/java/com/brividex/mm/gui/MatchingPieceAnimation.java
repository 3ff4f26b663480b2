/*
 * Fades a matched piece out where it stands. Each render draws the piece's image at its board cell
 * with opacity falling linearly from full to none as progress runs toward 1, over the time
 * getAnimationTime reports.
 */
package com.brividex.mm.gui;

import com.brividex.mm.board.Position;
import com.brividex.mm.pieces.GamePiece;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;

public class MatchingPieceAnimation extends Animation {
    private static final int ANIMATION_TIME = 231;


    public MatchingPieceAnimation(MatchingMadnessPanel parent, GamePiece gamePiece, Position position) {
        super(parent, gamePiece, position);
    }


    public Rectangle render(Graphics graphics) {

        double percentDone = this.getPercentDone();

        int x = getX();
        int y = getY();

        Image image = getParent().getFruitImage((GamePiece) getGameObject());

        Graphics2D g2 = (Graphics2D) graphics;
        // Clamps progress above 1 to 1, so the alpha passed to AlphaComposite never goes below 0;
        // at 0.25 done the piece is drawn at 0.75 opacity.
        if (1 - percentDone < 0) {
            percentDone = 1;
        }
        Composite old = g2.getComposite();
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f - (float) percentDone));
        Rectangle rectangle = getParent().getImageCache().drawImage(g2, image, x, y);
        // Restoring the saved composite keeps the fade off whatever the panel draws next.
        g2.setComposite(old);

        return rectangle;
    }

    private int getY() {
        return getParent().getYOfPiece(getPositionFirst().getY());
    }

    private int getX() {
        return getParent().getXOfPiece(getPositionFirst().getX());
    }

    protected int getAnimationTime() {
        return ANIMATION_TIME;
    }


    public Rectangle getNextRectangle() {
        return getImageCache().getDrawRectangle(null, this.getX(), this.getY());
    }
}
