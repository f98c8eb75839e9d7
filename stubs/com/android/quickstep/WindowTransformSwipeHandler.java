/*
 * Stand-in for the swipe-up handler of the system's recents (quickstep), which only the system's gesture
 * input (TouchInteractionService, a privileged service) drives: the launcher's callbacks name its steps,
 * and with no gesture input here each step has nothing to move.
 */
package com.android.quickstep;

import com.android.launcher3.SwipeResult;

public class WindowTransformSwipeHandler {

    public void reset() {
    }

    public static void acceptResult(WindowTransformSwipeHandler handler, SwipeResult result) {
    }

    public static void handleIndex(WindowTransformSwipeHandler handler, int index) {
    }

    public static void handleCreateActivityController(long transitionLength, int currentPage) {
    }

    public static void runCallback1(WindowTransformSwipeHandler handler) { }
    public static void runCallback2(WindowTransformSwipeHandler handler) { }
    public static void runCallback3(WindowTransformSwipeHandler handler) { }
    public static void runCallback4(WindowTransformSwipeHandler handler) { }
    public static void runCallback5(WindowTransformSwipeHandler handler) { }
    public static void runCallback6(WindowTransformSwipeHandler handler) { }
    public static void runCallback7(WindowTransformSwipeHandler handler) { }
    public static void runCallback8(WindowTransformSwipeHandler handler) { }
    public static void runCallback9(WindowTransformSwipeHandler handler) { }
    public static void runCallback10(WindowTransformSwipeHandler handler) { }
    public static void runCallback11(WindowTransformSwipeHandler handler) { }
    public static void runCallback13(WindowTransformSwipeHandler handler) { }
    public static void runCallback14(WindowTransformSwipeHandler handler) { }
    public static void runCallback15(WindowTransformSwipeHandler handler) { }
    public static void runCallback17(WindowTransformSwipeHandler handler) { }
    public static void runCallback18(WindowTransformSwipeHandler handler) { }
    public static void runCallback19(WindowTransformSwipeHandler handler) { }
    public static void runCallback20(WindowTransformSwipeHandler handler) { }
    public static void runCallback21(WindowTransformSwipeHandler handler) { }
    public static void runCallback22(WindowTransformSwipeHandler handler) { }
    public static void runCallback23(WindowTransformSwipeHandler handler) { }
    public static void runCallback24(WindowTransformSwipeHandler handler) { }
    public static void runCallback25(WindowTransformSwipeHandler handler) { }
    public static void runCallback26(WindowTransformSwipeHandler handler) { }
    public static void runCallback27(WindowTransformSwipeHandler handler) { }
    public static void runCallback28(WindowTransformSwipeHandler handler) { }
    public static void runCallback29(WindowTransformSwipeHandler handler) { }
}
