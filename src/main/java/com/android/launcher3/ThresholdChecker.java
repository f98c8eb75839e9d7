package com.android.launcher3;

/** Follows a drag that starts on a popup and tells its callback how the popup should show. */
public class ThresholdChecker {

    /** What the popup does as the drag goes on. */
    public interface Callback {
        /** Whether the drag's velocity is past the popup's threshold. */
        boolean isPastThreshold(double velocity);

        /** The popup opened or closed. */
        void onVisibilityChanged(PopupAnimator.Listener animatorListener);

        /** A shortcut of the popup was opened; isShare for the share target. */
        void onShortcutOpened(PopupAnimator.Listener listener, boolean isShare);
    }
}
