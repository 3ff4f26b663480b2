/*
 * Base class for timed board animations, which measure progress from the clock time taken at
 * construction against a length each subclass supplies. Progress is polled through isDone. Once
 * the elapsed time passes that length, isDone completes the AnimationWaiter, and that releases any
 * thread blocked in waitForCompletion. destroy releases those threads early. Subclasses draw
 * themselves in render and report the area they will cover next through getNextRectangle.
 */
package com.brividex.mm.gui;

import com.brividex.mm.board.Position;
import com.brividex.mm.pieces.GameObject;
import com.brividex.mm.pieces.GamePiece;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class Animation {

    /**
     * Clock time in milliseconds at construction; every timing value below is measured from it.
     */
    private long start;
    private GameObject gameObject;
    private Position positionFirst;
    private MatchingMadnessPanel parent;
    private AnimationWaiter waiter = new AnimationWaiter();
    
    public Animation(MatchingMadnessPanel parent, GameObject gameObject, Position position)
    {
        this.parent = parent;
        this.gameObject = gameObject;
        this.positionFirst = position;
        start = System.currentTimeMillis();
    }
    
    /**
     * render this animation in some way.
     * @return The dirty rectangle 
     */
    public Rectangle render(Graphics g)
    {
        return new Rectangle(0, 0, 0, 0);
    }

    /**
     * whether animation is done
     */
    public boolean isDone() {
        // The comparison is strict, so a 510 ms animation first reports done at 511 ms. Waiters
        // are released only when a call here sees that, or when destroy runs.
        boolean done = getElapsedTime() > getAnimationTime();
        if(done) waiter.setAnimationDone();
        return done;
    }

    /**
     * how much time has elapsed since this animation started
     */
    public long getElapsedTime() {
        return System.currentTimeMillis() - start;
    }

    /**
     * how much time this animation lasts.
     */
    protected abstract int getAnimationTime();

    protected double getPercentDone() {
        // Clamped to 0..1; for example, 255 ms into a 510 ms animation gives 0.5.
        return Math.max(0.0, Math.min(1.0, (double) getElapsedTime() / getAnimationTime()));
    }

    public List<GamePiece> getWhichPiecesToDraw() {
        return Collections.emptyList();
    }

    /**
     * Waits in one-second slices and retries after each timeout, so it returns true only once the
     * waiter is completed. Any other exception from get, such as an interrupt, ends the wait with
     * false.
     */
    public boolean waitForCompletion() {
        try {
            while (true)
            {
                try
                {
                    waiter.get(1, TimeUnit.SECONDS);
                    break;
                }
                catch (TimeoutException e)
                {
                    //keep going
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public String toString() {
        // Integer division shows whole seconds, so 1530 ms prints as 1.
        return getClass() + ": " + (getElapsedTime() / 1000) + " of " + (getAnimationTime() / 1000) + "("+getPercentDone()+"%)";
    }

    /**
     * releases anyone waiting for this animation to complete.
     */
    public void destroy() {
        // A FutureTask that is already complete ignores a second set, so calling this after isDone
        // has fired does nothing.
        waiter.setAnimationDone();     
    }

    protected MatchingMadnessPanel getParent() {
        return parent;
    }

    protected GameObject getGameObject() {
        return gameObject;
    }

    protected Position getPositionFirst() {
        return positionFirst;
    }
    
    public abstract Rectangle getNextRectangle();

    protected ImageCache getImageCache() {
        return getParent().getImageCache();
    }
}
