package com.android.launcher3;

import projekt.launcher.ProjektLauncher;

/**
 * The launcher's gestures on the home screen. A recognised double tap is handed to the gesture's
 * listener, which runs the action set for it (DispatchingRunnable kinds 17 and 18).
 */
public class GestureHandler {
    /** The launcher whose home screen the gestures are made on. */
    public final ProjektLauncher owner;

    public GestureHandler(ProjektLauncher owner) {
        this.owner = owner;
    }

    /** Runs the double-tap action of the handler's launcher. */
    public static final class DoubleTapListener {
        public final GestureHandler this$0;

        public DoubleTapListener(GestureHandler handler) {
            this$0 = handler;
        }
    }

    /** Runs the two-finger double-tap action of the handler's launcher. */
    public static final class TwoFingerTapListener {
        public final GestureHandler this$0;

        public TwoFingerTapListener(GestureHandler handler) {
            this$0 = handler;
        }
    }
}
