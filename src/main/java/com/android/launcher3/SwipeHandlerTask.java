/*
 * Wraps a swipe handler and an integer code in a Runnable, so one class can stand for many
 * different handler actions. The code is fixed at construction, and run() dispatches on it each
 * time it is invoked. Code 0 resets the handler, and every other code passes the handler to one of
 * the static callbacks on the handler class.
 */
package com.android.launcher3;

import com.android.quickstep.WindowTransformSwipeHandler;

public final class SwipeHandlerTask implements Runnable {
    /**
     * Selects the action in run(); since it is final, one instance performs the same action every
     * time it runs.
     */
    public final int type;
    public final WindowTransformSwipeHandler handler;

    /**
     * The switch has only a default branch, so every type value stores the handler; no code is
     * checked or rejected here, and the choice of action is left to run().
     */
    public SwipeHandlerTask(WindowTransformSwipeHandler handler, int type) {
        this.type = type;
        switch (type) {
            default:
                this.handler = handler;
                return;
        }
    }

    @Override
    public final void run() {
        switch (type) {
            // Code 0 is the only case that calls an instance method on the handler instead of a
            // static callback.
            case 0:
                handler.reset();
                break;
            case 1:
                WindowTransformSwipeHandler.runCallback1(handler);
                break;
            case 2:
                WindowTransformSwipeHandler.runCallback2(handler);
                break;
            case 3:
                WindowTransformSwipeHandler.runCallback3(handler);
                break;
            case 4:
                WindowTransformSwipeHandler.runCallback4(handler);
                break;
            case 5:
                WindowTransformSwipeHandler.runCallback5(handler);
                break;
            case 6:
                WindowTransformSwipeHandler.runCallback6(handler);
                break;
            case 7:
                WindowTransformSwipeHandler.runCallback7(handler);
                break;
            case 8:
                WindowTransformSwipeHandler.runCallback8(handler);
                break;
            case 9:
                WindowTransformSwipeHandler.runCallback9(handler);
                break;
            case 10:
                WindowTransformSwipeHandler.runCallback10(handler);
                break;
            case 11:
                WindowTransformSwipeHandler.runCallback11(handler);
                break;
            // Code 12 goes to the same callback as code 1, so the two codes behave identically.
            case 12:
                WindowTransformSwipeHandler.runCallback1(handler);
                break;
            case 13:
                WindowTransformSwipeHandler.runCallback13(handler);
                break;
            case 14:
                WindowTransformSwipeHandler.runCallback14(handler);
                break;
            case 15:
                WindowTransformSwipeHandler.runCallback15(handler);
                break;
            // Codes 15 and 16 likewise share one callback.
            case 16:
                WindowTransformSwipeHandler.runCallback15(handler);
                break;
            case 17:
                WindowTransformSwipeHandler.runCallback17(handler);
                break;
            case 18:
                WindowTransformSwipeHandler.runCallback18(handler);
                break;
            case 19:
                WindowTransformSwipeHandler.runCallback19(handler);
                break;
            case 20:
                WindowTransformSwipeHandler.runCallback20(handler);
                break;
            case 21:
                WindowTransformSwipeHandler.runCallback21(handler);
                break;
            case 22:
                WindowTransformSwipeHandler.runCallback22(handler);
                break;
            case 23:
                WindowTransformSwipeHandler.runCallback23(handler);
                break;
            case 24:
                WindowTransformSwipeHandler.runCallback24(handler);
                break;
            case 25:
                WindowTransformSwipeHandler.runCallback25(handler);
                break;
            case 26:
                WindowTransformSwipeHandler.runCallback26(handler);
                break;
            case 27:
                WindowTransformSwipeHandler.runCallback27(handler);
                break;
            case 28:
                WindowTransformSwipeHandler.runCallback28(handler);
                break;
            // Any code not listed, including negatives and values from 29 up, lands here; for
            // example a type of 40 or -1 runs the same callback as 29.
            default:
                WindowTransformSwipeHandler.runCallback29(handler);
                break;
        }
    }

}
