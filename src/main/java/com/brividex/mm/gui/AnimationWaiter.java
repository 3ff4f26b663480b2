/*
 * A FutureTask used as a one-shot completion signal, whose result is always null.
 */
package com.brividex.mm.gui;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class AnimationWaiter extends FutureTask<Object> {

    private static final Callable<Object> EMPTY_CALLABLE = new Callable<Object>() {

        public Object call() throws Exception
        {
            return null;
        }
    };

    public AnimationWaiter() {
        super(EMPTY_CALLABLE);
    }

    /**
     * Completes the task, so pending and later get calls return at once.
     */
    public void setAnimationDone() {
        set(null);
    }

    public String toString() {
        return "AnimationWaiter: done: "+isDone();
    }
}
