/*
 * Pairs an AnimatorSet with a list of end listeners that finish calls once with the outcome.
 */
package com.android.launcher3;

import android.animation.AnimatorSet;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * An animation that is set up but not run yet; its end listeners learn whether it ran to its end.
 */
public class PendingAnimation {

    public final AnimatorSet anim;

    /** Each is told true when the animation completed and false when it was cancelled. */
    public final ArrayList<Consumer<Boolean>> endListeners = new ArrayList<>();

    public PendingAnimation(AnimatorSet anim) {
        this.anim = anim;
    }

    public void finish(boolean success) {
        for (Consumer<Boolean> listener : endListeners) {
            // Each listener is told in the order it was added, all with the same flag; the list is
            // then cleared, so a second finish calls none.
            listener.accept(success);
        }
        endListeners.clear();
    }
}
